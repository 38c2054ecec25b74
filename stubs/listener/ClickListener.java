// Stand-in for the sign-in SDK's click listener (outside sign-in service, not rebuilt): 0 cancels the
// sign-in page as its back key does, 1 opens the network settings.
package listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.baidu.oauth.sdk.view.WebViewActivity;

public class ClickListener implements View.OnClickListener {
    private final WebViewActivity activity;
    private final int action;

    public ClickListener(WebViewActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
        } else if (action == 1) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
