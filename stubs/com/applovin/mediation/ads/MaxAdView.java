/* Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads.MaxAdView). No ad network is reached: once the
 * SDK is started, loadAd "loads" after a short delay and the view shows a plain grey placeholder; while auto refresh
 * is on it loads again every 30 s. Listener calls come on the main looper; click() is the user's tap. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private static final long LOAD_MS = 100;
    private static final long REFRESH_MS = 30000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private final Runnable refresh = this::refresh;
    private final Map<String, String> extraParameters = new HashMap<>();

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        // The parameters are stored but never read, so options that MAX takes through them have no
        // effect here.
        extraParameters.put(key, value);
    }

    public void loadAd() {
        MAIN.postDelayed(() -> {
            if (!AppLovinSdk.getInstance(getContext()).isInitialized()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "SDK not started"));
                return;
            }
            loaded = new MaxAd(adUnitId, MaxAdFormat.BANNER);
            setBackgroundColor(Color.LTGRAY);
            listener.onAdLoaded(loaded);
            // Revenue is reported as soon as the ad loads here, while MAX reports it per
            // impression, when the ad is shown.
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(loaded);
            }
        }, LOAD_MS);
    }

    private void refresh() {
        loadAd();
        MAIN.postDelayed(refresh, REFRESH_MS);
    }

    /**
     * Refresh runs only after this call, while MAX banners refresh automatically by default.
     */
    public void startAutoRefresh() {
        MAIN.removeCallbacks(refresh);
        MAIN.postDelayed(refresh, REFRESH_MS);
    }

    public void stopAutoRefresh() {
        MAIN.removeCallbacks(refresh);
    }

    /** The user taps the banner. */
    public void click() {
        if (loaded != null) {
            listener.onAdClicked(loaded);
        }
    }
}
