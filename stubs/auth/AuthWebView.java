// Stand-in for the sign-in SDK's web view, which is an outside sign-in service not rebuilt here: a plain
// WebView holding what the sign-in page sets on it, passing the page's lifecycle on.
package auth;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import callback.CallbackDispatcher;
import handler.RequestHandler;
import listener.PageEventListener;

import java.util.HashMap;

public class AuthWebView extends WebView {
    public HashMap<String, JsBridgeHandler> jsHandlers;
    public CallbackDispatcher callbackDispatcher;
    public PageLoadHandler pageLoadHandler;
    public ErrorHandler errorHandler;
    public long loadTimeout;
    public boolean showLogin;
    public View netUnavailableView;
    public View loadingTimeoutView;
    public ProgressBar progressBar;
    public PageEventListener webViewEventListener;
    public PageEventListener pageLoadProgressEventListener;
    public PageEventListener statEventListener;
    public RequestHandler requestHandler;
    public String oauthState;

    public AuthWebView(Context context) {
        super(context);
    }

    /** 1: the page resumes, 2: the page pauses. */
    public void dispatchLifecycle(int event) {
        if (event == 1) {
            onResume();
        } else if (event == 2) {
            onPause();
        }
    }
}
