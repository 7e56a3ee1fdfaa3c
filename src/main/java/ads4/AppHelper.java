/*
 * Static helpers: most read the app context, main handler, current activity and debug flag from
 * y_2, while isDebuggable inspects the given context.
 */
package ads4;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.appsflyer.y_2;

public class AppHelper {
    public static boolean isDebuggable(Context context) {
        // Value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static Application getContext() {
        return y_2.getContext();
    }

    public static Handler getHandler() {
        return y_2.getHandler();
    }

    public static Activity getCurrentActivity() {
        return y_2.getActivity();
    }

    public static boolean isDebugMode() {
        return y_2.isDebuggable();
    }
}
