package ads2;

import ads.AdListener;
import ads.ShowableAd;
import util.StringDecoder;

class InterstitialAdListener implements AdListener{
    final AdManager2 owner;

    InterstitialAdListener(AdManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(ShowableAd ad) {
        if (owner.interstitialListener != null) {
            owner.interstitialListener.onAdClicked(ad.getPlacement());
        }
    }

    @Override
    public void onAdFailed(ShowableAd ad) {
        // An interstitial shown in place of a rewarded video also reports to the rewarded listener
        if (owner.showingInterstitial) {
            owner.sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.getNetwork(), ad.getPlacement());
            if (owner.rewardedListener != null) {
                owner.rewardedListener.onAdShown(ad.getPlacement());
                owner.rewardedListener.onAdClosed(ad.getPlacement());
            }
        }
        if (owner.interstitialListener != null) {
            owner.interstitialListener.onAdClosed(ad.getPlacement());
        }
        // The time is stamped on failure too, so getLastCloseTime advances after any ended
        // interstitial attempt.
        owner.recordCloseTime();
    }

    @Override
    public void onAdClosed(ShowableAd ad) {
        if (owner.showingInterstitial) {
            owner.sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), ad.getNetwork(), ad.getPlacement());
        }
        if (owner.interstitialListener != null) {
            owner.interstitialListener.onAdFailed(ad.getPlacement());
        }
        owner.recordCloseTime();
    }
}
