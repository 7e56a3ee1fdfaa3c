/* Stand-in for the AppLovin MAX SDK entry point (com.applovin.sdk.AppLovinSdk): it is started once, and the stand-in
 * ads load only after that. The mediation debugger is a screen of the real SDK; here it is only logged. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private boolean initialized;

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void initializeSdk() {
        // Takes effect at once and calls back nothing, while the real SDK starts asynchronously.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger (stand-in)");
    }
}
