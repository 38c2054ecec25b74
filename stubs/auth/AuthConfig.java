// Stand-in for the sign-in SDK's configuration, which the app signing in hands over (outside sign-in
// service, not rebuilt): the values the sign-in page reads.
package auth;

public class AuthConfig {
    public ResourceResolver resourceResolver;
    public String clientId;
    public String redirectUri;
    public String scope;
    public String extraParam;
    public String extendParam;
    public boolean extraFlag;
}
