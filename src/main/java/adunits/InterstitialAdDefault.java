package adunits;

import android.content.Context;

import ads.AdListener;
import ads.ShowableAd;
import ads4.AdStringCallback;
import ads4.InterstitialManager;

/**
 * The MAX interstitial as a unit of the interstitial loop (ads4.InterstitialManager). Its events are told under the
 * loop's names: onAdLoaded = clicked, onAdFailed = closed, onAdClosed = show failed.
 */
public class InterstitialAdDefault extends ShowableAd implements AdStringCallback {

    public InterstitialAdDefault(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public boolean isLoaded() {
        return InterstitialManager.getInstance().hasInterstitialAd(getPlacementId());
    }

    @Override
    public void showAd(String placement) {
        setPlacement(placement);
        recordImpression();
        InterstitialManager.getInstance().setListener(this).showInterstitialAd(placement);
    }

    @Override
    public void onAdClicked(String placement) {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onAdFailed(this);
        }
    }

    @Override
    public void onAdFailed(String placement) {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdLoaded(String placement) {
    }

    @Override
    public void onAdShown(String placement) {
    }

    @Override
    public void onAdError(String placement) {
    }
}
