/*
 * Static pass-throughs from debug, verbose and error to GatedLog's d, v and e with the same tag
 * and message.
 */
package app.billing;

import com.appsflyer.GatedLog;

/** The billing layer's log, gated by the debug switch: the same as com.appsflyer.GatedLog. */
class Logger {
    static void debug(String tag, String msg) {
        GatedLog.d(tag, msg);
    }

    static void verbose(String tag, String msg) {
        GatedLog.v(tag, msg);
    }

    static void error(String tag, String msg) {
        GatedLog.e(tag, msg);
    }
}
