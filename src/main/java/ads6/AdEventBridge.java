/*
 * Forwards the display events of a loaded ad to the AdManager, which it reaches through the
 * AdLoadCallback that created it. Each callback logs in debug mode, updates the manager's shared
 * showing and loading flags where needed, and passes the event to the app's AdEventListener when
 * one is set. Open, impression, click and close also record an analytics event through logAd.
 * Closing ends the showing state and at once starts loading the next ad.
 */
package ads6;

import adformat.AdListener;
import adunit.AdUnit;

import androidx.annotation.NonNull;

import com.rad.c_2;

import strings.StringDecoder;

final class AdEventBridge implements AdListener {
    /**
     * Used only to reach its manager; the bridge keeps no state of its own.
     */
    final AdLoadCallback loader;

    AdEventBridge(AdLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onClosed(@NonNull AdUnit unit) {
        this.loader.manager.logDebug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // showing must be cleared before the loadAd call below, because loadAd returns early while
        // showing is true.
        this.loader.manager.showing = false;
        // The unit id is passed both as the ad id and as the last argument, with ecpm fixed at 0.0
        // and placement and scenario empty; the other three handlers log in the same way.
        this.loader.manager.logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unit.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), unit.getUnitId());
        if (this.loader.manager.listener != null) {
            this.loader.manager.listener.onAdClosed(unit);
        }

        // loading is cleared so that loadAd's in-progress check does not skip the request, which
        // makes each close chain straight into preloading the next ad.
        this.loader.manager.loading = false;
        this.loader.manager.loadAd();
    }

    @Override
    public void onShowFailed(@NonNull AdUnit unit, @NonNull c_2 error) {
        this.loader.manager.logDebug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMsg());
        // Also sets loading to false and removes any pending eight-second reset.
        this.loader.manager.cancelLoadTimeout();
        // No reload is started here; the next load waits until showIfReady or a close calls
        // loadAd.
        this.loader.manager.showing = false;
        if (this.loader.manager.listener != null) {
            this.loader.manager.listener.onAdShowFailed(unit, error);
        }

    }

    @Override
    public void onImpression(@NonNull AdUnit unit) {
        this.loader.manager.logDebug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.loader.manager.logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unit.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), unit.getUnitId());
        if (this.loader.manager.listener != null) {
            this.loader.manager.listener.onAdImpression(unit);
        }

    }

    @Override
    public void onOpened(@NonNull AdUnit unit) {
        this.loader.manager.logDebug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // While showing is true, loadAd refuses to start a new request, until onClosed or
        // onShowFailed clears it.
        this.loader.manager.showing = true;
        this.loader.manager.loading = false;
        this.loader.manager.logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unit.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), unit.getUnitId());
        if (this.loader.manager.listener != null) {
            this.loader.manager.listener.onAdOpened(unit);
        }

    }

    @Override
    public void onClicked(@NonNull AdUnit unit) {
        this.loader.manager.logDebug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.loader.manager.logAd(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unit.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", StringDecoder.decode(new byte[]{}, ""), unit.getUnitId());
        if (this.loader.manager.listener != null) {
            this.loader.manager.listener.onAdClicked(unit);
        }

    }
}
