/*
 * Receives every OkSpin callback and forwards it to one of two OkSpinManager listeners, chosen per
 * placement id. The manager's listener gets the event when isNotBlocked returns true, and
 * interactiveListener gets it otherwise. Icon clicks and interactive opens are first logged
 * through logAd under the OkSpin network id, so they are counted even when no listener is set.
 * Init callbacks always go to the main listener, and only a successful init changes the manager's
 * iconsEnabled flag.
 */
package ads3;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.utils.Error;

import ads5.AdNetworkIds;
import com.appsflyer.ad.newbyear.icon.IconEvents;

/** Hands the OkSpin SDK's events to the manager's listeners: placements set aside for the interstitial fallback go
 * to the interactive listener, the rest to the icon listener. Icons are enabled once the SDK is up. */
class SpinListenerRelay implements OkSpin.SpinListener {
    final OkSpinManager manager;

    SpinListenerRelay(OkSpinManager manager) {
        this.manager = manager;
    }

    private SpinEventListener target(String pid) {
        // If the chosen listener is null, the event is dropped; there is no fallback to the other
        // listener.
        return manager.isNotBlocked(pid) ? manager.listener : manager.interactiveListener;
    }

    @Override
    public void onIconReady(String pid) {
        if (target(pid) != null) target(pid).onIconReady(pid);
    }

    @Override
    public void onIconShowFailed(String pid, Error error) {
        if (target(pid) != null) target(pid).onIconShowFailed(pid, error);
    }

    @Override
    public void onIconClick(String pid) {
        // The click is logged whichever listener is chosen. Only the network, the event and the
        // placement id are filled in; the remaining arguments are null or 0.
        manager.logAd(AdNetworkIds.okspinNetwork, IconEvents.CLICK, pid, null, null, 0, null, null, null, null);
        if (target(pid) != null) target(pid).onIconClick(pid);
    }

    @Override
    public void onIconLoadFailed(String pid, Error error) {
        if (target(pid) != null) target(pid).onIconLoadFailed(pid, error);
    }

    @Override
    public void onInteractiveOpen(String pid) {
        manager.logAd(AdNetworkIds.okspinNetwork, IconEvents.IMPRESSION, pid, null, null, 0, null, null, null, null);
        if (target(pid) != null) target(pid).onInteractiveOpen(pid);
    }

    @Override
    public void onInteractiveOpenFailed(String pid, Error error) {
        if (target(pid) != null) target(pid).onInteractiveOpenFailed(pid, error);
    }

    @Override
    public void onInteractiveClose(String pid) {
        if (target(pid) != null) target(pid).onInteractiveClose(pid);
    }

    @Override
    public void onOfferWallOpen(String pid) {
        if (target(pid) != null) target(pid).onOfferWallOpen(pid);
    }

    @Override
    public void onOfferWallOpenFailed(String pid, Error error) {
        if (target(pid) != null) target(pid).onOfferWallOpenFailed(pid, error);
    }

    @Override
    public void onOfferWallClose(String pid) {
        if (target(pid) != null) target(pid).onOfferWallClose(pid);
    }

    @Override
    public void onInitSuccess() {
        // The flag is set before the listener is told, so any code the listener runs already sees
        // icons enabled.
        manager.iconsEnabled = true;
        manager.logDebug(OkSpinManager.TAG, "onInitSuccess");
        if (manager.listener != null) manager.listener.onInitSuccess();
    }

    @Override
    public void onInitFailed(Error error) {
        // Nothing is changed on failure, so iconsEnabled keeps whatever value it had.
        manager.logDebug(OkSpinManager.TAG, "onInitFailed " + error.getMessage());
        if (manager.listener != null) manager.listener.onInitFailed(error);
    }
}
