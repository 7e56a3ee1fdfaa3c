/*
 * Reacts to spin-provider events for the icon bridge it is given at construction. Of all these
 * callbacks only onInteractiveOpen has a body: when an interactive ad opens, it records a show on
 * the bridge's icon ad. Every other load, click, close, offer-wall and init callback is left
 * empty.
 */
package app.ads;

import ads3.SpinEventListener;

import com.spin.ok.gp.utils.Error;

class InteractiveAdAdapter implements SpinEventListener {

    final IconAdBridge manager;

    InteractiveAdAdapter(IconAdBridge manager) {
        this.manager = manager;
    }

    @Override
    public void onIconReady(String spinCode) {
    }

    @Override
    public void onIconShowFailed(String spinCode, Error adError) {
    }

    @Override
    public void onIconClick(String spinCode) {
    }

    @Override
    public void onIconLoadFailed(String spinCode, Error adError) {
    }

    @Override
    public void onInteractiveOpen(String spinCode) {
        // The bridge's icon ad may not be set when the open event arrives, and skipping the call
        // in that case keeps the callback from throwing.
        if (manager.okSpinIconAd != null) {
            manager.okSpinIconAd.recordShow();
        }
    }

    @Override
    public void onInteractiveOpenFailed(String spinCode, Error adError) {
    }

    @Override
    public void onInteractiveClose(String spinCode) {
    }

    @Override
    public void onOfferWallOpen(String ssid) {
    }

    @Override
    public void onOfferWallOpenFailed(String ssid, Error error) {
    }

    @Override
    public void onOfferWallClose(String ssid) {
    }

    @Override
    public void onInitSuccess() {
    }

    @Override
    public void onInitFailed(Error error) {
    }

}
