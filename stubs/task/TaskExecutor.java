// Stand-in for the sign-in SDK's task executor (outside sign-in service, not rebuilt): runs the sign-in
// tasks on the main thread once the page has started, as they load into its web view.
package task;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        MAIN.post(task);
    }
}
