// Stand-in for the sign-in SDK's load error handling (outside sign-in service, not rebuilt): run when a
// page fails to load, it shows the web view's network-unavailable view.
package auth;

import android.view.View;

public class ErrorHandler implements Runnable {
    private final AuthWebView webView;

    public ErrorHandler(AuthWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.netUnavailableView != null) {
            webView.netUnavailableView.setVisibility(View.VISIBLE);
        }
    }
}
