/*
 * Relays MAX rewarded-ad events for a RewardedHost to the host's listener, labelled with the
 * host's lastPlacement. It keeps shownAt set to the display time from onAdDisplayed and back to 0
 * in onAdHidden. A load or display failure schedules a retry through the host, and a load, display
 * or hide resets the count. The reward is forwarded through onUserRewarded, while video start and
 * completion are ignored.
 */
package ads4;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import codec.StringDecoder;

class RewardedAdListener implements MaxRewardedAdListener {

    final RewardedHost manager;

    RewardedAdListener(RewardedHost manager){
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        if (manager.listener != null) {
            manager.listener.onAdLoaded(manager.lastPlacement);
        }

        // Reset retry count
        manager.resetRetry();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // rewarded ad failed to load
        Log.e(StringDecoder.decode(new byte[]{}, "")
                , StringDecoder.decode(new byte[]{}, "") + error.getMessage());

        if (manager.listener != null) {
            manager.listener.onAdLoadFailed(manager.lastPlacement);
        }
        manager.scheduleRetry();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // Records when the ad appeared as epoch milliseconds; onAdHidden clears it to 0.
        manager.shownAt = System.currentTimeMillis();

        if (manager.listener != null) {
            manager.listener.onAdDisplayed(manager.lastPlacement);
        }

        manager.resetRetry();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        if (manager.listener != null) {
            manager.listener.onAdClicked(manager.lastPlacement);
        }
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        manager.shownAt = 0;

        if (manager.listener != null) {
            manager.listener.onAdClosed(manager.lastPlacement);
        }

        // The count is reset before reloading, so if the reload fails, backoff starts again from
        // the first step.
        manager.resetRetry();

        // Rewarded ad is hidden. Pre-load the next ad
        if (manager.ad != null) {
            manager.ad.loadAd();
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // rewarded ad failed to display
        Log.e(StringDecoder.decode(new byte[]{}, "")
                , StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
        if (manager.listener != null) {
            manager.listener.onAdFailed(manager.lastPlacement);
        }
        // A display failure goes through the same retry path as a load failure.
        manager.scheduleRetry();
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Rewarded ad was displayed and user should receive the reward
        if (manager.listener != null) {
            // The MaxReward amount and type are not passed on, only the placement.
            manager.listener.onUserRewarded(manager.lastPlacement);
        }
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {}

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {}

}
