// Stand-in for the sign-in SDK's retry listener (outside sign-in service, not rebuilt): hides the view it
// sits on and loads the sign-in page again.
package listener;

import android.view.View;

import com.baidu.oauth.sdk.view.WebViewActivity;

public class ProgressClickListener implements View.OnClickListener {
    private final WebViewActivity activity;
    private final View view;

    public ProgressClickListener(WebViewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.setVisibility(View.INVISIBLE);
        activity.webView.reload();
    }
}
