/*
 * d and v leave the gating to DebugLog, while e checks isDebugEnabled itself before calling Log.e.
 */
package com.appsflyer;

import actions.DebugLog;
import android.util.Log;

/** Log gated by the debug switch, as actions.DebugLog does. */
public class GatedLog {
    public static void d(String tag, String msg) {
        DebugLog.logDebug(tag, msg);
    }

    public static void v(String tag, String msg) {
        DebugLog.logVerbose(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static boolean isDebugEnabled() {
        return DebugLog.isDebugEnabled();
    }
}
