/*
 * Forwards int and long preference reads and writes to AppHelper unchanged, so both classes share
 * one preference file. A key set through one class reads back through the other, with the same
 * default when the stored type differs.
 */
package actions;

import android.content.Context;

/** Preferences under another name: the same as AppHelper's. */
public class Prefs {
    public static int getIntPref(Context context, String key, int def) {
        return AppHelper.getIntPref(context, key, def);
    }

    public static void putIntPref(Context context, String key, int value) {
        AppHelper.putIntPref(context, key, value);
    }

    public static long getLongPref(Context context, String key, long def) {
        return AppHelper.getLongPref(context, key, def);
    }

    public static void putLongPref(Context context, String key, long value) {
        AppHelper.putLongPref(context, key, value);
    }
}
