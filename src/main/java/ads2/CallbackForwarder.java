/*
 * Adapts the banner host's string callbacks to the app's AdCallback by passing each placement to
 * AdManager2's adListener. The field is read when each event arrives, so a listener set after init
 * still receives events. With no listener set, events are dropped.
 */
package ads2;

import ads4.AdStringCallback;

class CallbackForwarder implements AdStringCallback {
    final AdManager2 owner;

    CallbackForwarder(AdManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdError(String placement) {
        if (owner.adListener != null) {
            owner.adListener.onAdError(placement);
        }
    }

    @Override
    public void onAdFailed(String placement) {
        if (owner.adListener != null) {
            owner.adListener.onAdFailed(placement);
        }
    }

    @Override
    public void onAdShown(String placement) {
        if (owner.adListener != null) {
            owner.adListener.onAdShown(placement);
        }
    }

    @Override
    public void onAdClicked(String placement) {
        if (owner.adListener != null) {
            owner.adListener.onAdClicked(placement);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (owner.adListener != null) {
            owner.adListener.onAdClosed(placement);
        }
    }

    @Override
    public void onAdLoaded(String placement) {
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded(placement);
        }
    }
}
