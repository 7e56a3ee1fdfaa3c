/*
 * Each instance serves one kind of ad, chosen by the rewarded flag, and turns the ad hosts'
 * placement events into AdsController channels. The icon-ad events pass their JSON on whatever the
 * flag is. For rewarded ads, the shown event goes to setAdUnit and the close to
 * onRewardedVideoAdClosed. For interstitials, the click goes to onInterstitialAdClicked and the
 * close to logAction. Loads and load errors are not passed on.
 */
package ads4;

import ad.bridge.AdsController;

import callbacks.AdCallback;
import iconads.AdEventListener;

/**
 * The game's ad callback: rewarded and interstitial events on to AdsController, which hands them to the game.
 * Rewarded: the reward, then the close (a failed show closes without a reward). Interstitial: click and close.
 * Icon ads: impression, click, reward and close, each with its event JSON.
 */
class GameAdCallback implements AdCallback, AdEventListener {
    final boolean rewarded;

    GameAdCallback(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public void onAdShown(String placement) {
        if (rewarded) {
            AdsController.getInstance().setAdUnit(placement);
        }
    }

    @Override
    public void onAdClicked(String placement) {
        if (!rewarded) {
            AdsController.getInstance().onInterstitialAdClicked(placement);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (rewarded) {
            AdsController.getInstance().onRewardedVideoAdClosed(placement);
        } else {
            AdsController.getInstance().logAction(placement);
        }
    }

    @Override
    public void onAdFailed(String placement) {
        // A failed show is treated as a close, so the game still gets a close event. For a
        // rewarded ad, that close arrives without any earlier setAdUnit call.
        onAdClosed(placement);
    }

    @Override
    public void onAdLoaded(String placement) {
    }

    @Override
    public void onAdError(String placement) {
    }

    @Override
    public void onAdImpression(String json) {
        AdsController.getInstance().setDeviceId(json);
    }

    @Override
    public void onAdClick(String json) {
        AdsController.getInstance().setOrderId(json);
    }

    @Override
    public void onAdReward(String json) {
        AdsController.getInstance().setLanguage(json);
    }

    @Override
    public void onAdClose(String json) {
        AdsController.getInstance().setSessionId(json);
    }
}
