/* Stand-in for the outside attribution service behind com.appsflyer.AttributionService. */
package outside;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the outside attribution service behind com.appsflyer.AttributionService (no such service can be had here):
 * it holds an install id it makes on first use, keeps and logs each event and session call, and holds the custom
 * data it is given. It attributes nothing: the attribution type stays "" unless a test's own call sets it.
 */
public class AttributionAgent {
    private static final List<String> RECEIVED = new ArrayList<>();
    private static final Map<String, String> CUSTOM_DATA = new HashMap<>();
    private static String uid;
    private static String attributionType = "";

    public static synchronized String getUid() {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        return uid;
    }

    public static void logEvent(String name, Map<String, Object> values) {
        keep("event " + name + (values == null ? "" : " " + values));
    }

    public static synchronized void setCustomData(Map<String, String> data) {
        CUSTOM_DATA.putAll(data);
        keep("data " + data);
    }

    public static void onPause() {
        keep("pause");
    }

    public static void onResume() {
        keep("resume");
    }

    public static synchronized String getAttributionType() {
        return attributionType;
    }

    public static synchronized void setAttributionType(String type) {
        attributionType = type;
    }

    /** What it got, in order. */
    public static synchronized List<String> received() {
        return new ArrayList<>(RECEIVED);
    }

    private static synchronized void keep(String line) {
        RECEIVED.add(line);
        Log.i("AttributionAgent", line);
    }
}
