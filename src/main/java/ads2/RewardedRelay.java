/*
 * Forwards each rewarded unit's events to the listener currently registered on AdManager, looked
 * up per event so that later changes apply at once. On a click it also asks AdManager to repeat
 * any loop-count reset flagged by the last show pass.
 */
package ads2;

class RewardedRelay implements ads.AdEventListener {

    final AdManager manager;

    RewardedRelay(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(ads.VideoAd videoAd) {
        if (manager.getRewardedListener() != null) {
            manager.getRewardedListener().onAdLoaded(videoAd);
        }
    }

    @Override
    public void onAdFailed(ads.VideoAd videoAd) {
        if (manager.getRewardedListener() != null) {
            manager.getRewardedListener().onAdFailed(videoAd);
        }
    }

    @Override
    public void onAdClosed(ads.VideoAd videoAd) {
        if (manager.getRewardedListener() != null) {
            manager.getRewardedListener().onAdClosed(videoAd);
        }
    }

    @Override
    public void onAdClicked(ads.VideoAd videoAd) {
        if (manager.getRewardedListener() != null) {
            manager.getRewardedListener().onAdClicked(videoAd);
        }
        // Runs even with no listener set, and does nothing unless a reset is pending.
        manager.resetRewardedLoops();
    }
}
