package analytics;

import android.content.Context;
import android.os.Handler;

import com.appsflyer.y_2;

public class AppContext {
    private static Context context;
    private static final Handler HANDLER = y_2.getHandler();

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
