// Stand-in for the sign-in SDK's callback dispatcher (outside sign-in service, not rebuilt): holds the
// delegate the page's callbacks would go to.
package callback;

public class CallbackDispatcher {
    public Object delegate;

    public CallbackDispatcher(int type) {
    }
}
