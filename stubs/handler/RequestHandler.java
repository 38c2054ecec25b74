// Stand-in for the sign-in SDK's request handler (outside sign-in service, not rebuilt): holds the
// sign-in request the page was opened for.
package handler;

import request.OauthRequest;

public class RequestHandler {
    public OauthRequest request;

    public RequestHandler(int flags, boolean retry) {
    }
}
