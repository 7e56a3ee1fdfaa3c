package adunit;

import android.content.Context;

import adformat.Ad;
import ads.ShowableAd;
import ads6.AdEventListener;
import ads6.AdManager;

import com.rad.c_2;

/**
 * The Roulax full-screen ad (ads6.AdManager) as a unit of the partner interstitial loop. Its events are told under
 * the loop's names: onAdLoaded = clicked, onAdFailed = closed, onAdClosed = show failed.
 */
public class InterstitialAdUnit extends ShowableAd implements AdEventListener {

    public InterstitialAdUnit(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public boolean isLoaded() {
        return AdManager.getInstance().showIfReady();
    }

    @Override
    public void showAd(String placement) {
        setPlacement(placement);
        recordImpression();
        AdManager.getInstance().setListener(this);
        AdManager.getInstance().show();
    }

    @Override
    public void onAdClicked(AdUnit unit) {
        if (getListener() != null) {
            getListener().onAdLoaded(this);
        }
    }

    @Override
    public void onAdClosed(AdUnit unit) {
        if (getListener() != null) {
            getListener().onAdFailed(this);
        }
    }

    @Override
    public void onAdShowFailed(AdUnit unit, c_2 error) {
        if (getListener() != null) {
            getListener().onAdClosed(this);
        }
    }

    @Override
    public void onAdLoaded(AdUnit unit, Ad ad) {
    }

    @Override
    public void onAdLoadFailed(AdUnit unit, c_2 error) {
    }

    @Override
    public void onAdImpression(AdUnit unit) {
    }

    @Override
    public void onAdOpened(AdUnit unit) {
    }
}
