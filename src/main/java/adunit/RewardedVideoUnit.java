/*
 * Adds nothing to RewardedAdUnit; the constructor passes the context and placement id straight
 * through.
 */
package adunit;

import android.content.Context;

/** The partner rewarded loop's second unit kind: the same Roulax full-screen ad as RewardedAdUnit. */
public class RewardedVideoUnit extends RewardedAdUnit {

    public RewardedVideoUnit(Context context, String placementId) {
        super(context, placementId);
    }
}
