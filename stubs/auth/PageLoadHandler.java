// Stand-in for the sign-in SDK's page load watch (outside sign-in service, not rebuilt): run when a page
// has not finished loading in time, it shows the web view's loading-timeout view.
package auth;

import android.view.View;

public class PageLoadHandler implements Runnable {
    private final AuthWebView webView;

    public PageLoadHandler(AuthWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.loadingTimeoutView != null) {
            webView.loadingTimeoutView.setVisibility(View.VISIBLE);
        }
    }
}
