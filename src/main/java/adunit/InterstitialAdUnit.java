/*
 * Plugs the Roulax full-screen ad into InterstitialAdDefault by handing it an AdSource built from
 * RoulaxSource's ready check and show.
 */
package adunit;

import android.content.Context;

import adunits.AdSource;
import adunits.InterstitialAdDefault;

/** The Roulax full-screen ad (ads6.AdManager) as a unit of the partner interstitial loop. */
public class InterstitialAdUnit extends InterstitialAdDefault {

    public InterstitialAdUnit(Context context, String placementId) {
        super(context, placementId, new AdSource<>(RoulaxSource::isReady, RoulaxSource::show));
    }
}
