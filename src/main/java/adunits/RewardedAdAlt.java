package adunits;

import android.content.Context;

import ads.VideoAd;
import app.ads.RewardedVideoManager;

/**
 * The partner layer's rewarded loop (app.ads.RewardedVideoManager) as one unit of the rewarded loop. That loop tells
 * its events under the loop's names already: they go straight to this unit's listener.
 */
public class RewardedAdAlt extends RewardedAdDefault {

    public RewardedAdAlt(Context context, String placementId) {
        super(context, placementId, new AdSource<VideoAd>(
                id -> RewardedVideoManager.getInstance().hasRewardedVideo(id), (unit, events) -> {
                    RewardedVideoManager.getInstance().setListener(unit.getEventListener());
                    RewardedVideoManager.getInstance().showRewardedVideo(unit.getPlacement());
                }));
    }
}
