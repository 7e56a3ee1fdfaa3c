package adunits;

import android.content.Context;

import ads.AdEventListener;
import ads.VideoAd;
import app.ads.RewardedVideoManager;

/** The partner layer's rewarded loop (app.ads.RewardedVideoManager) as one unit of the rewarded loop. */
public class RewardedAdAlt extends VideoAd implements AdEventListener {

    public RewardedAdAlt(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoManager.getInstance().hasRewardedVideo(getPlacementId());
    }

    @Override
    public void showAd(String placement) {
        setPlacement(placement);
        recordImpression();
        RewardedVideoManager.getInstance().setListener(this);
        RewardedVideoManager.getInstance().showRewardedVideo(placement);
    }

    @Override
    public void onAdLoaded(VideoAd ad) {
        if (getEventListener() != null) {
            getEventListener().onAdLoaded(this);
        }
    }

    @Override
    public void onAdFailed(VideoAd ad) {
        if (getEventListener() != null) {
            getEventListener().onAdFailed(this);
        }
    }

    @Override
    public void onAdClosed(VideoAd ad) {
        if (getEventListener() != null) {
            getEventListener().onAdClosed(this);
        }
    }

    @Override
    public void onAdClicked(VideoAd ad) {
        if (getEventListener() != null) {
            getEventListener().onAdClicked(this);
        }
    }
}
