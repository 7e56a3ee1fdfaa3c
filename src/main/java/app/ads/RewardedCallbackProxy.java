/*
 * Forwards rewarded video events from the manager's units to whatever listener the manager holds
 * at that moment, reading it again on each call. Unlike the interstitial proxy, loop counts are
 * reset on a click, not on a failure.
 */
package app.ads;

import ads.AdEventListener;
import ads.VideoAd;

class RewardedCallbackProxy implements AdEventListener {

    final RewardedVideoManager manager;

    RewardedCallbackProxy(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(VideoAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(VideoAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdFailed(ad);
        }
    }

    @Override
    public void onAdClosed(VideoAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClosed(ad);
        }
    }

    @Override
    public void onAdClicked(VideoAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClicked(ad);
        }
        // This runs even with no listener set, and it only has an effect if the last
        // showRewardedVideo left the reset flag set.
        manager.resetLoopCounts();
    }
}
