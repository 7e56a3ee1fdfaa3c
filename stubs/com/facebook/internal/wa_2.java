/* Stand-in for the Facebook SDK's debug log helper. */
package com.facebook.internal;

import android.util.Log;

public final class wa_2 {
    public static void b(String tag, Exception e) {
        Log.d(tag, String.valueOf(e.getMessage()), e);
    }
}
