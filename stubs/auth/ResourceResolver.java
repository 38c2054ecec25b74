// Stand-in for the sign-in SDK's resource lookup (outside sign-in service, not rebuilt): the app signing
// in may hand one in with its configuration to give the page its own layouts and ids by name.
package auth;

public interface ResourceResolver {
    int oauthResID(String name);
}
