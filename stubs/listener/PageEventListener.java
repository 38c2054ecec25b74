// Stand-in for the sign-in SDK's page event listener (outside sign-in service, not rebuilt): the sign-in
// page hands it to its web view; the page events it would report go to the sign-in service, not here.
package listener;

import com.baidu.oauth.sdk.view.WebViewActivity;

public class PageEventListener {
    public PageEventListener(WebViewActivity activity) {
    }
}
