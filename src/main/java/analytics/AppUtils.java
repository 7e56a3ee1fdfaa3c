/*
 * Static helpers for the analytics code. Four preference accessors pass straight through to
 * actions.AppHelper. The others give the current time in whole seconds and check for an active
 * tunnel network interface.
 */
package analytics;

import android.content.Context;

import actions.AppHelper;

import java.net.NetworkInterface;
import java.util.Collections;

/** Analytics helpers: preferences (the same as actions.AppHelper's), the time in seconds, the VPN check. */
public class AppUtils {
    public static long getLongPref(Context context, String key, long def) {
        return AppHelper.getLongPref(context, key, def);
    }

    public static void putLongPref(Context context, String key, long value) {
        AppHelper.putLongPref(context, key, value);
    }

    public static String getStringPref(Context context, String key, String def) {
        return AppHelper.getStringPref(context, key, def);
    }

    public static void putStringPref(Context context, String key, String value) {
        AppHelper.putStringPref(context, key, value);
    }

    /** Seconds since the epoch. */
    public static int getCurrentTime() {
        // The int cast holds only while the seconds since the epoch stay within Integer.MAX_VALUE
        // (2,147,483,647).
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Whether a tunnel (VPN) interface is up. */
    public static boolean hasTunnelInterface() {
        try {
            // If getNetworkInterfaces returns null or throws, the catch swallows it and the method
            // answers false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface counts only if it is up and its name begins with tun or ppp: an up
                // tun0 returns true, and a down one is skipped.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
