// Stand-in for the sign-in SDK's web chrome client (outside sign-in service, not rebuilt): shows the page
// load progress on the web view's progress bar.
package auth;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeClientImpl extends WebChromeClient {
    private final AuthWebView webView;

    public WebChromeClientImpl(AuthWebView webView, int type) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (webView.progressBar != null) {
            webView.progressBar.setProgress(newProgress);
            webView.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
