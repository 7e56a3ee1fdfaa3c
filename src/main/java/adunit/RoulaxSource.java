/*
 * Adapts the Roulax AdManager to the two AdSource hooks. isReady asks the manager directly. show
 * installs a fresh event listener bound to the unit's placement, then asks the manager to show.
 */
package adunit;

import adformat.Ad;
import ads.BaseAd;
import ads4.AdStringCallback;
import ads6.AdEventListener;
import ads6.AdManager;

import com.rad.c_2;

/**
 * The Roulax full-screen ad (ads6.AdManager) as the source of the partner loops' units: its events go to the showing
 * unit under the MAX names. Watched to its close, it rewards (an interstitial unit takes no reward).
 */
final class RoulaxSource {

    /**
     * The placement id plays no part; the result is whatever AdManager.showIfReady returns.
     */
    static boolean isReady(String placementId) {
        return AdManager.getInstance().showIfReady();
    }

    static void show(BaseAd unit, AdStringCallback events) {
        String placement = unit.getPlacement();
        // Each show replaces the manager's listener, so only the unit shown last receives events.
        // The placement is captured before the show so every event carries it.
        AdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdClicked(AdUnit ad) {
                events.onAdClicked(placement);
            }

            @Override
            public void onAdClosed(AdUnit ad) {
                // A close always counts as a reward first, so a rewarded unit hears the reward
                // before the close. Load, impression and open events are dropped.
                events.onUserRewarded(placement);
                events.onAdClosed(placement);
            }

            @Override
            public void onAdShowFailed(AdUnit ad, c_2 error) {
                events.onAdFailed(placement);
            }

            @Override
            public void onAdLoaded(AdUnit ad, Ad loaded) {
            }

            @Override
            public void onAdLoadFailed(AdUnit ad, c_2 error) {
            }

            @Override
            public void onAdImpression(AdUnit ad) {
            }

            @Override
            public void onAdOpened(AdUnit ad) {
            }
        });
        AdManager.getInstance().show();
    }
}
