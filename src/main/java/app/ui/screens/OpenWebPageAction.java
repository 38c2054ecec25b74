/*
 * Function0 click action that opens a page inside the app. Each invoke builds a new Intent for
 * WebViewActivity from the held context, puts the page address under the "url" extra, starts the
 * activity and returns Unit.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;

import com.thsseek.shared.ui.webview.WebViewActivity;

// Opens the user agreement (kind 0) or the privacy policy (any other kind) in a web view
public final class OpenWebPageAction implements kotlin.jvm.functions.Function0<Object> {

    public final int kind;
    public final Context context;

    public OpenWebPageAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 picks the agreement; 1, -1 or any other value falls through to the privacy
        // policy branch.
        switch (this.kind) {
            case 0:
                Intent agreementIntent = new Intent(this.context, WebViewActivity.class);
                // Both branches use the same "url" extra key and differ only in the address they
                // put there.
                agreementIntent.putExtra("url", "https://docs.example/agreement/MTAxOF_lvZXpn7Pnsr7ngbVf5Lit5bGx5biC6am06KGM56eR5oqA5pyJ6ZmQ5YWs5Y-4");
                this.context.startActivity(agreementIntent);
                return kotlin.Unit.INSTANCE;
            default:
                Intent privacyPolicyIntent = new Intent(this.context, WebViewActivity.class);
                privacyPolicyIntent.putExtra("url", "https://docs.example/privacy_policy/MTAxOF_lvZXpn7Pnsr7ngbVf5Lit5bGx5biC6am06KGM56eR5oqA5pyJ6ZmQ5YWs5Y-4");
                this.context.startActivity(privacyPolicyIntent);
                return kotlin.Unit.INSTANCE;
        }
    }
}
