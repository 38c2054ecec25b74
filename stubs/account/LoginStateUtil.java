// Stand-in for the sign-in SDK's account state (outside sign-in service, not rebuilt): no account of the
// sign-in service is signed in on this machine, so it has no login info.
package account;

import android.content.Context;

public class LoginStateUtil {
    public static String getLoginInfo(Context context) {
        return null;
    }
}
