// Stand-in for the sign-in SDK's JavaScript bridge handler (outside sign-in service, not rebuilt): the
// web view keeps one under each call name; the sign-in pages that would call them are not here.
package auth;

public class JsBridgeHandler {
    public JsBridgeHandler(AuthWebView webView, int action) {
    }
}
