/*
 * Receives rewarded video events from AdManager and relays each to AdManager2's rewardedListener
 * when one is set. Failure and close both send an event with the ad's network and placement
 * through the owner's sendEvent before notifying the listener.
 */
package ads2;

import ads.AdEventListener;
import ads.VideoAd;
import ads4.InterstitialManager;
import util.StringDecoder;

class RewardedAdListener implements AdEventListener{
    final AdManager2 owner;

    RewardedAdListener(AdManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(VideoAd ad) {
        if (owner.rewardedListener != null) {
            owner.rewardedListener.onAdClicked(ad.getPlacement());
        }
    }

    @Override
    public void onAdFailed(VideoAd ad) {
        owner.sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.getNetwork(), ad.getPlacement());
        if (owner.rewardedListener != null) {
            owner.rewardedListener.onAdShown(ad.getPlacement());
        }
    }

    @Override
    public void onAdClosed(VideoAd ad) {
        owner.sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.getNetwork(), ad.getPlacement());
        if (owner.rewardedListener != null) {
            owner.rewardedListener.onAdFailed(ad.getPlacement());
        }
    }

    @Override
    public void onAdClicked(VideoAd ad) {
        if (owner.rewardedListener != null) {
            owner.rewardedListener.onAdClosed(ad.getPlacement());
        }
        // InterstitialManager is told an ad was shown whether or not a rewarded listener is set.
        InterstitialManager.getInstance().markAdShown();
    }
}
