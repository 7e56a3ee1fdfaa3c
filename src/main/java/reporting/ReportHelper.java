/*
 * Builds a crash report from the throwables returned by CrashGuard.takeCaught, one stack-trace
 * string each in a JSON array under "crashes", and writes a finished report's text to the warning
 * log.
 */
package reporting;

import android.util.Log;

import java.util.List;

import crash.CrashGuard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The crash report that ReportTask fetches and processes: the throwables CrashGuard caught since the last one. */
final class ReportHelper {
    private ReportHelper() {
    }

    /** The report, or null when nothing was caught. */
    static JSONObject fetchReport() throws JSONException {
        List<Throwable> caught = CrashGuard.takeCaught();
        // Returning null instead of an empty report lets the caller skip processing, since
        // processReport calls toString on its argument and would throw on null.
        if (caught.isEmpty()) {
            return null;
        }
        JSONArray crashes = new JSONArray();
        for (Throwable t : caught) {
            crashes.put(Log.getStackTraceString(t));
        }
        return new JSONObject().put("crashes", crashes);
    }

    /** Writes the report to the log. */
    static void processReport(JSONObject report) {
        Log.w("ReportHelper", report.toString());
    }
}
