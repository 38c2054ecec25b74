// Stand-in for the sign-in SDK's single-sign-on task (outside sign-in service, not rebuilt): loads the
// authorisation page of the sign-in address with the page's parameters into the web view.
package auth;

import util.UrlUtil;

import java.util.HashMap;

public class SsoAuthTask implements Runnable {
    private final AuthWebView webView;
    private final HashMap<String, String> params;

    public SsoAuthTask(AuthWebView webView, HashMap<String, String> params, String qrCodeUrl) {
        this.webView = webView;
        this.params = params;
    }

    @Override
    public void run() {
        webView.loadUrl(UrlUtil.getUrl("/authorize") + "?" + UrlUtil.buildQuery(params));
    }
}
