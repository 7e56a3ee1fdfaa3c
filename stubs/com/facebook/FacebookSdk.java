/* Stand-in for the Facebook SDK's entry point: the app's context, the SDK version and the app id. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static Context getApplicationContext() {
        return com.appsflyer.y_2.getContext();
    }

    /**
     * This always gives the fixed "0.0.0", whereas the real SDK reports its own version.
     */
    public static String getSdkVersion() {
        return "0.0.0";
    }

    /** The app id: this stand-in has no registered app, so the package name serves. */
    public static String Tv() {
        return getApplicationContext().getPackageName();
    }
}
