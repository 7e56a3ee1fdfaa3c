/*
 * Static switches over ConfigManager. Each boolean is true only when the resolved setting parses
 * as "true" in any letter case, so a missing, empty or other value reads as off.
 */
package com.appsflyer;

import android.content.Context;

import app.config.ConfigManager;

/** Feature switches, read from the app's settings (app.config.ConfigManager); off or "" unless set. */
public class FeatureSwitches {
    private static boolean on(String name) {
        return ConfigManager.getInstance().isOn(name);
    }

    /** The new SDK stack. */
    public static boolean isNewSdkOn() {
        return on("sdk.new");
    }

    public static boolean isNetOptOn() {
        return on("net.opt");
    }

    /** Partner ads and ad config. */
    public static boolean isPartnerAdsOn() {
        return on("partner.ads");
    }

    public static boolean isGoldSourceOn() {
        return on("gold.source");
    }

    public static boolean isRevenueTrackingOn() {
        return on("revenue.tracking");
    }

    public static String getAppKey() {
        return ConfigManager.getInstance().getSetting("app.key");
    }

    public static boolean isChannelAppId(Context context) {
        // The Context is not consulted; the answer comes only from the channel.app.id setting.
        return on("channel.app.id");
    }
}
