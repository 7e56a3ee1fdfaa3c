package app.billing;

import com.appsflyer.i_2;

/** The billing layer's log, gated by the debug switch: the same as com.appsflyer.i_2. */
class Logger {
    static void debug(String tag, String msg) {
        i_2.d(tag, msg);
    }

    static void verbose(String tag, String msg) {
        i_2.v(tag, msg);
    }

    static void error(String tag, String msg) {
        i_2.e(tag, msg);
    }
}
