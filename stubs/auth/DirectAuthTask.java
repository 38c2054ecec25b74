// Stand-in for the sign-in SDK's direct authorisation task (outside sign-in service, not rebuilt): loads
// the authorisation page of the sign-in address for the web view's request and state.
package auth;

import request.OauthRequest;
import util.UrlUtil;

import java.util.LinkedHashMap;

public class DirectAuthTask implements Runnable {
    private final AuthWebView webView;

    public DirectAuthTask(AuthWebView webView, int type) {
        this.webView = webView;
    }

    @Override
    public void run() {
        OauthRequest request = webView.requestHandler.request;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("response_type", "code");
        params.put("redirect_uri", request.redirectUrl);
        params.put("scope", request.scope);
        params.put("state", webView.oauthState);
        webView.loadUrl(UrlUtil.getUrl("/authorize") + "?" + UrlUtil.buildQuery(params));
    }
}
