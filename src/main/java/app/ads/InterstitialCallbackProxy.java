/*
 * Forwards interstitial ad events from the manager's units to whatever listener the manager holds
 * at that moment. The listener is read again on each call, so a later setListener takes effect at
 * once. A failure also asks the manager to reset loop counts.
 */
package app.ads;

import ads.AdListener;
import ads.ShowableAd;

class InterstitialCallbackProxy implements AdListener {

    final InterstitialManager manager;

    InterstitialCallbackProxy(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(ShowableAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(ShowableAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdFailed(ad);
        }
        // This runs even when no listener is set, and it only changes anything if the last show
        // left the manager's reset flag set.
        manager.resetLoopCounts();
    }

    @Override
    public void onAdClosed(ShowableAd ad) {
        if (manager.getListener() != null) {
            manager.getListener().onAdClosed(ad);
        }
    }
}
