/*
 * Relays each MAX interstitial event from InterstitialManager's ad to the manager's
 * AdStringCallback, labelled with the last shown placement. It also drives the manager's backoff:
 * a load, display or hide resets the retry count, while a load or display failure schedules a
 * delayed reload. Every relay is skipped when no listener is set.
 */
package ads4;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import codec.StringDecoder;

// Interstitial Listener
class InterstitialAdListener implements MaxAdListener {


    final InterstitialManager manager;

    InterstitialAdListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        if (manager.listener != null) {
            manager.listener.onAdLoaded(manager.lastPlacement);
        }

        // Once an ad loads, a later failure starts the backoff again at a 1-second delay.
        manager.resetRetry();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        Log.e(StringDecoder.decode(new byte[]{}, "")
                , StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

        if (manager.listener != null) {
            manager.listener.onAdLoadFailed(manager.lastPlacement);
        }

        manager.scheduleRetry();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if (manager.listener != null) {
            manager.listener.onAdDisplayed(manager.lastPlacement);
        }

        // The time is stamped here and again on hide, so getLastAdTime ends up holding the close
        // time once the ad is dismissed.
        manager.markAdShown();
        manager.resetRetry();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad.
        manager.resetRetry();

        // The next ad is requested as soon as this one closes, reusing the same InterstitialAd, so
        // a later show finds it ready.
        if (manager.ad != null) {
            manager.ad.loadAd();
        }

        if (manager.listener != null) {
            manager.listener.onAdClosed(manager.lastPlacement);
        }

        manager.markAdShown();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        if (manager.listener != null) {
            manager.listener.onAdClicked(manager.lastPlacement);
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Interstitial ad failed to display; retry loading
        Log.e(StringDecoder.decode(new byte[]{}, "")
                , StringDecoder.decode(new byte[]{}, "")
                        + error.getAdLoadFailureInfo());
        if (manager.listener != null) {
            manager.listener.onAdFailed(manager.lastPlacement);
        }
        // A display failure is retried through the same backoff as a load failure.
        manager.scheduleRetry();
    }
}
