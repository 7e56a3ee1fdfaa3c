package com.appsflyer;

import android.content.Context;

import app.config.ConfigManager;

/** Feature switches, read from the app's settings (app.config.ConfigManager); off or "" unless set. */
public class s_2 {
    private static boolean on(String name) {
        return ConfigManager.getInstance().isOn(name);
    }

    /** The new SDK stack. */
    public static boolean Pl() {
        return on("sdk.new");
    }

    /** Net-opt. */
    public static boolean Hv() {
        return on("net.opt");
    }

    /** Partner ads and ad config. */
    public static boolean Kv() {
        return on("partner.ads");
    }

    /** GoldSource. */
    public static boolean Jv() {
        return on("gold.source");
    }

    /** Revenue tracking. */
    public static boolean Gv() {
        return on("revenue.tracking");
    }

    /** The app key. */
    public static String Iv() {
        return ConfigManager.getInstance().getSetting("app.key");
    }

    /** Whether the channel stands as the app id. */
    public static boolean T(Context context) {
        return on("channel.app.id");
    }
}
