/*
 * Forwards the banner's MAX load, load-failure and click events to BannerHost's listener, always
 * under the host's current unit id rather than the id MAX reports. The host's fields are read when
 * each event arrives, so a listener set after attach is still used; a null listener drops the
 * event.
 */
package ads4;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

// Banner listener: load, failure and click under the unit id (a banner is not displayed or hidden by MAX)
class BannerAdListener implements MaxAdListener {

    final BannerHost host;

    BannerAdListener(BannerHost host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (host.listener != null) {
            host.listener.onAdLoaded(host.adUnitId);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The unit id and error that MAX reports are ignored; the game only learns, through
        // onAdError, that the host's unit failed.
        if (host.listener != null) {
            host.listener.onAdError(host.adUnitId);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (host.listener != null) {
            host.listener.onAdClicked(host.adUnitId);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
