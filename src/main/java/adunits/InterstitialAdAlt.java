/*
 * Builds an interstitial unit over app.ads.InterstitialManager. The ready check asks that manager
 * about the placement id, and the show action gives it the unit's own listener before showing at
 * the unit's placement.
 */
package adunits;

import android.content.Context;

import ads.ShowableAd;
import app.ads.InterstitialManager;

/**
 * The partner layer's interstitial loop (app.ads.InterstitialManager) as one unit of the interstitial loop. That loop
 * tells its events under the loop's names already: they go straight to this unit's listener.
 */
public class InterstitialAdAlt extends InterstitialAdDefault {

    public InterstitialAdAlt(Context context, String placementId) {
        super(context, placementId, new AdSource<ShowableAd>(
                id -> InterstitialManager.getInstance().hasInterstitialAd(id), (unit, events) -> {
                    // The AdSource callback is ignored here, so InterstitialAdDefault.tell never
                    // runs for this unit.
                    InterstitialManager.getInstance().setListener(unit.getListener());
                    InterstitialManager.getInstance().showInterstitialAd(unit.getPlacement());
                }));
    }
}
