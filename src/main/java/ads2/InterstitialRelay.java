/*
 * Forwards each interstitial unit's events to the listener currently registered on AdManager,
 * looked up per event. After a load failure it also asks AdManager to repeat any pending
 * loop-count reset.
 */
package ads2;

class InterstitialRelay implements ads.AdListener {

    final AdManager manager;

    InterstitialRelay(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(ads.ShowableAd showableAd) {
        if (manager.getInterstitialListener() != null) {
            manager.getInterstitialListener().onAdLoaded(showableAd);
        }
    }

    @Override
    public void onAdFailed(ads.ShowableAd showableAd) {
        if (manager.getInterstitialListener() != null) {
            manager.getInterstitialListener().onAdFailed(showableAd);
        }
        // Runs whether or not a listener is set, so the pending reset does not depend on one.
        manager.resetInterstitialLoops();
    }

    @Override
    public void onAdClosed(ads.ShowableAd showableAd) {
        if (manager.getInterstitialListener() != null) {
            manager.getInterstitialListener().onAdClosed(showableAd);
        }
    }
}
