// Stand-in for the sign-in SDK's logger (outside sign-in service, not rebuilt): writes to the Android log.
package util;

import android.util.Log;

public class Logger {
    private static final String TAG = "OauthSdk";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void i(String tag, String message, Throwable throwable) {
        Log.i(TAG + tag, message, throwable);
    }
}
