/*
 * Owns the single interstitial ad. setAdUnitId stores a unit ID and immediately creates and loads
 * an ad on the current activity. showInterstitialAd shows the ad only when it is ready and records
 * the placement. InterstitialAdListener reports events back through the package-private ad,
 * listener and retry methods. retryRunnable reloads the existing ad after the delay that
 * scheduleRetry computes.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads2.InterstitialAd;
import codec.StringDecoder;

import java.util.Date;

public class InterstitialManager {

    private static String TAG = "";

    /**
     * Static, and read by InterstitialAdListener to label callbacks; it holds the placement of the
     * last showInterstitialAd call that found a ready ad.
     */
    public static String lastPlacement = "";

    private long lastAdTime = 0;

    InterstitialAd ad;
    AdStringCallback listener = null;

    private String adUnitId = "";


    //interstitial
    private int retryCount = 0;

    /**
     * One shared runnable is posted for every retry, and it reloads whatever ad is current when it
     * runs.
     */
    private final Runnable retryRunnable = new LoadInterstitialRunnable(this);

    private static final InterstitialManager instance = new InterstitialManager();

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private InterstitialManager() {
    }

    /**
     * Refuses an empty or sentinel unit ID and needs an activity that is not finishing. Each
     * successful call replaces ad with a new instance that has its own listener and revenue
     * listener.
     */
    private void loadInterstitial(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId
                , StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            ad = new InterstitialAd(adUnitId, activity);
            ad.setListener(new InterstitialAdListener(this));
            ad.setRevenueListener(new AdRevenueListener());

            // load the first one
            ad.loadAd();
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }


    public static InterstitialManager getInstance() {
        return instance;
    }

    final void resetRetry() {
        retryCount = 0;
    }

    /**
     * The delay is 2^retryCount seconds with the count capped at 9. Counts 0, 1 and 3 give 1 s, 2
     * s and 8 s, and from the tenth consecutive failure on, each retry waits 512 s.
     */
    final void scheduleRetry() {
        // An idea on how you can retry loading ads:
        // Retry after increasing exponentially (power of 2) delays
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delay = (int) Math.pow(2, retryCount);

        AppHelper.getHandler().postDelayed(retryRunnable, delay * 1000L);

        retryCount++;
    }

    /**
     * An empty or unchanged ID is ignored, so repeated calls with the same ID never reload; a new
     * ID loads at once on the current activity.
     */
    public InterstitialManager setAdUnitId(String id) {
        if (TextUtils.isEmpty(id)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(id, adUnitId)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }

        this.adUnitId = id;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        loadInterstitial(AppHelper.getCurrentActivity());
        return this;
    }

    /**
     * Only stores the ID without loading; it takes effect on the next load(activity).
     */
    public InterstitialManager updateAdUnitId(String id) {
        this.adUnitId = id;
        return this;
    }

    /**
     * Readiness depends only on the current ad; the placement argument plays no part.
     */
    public boolean hasInterstitialAd(String placement) {
        if (ad == null) {
            return false;
        }

        if (!ad.isReady()) {
            return false;
        }
        return true;
    }

    public InterstitialManager load(Activity activity) {
        loadInterstitial(activity);
        return this;
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    /**
     * Does nothing when no ad is ready, and lastPlacement stays as it was.
     */
    public void showInterstitialAd(String placement) {
        if (hasInterstitialAd(placement)) {
            lastPlacement = placement;
            ad.showAd(placement);
        }
    }

    public void setExtraParameter(String key, String value) {
        if (ad != null) {
            ad.setExtraParameter(key, value);
        }
    }

    public void markAdShown() {
        this.lastAdTime = new Date().getTime();
    }

    public InterstitialManager setListener(AdStringCallback listener) {
        this.listener = listener;

        return this;
    }
}
