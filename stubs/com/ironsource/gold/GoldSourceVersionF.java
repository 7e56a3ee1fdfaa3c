/* Stand-in for the ironSource GoldSource SDK (com.ironsource.gold.GoldSourceVersionF): it keeps its debug settings
 * and logs the start. No ironSource server is reached. */
package com.ironsource.gold;

import android.util.Log;

import com.ironsource.conf.DebugSettings;

public class GoldSourceVersionF {
    private static final GoldSourceVersionF INSTANCE = new GoldSourceVersionF();
    private DebugSettings debugSettings;

    public static GoldSourceVersionF getInstance() {
        return INSTANCE;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings debugSettings) {
        this.debugSettings = debugSettings;
        return this;
    }

    public void initialize(String id, String appKey) {
        Log.i("GoldSource", "initialize " + id + " " + appKey);
    }
}
