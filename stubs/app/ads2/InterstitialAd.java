/* Stand-in for AppLovin MAX's full-screen interstitial (MaxInterstitialAd), under the name the code imports. No ad
 * network is reached: once the SDK is started, loadAd "loads" after a short delay; showAd shows the loaded ad over
 * its Activity and hides it again after a short delay; every listener call comes on the main looper. click() is the
 * user's tap on the shown ad. */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAd {
    static final long LOAD_MS = 100;
    static final long SHOW_MS = 200;
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String adUnitId;
    private final Activity activity;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAd loaded;
    private MaxAd showing;
    private boolean loading;

    public InterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    protected MaxAdFormat format() {
        return MaxAdFormat.INTERSTITIAL;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Stored but never read, so extra parameters change nothing here, unlike in MAX, where they
     * configure the ad.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        if (loading || loaded != null) {
            return;
        }
        loading = true;
        MAIN.postDelayed(() -> {
            loading = false;
            if (!AppLovinSdk.getInstance(activity).isInitialized()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "SDK not started"));
                return;
            }
            loaded = new MaxAd(adUnitId, format());
            listener.onAdLoaded(loaded);
        }, LOAD_MS);
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(String placement) {
        // The placement argument is ignored and never reaches the ad or the listeners, while MAX
        // records it on the shown ad.
        final MaxAd ad = loaded;
        if (ad == null || activity == null || activity.isFinishing()) {
            MAIN.post(() -> listener.onAdDisplayFailed(ad, new MaxError(-23, "cannot show")));
            return;
        }
        loaded = null;
        showing = ad;
        MAIN.post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        MAIN.postDelayed(() -> {
            showing = null;
            beforeHidden(ad);
            listener.onAdHidden(ad);
        }, SHOW_MS);
    }

    /** What the ad does at its end, before it is hidden. */
    protected void beforeHidden(MaxAd ad) {
    }

    /** The user taps the shown ad. */
    public void click() {
        if (showing != null) {
            listener.onAdClicked(showing);
        }
    }
}
