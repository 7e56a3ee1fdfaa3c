/* Stand-in for AppLovin MAX's loaded ad (com.applovin.mediation.MaxAd): its unit, format and network. No ad network
 * is reached here, so the network is the stand-in itself and the revenue is what the max.revenue setting gives. */
package com.applovin.mediation;

import app.config.ConfigManager;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getNetworkPlacement() {
        // Returns the ad unit id, while MAX gives the mediated network's own placement id.
        return adUnitId;
    }

    public double getRevenue() {
        return Double.parseDouble(ConfigManager.getInstance().getSetting("max.revenue"));
    }
}
