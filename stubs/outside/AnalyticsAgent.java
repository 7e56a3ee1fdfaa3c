/* Stand-in for the outside analytics service behind com.appsflyer.AnalyticsService. */
package outside;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside analytics service behind com.appsflyer.AnalyticsService (no such service can be had here):
 * it keeps and logs each event, message, error and session call it gets.
 */
public class AnalyticsAgent {
    private static final List<String> RECEIVED = new ArrayList<>();

    public static void onEvent(String name, Object detail) {
        keep("event " + name + (detail == null ? "" : " " + detail));
    }

    public static void onEventValue(String name, Map<String, String> params, int value) {
        keep("event " + name + " " + params + " " + value);
    }

    public static void onMessage(String message) {
        keep("message " + message);
    }

    public static void reportError(String error) {
        keep("error " + error);
    }

    public static void onPause(String page) {
        keep("pause " + page);
    }

    public static void onResume(String page) {
        keep("resume " + page);
    }

    /** What it got, in order. */
    public static synchronized List<String> received() {
        return new ArrayList<>(RECEIVED);
    }

    private static synchronized void keep(String line) {
        RECEIVED.add(line);
        Log.i("AnalyticsAgent", line);
    }
}
