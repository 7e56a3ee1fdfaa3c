/*
 * Receives the result of a request that AdManager.loadAd starts. On success it stops the load
 * timeout, stores the ad on the manager and attaches an AdEventBridge so that later display events
 * reach the manager. On failure it only stops the timeout. In both cases it informs the app
 * listener when one is set.
 */
package ads6;

import adformat.Ad;
import adunit.AdLoader;
import adunit.AdUnit;

import android.util.Log;

import androidx.annotation.NonNull;

import com.rad.c_2;

import strings.StringDecoder;

final class AdLoadCallback implements AdLoader.LoadListener {
    final AdManager manager;

    AdLoadCallback(AdManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onLoaded(@NonNull AdUnit unit, @NonNull Ad ad) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.manager.cancelLoadTimeout();
        this.manager.ad = ad;
        this.manager.ad.setListener(new AdEventBridge(this));
        if (this.manager.listener != null) {
            this.manager.listener.onAdLoaded(unit, ad);
        }

    }

    @Override
    public void onLoadFailed(@NonNull AdUnit unit, @NonNull c_2 error) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMsg());
        // No retry follows a failure; because loading is now false, a later loadAd can try again.
        this.manager.cancelLoadTimeout();
        if (this.manager.listener != null) {
            this.manager.listener.onAdLoadFailed(unit, error);
        }

    }
}
