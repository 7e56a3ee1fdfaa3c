/*
 * Gates debug-level logcat output behind one process-wide flag that starts off. logDebug and
 * logVerbose write nothing until setDebugEnabled(true) is called, and both write through Log.d.
 */
package actions;

import android.util.Log;

public class DebugLog {
    private static boolean debugEnabled = false;
    
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
    
    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
    
    public static void logVerbose(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
    
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
