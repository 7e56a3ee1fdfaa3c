package adunits;

import android.content.Context;

import ads.AdListener;
import ads.ShowableAd;
import app.ads.InterstitialManager;

/** The partner layer's interstitial loop (app.ads.InterstitialManager) as one unit of the interstitial loop. */
public class InterstitialAdAlt extends ShowableAd implements AdListener {

    public InterstitialAdAlt(Context context, String placementId) {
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
        InterstitialManager.getInstance().setListener(this);
        InterstitialManager.getInstance().showInterstitialAd(placement);
    }

    @Override
    public void onAdLoaded(ShowableAd ad) {
        if (getListener() != null) {
            getListener().onAdLoaded(this);
        }
    }

    @Override
    public void onAdFailed(ShowableAd ad) {
        if (getListener() != null) {
            getListener().onAdFailed(this);
        }
    }

    @Override
    public void onAdClosed(ShowableAd ad) {
        if (getListener() != null) {
            getListener().onAdClosed(this);
        }
    }
}
