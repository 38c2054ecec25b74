// Stand-in for the sign-in SDK's configuration holder (outside sign-in service, not rebuilt): keeps the
// configuration the app signing in sets; none is set until it does.
package auth;

public class AuthConfigHolder {
    private static AuthConfig config;

    public static AuthConfig get() {
        return config;
    }

    public static void set(AuthConfig authConfig) {
        config = authConfig;
    }
}
