// Stand-in for the sign-in SDK's request (outside sign-in service, not rebuilt): what the page was opened
// with.
package request;

import android.app.Activity;

public class OauthRequest {
    public final String redirectUrl;
    public final String scope;

    public OauthRequest(Activity activity, String redirectUrl, String qrCodeUrl, String scope) {
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
