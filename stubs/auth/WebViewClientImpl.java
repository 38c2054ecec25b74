// Stand-in for the sign-in SDK's web view client (outside sign-in service, not rebuilt): watches each page
// load for the web view's timeout and hands load errors to its error handler.
package auth;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientImpl extends WebViewClient {
    private final AuthWebView webView;

    public WebViewClientImpl(AuthWebView webView, int type) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.postDelayed(webView.pageLoadHandler, webView.loadTimeout);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.removeCallbacks(webView.pageLoadHandler);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            webView.removeCallbacks(webView.pageLoadHandler);
            webView.errorHandler.run();
        }
    }
}
