/*
 * Gives RewardedAdDefault an AdSource over RoulaxSource, so readiness and showing go to the Roulax
 * ad instead of RewardedHost.
 */
package adunit;

import android.content.Context;

import adunits.AdSource;
import adunits.RewardedAdDefault;

/** The Roulax full-screen ad (ads6.AdManager) as a unit of the partner rewarded loop. */
public class RewardedAdUnit extends RewardedAdDefault {

    public RewardedAdUnit(Context context, String placementId) {
        super(context, placementId, new AdSource<>(RoulaxSource::isReady, RoulaxSource::show));
    }
}
