package adunits;

import android.content.Context;

import ads.AdEventListener;
import ads.VideoAd;
import ads4.AdStringCallback;
import ads4.RewardedHost;

/**
 * The MAX rewarded video as a unit of the rewarded loop (ads4.RewardedHost). Its events are told under the loop's
 * names: onAdLoaded = clicked, onAdFailed = rewarded, onAdClosed = show failed, onAdClicked = closed.
 */
public class RewardedAdDefault extends VideoAd implements AdStringCallback {

    public RewardedAdDefault(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public boolean isLoaded() {
        return RewardedHost.getInstance().hasRewardedVideo(getPlacementId());
    }

    @Override
    public void showAd(String placement) {
        setPlacement(placement);
        recordImpression();
        RewardedHost.getInstance().setListener(this).showRewardedVideo(placement);
    }

    @Override
    public void onAdClicked(String placement) {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onUserRewarded(String placement) {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onAdFailed(this);
        }
    }

    @Override
    public void onAdFailed(String placement) {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdLoaded(String placement) {
    }

    @Override
    public void onAdShown(String placement) {
    }

    @Override
    public void onAdError(String placement) {
    }
}
