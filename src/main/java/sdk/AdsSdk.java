/*
 * Static accessors that forward to other singletons: the context from AppHelper, the ads switch
 * from AdsLifecycle's public adsEnabled field, and preload from the ads.preload setting, each read
 * afresh per call.
 */
package sdk;

import android.content.Context;

import ad.bridge.AdsLifecycle;
import ads4.AppHelper;
import app.config.ConfigManager;

/** The ad layer's view of the app: its context and the ads switches. */
public class AdsSdk {
    public static Context getContext() {
        return AppHelper.getContext();
    }

    /** Ads are on once the game has started them. */
    public static boolean isAdEnabled() {
        return AdsLifecycle.getInstance().adsEnabled;
    }

    /** Ads are preloaded when the ads.preload setting says so. */
    public static boolean isPreloadEnabled() {
        return ConfigManager.getInstance().isOn("ads.preload");
    }
}
