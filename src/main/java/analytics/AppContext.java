/*
 * Holds the process-wide context and a main-thread handler. getContext returns the context given
 * to init, or y_2.getContext() while none has been set.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.y_2;

public class AppContext {
    private static Context context;
    /**
     * Bound to the main looper at class load, so anything posted through it runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context != null ? context : y_2.getContext();
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        AppContext.context = context;
    }
}
