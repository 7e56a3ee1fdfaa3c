/*
 * Holds the app's single MAX rewarded ad. updateAdUnitId must come before load, since loadRewarded
 * gives up on an empty id. A load builds a MaxRewardedAd for the activity and wires its ad and
 * revenue listeners, and showRewardedVideo only fires once that ad reports ready. The setters
 * return this instance so the calls can be chained. Retries go through scheduleRetry, which posts
 * the shared retryRunnable on AppHelper's handler with a growing delay, and resetRetry starts the
 * count over.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.ads.MaxRewardedAd;

/** The MAX rewarded ad: the rewarded twin of InterstitialManager (unit id, load with retry, show, listener). */
public class RewardedHost {

    private static final String TAG = "RewardedHost";

    /**
     * Written only by showRewardedVideo, just before the ad is shown, and empty until the first
     * show.
     */
    public static String lastPlacement = "";

    long shownAt = 0;

    MaxRewardedAd ad;
    /**
     * Set through setListener and null until then.
     */
    AdStringCallback listener = null;

    private String adUnitId = "";

    private int retryCount = 0;

    /**
     * One runnable serves every retry, so each postDelayed posts the same object.
     */
    private final Runnable retryRunnable = new LoadRewardedRunnable(this);

    private static final RewardedHost instance = new RewardedHost();

    private RewardedHost() {
    }

    public static RewardedHost getInstance() {
        return instance;
    }

    private void loadRewarded(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, "no rewarded unit id");
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            // Every load fetches the ad for the current unit id and replaces the field, then
            // attaches new listeners that point back at this host.
            ad = MaxRewardedAd.getInstance(adUnitId, activity);
            ad.setListener(new RewardedAdListener(this));
            ad.setRevenueListener(new AdRevenueListener());
            ad.loadAd();
        } else {
            Log.e(TAG, "no activity to load the rewarded ad");
        }
    }

    final void resetRetry() {
        retryCount = 0;
    }

    // Retry after 2^n seconds, at most 2^9
    final void scheduleRetry() {
        // The count is clamped before the power, which caps the delay at 2^9 = 512 s. Counts 0, 1
        // and 2 give 1 s, 2 s and 4 s, count 9 gives 512 s, and every later retry stays at 512 s.
        if (retryCount > 9) {
            retryCount = 9;
        }
        long delay = (long) Math.pow(2, retryCount) * 1000L;
        AppHelper.getHandler().postDelayed(retryRunnable, delay);
        retryCount++;
    }

    public RewardedHost updateAdUnitId(String id) {
        this.adUnitId = id;
        return this;
    }

    public RewardedHost load(Activity activity) {
        loadRewarded(activity);
        return this;
    }

    /**
     * The placement plays no part; readiness depends only on whether an ad exists and is ready.
     */
    public boolean hasRewardedVideo(String placement) {
        return ad != null && ad.isReady();
    }

    public void showRewardedVideo(String placement) {
        if (hasRewardedVideo(placement)) {
            lastPlacement = placement;
            ad.showAd(placement);
        }
    }

    public void setExtraParameter(String key, String value) {
        if (ad != null) {
            ad.setExtraParameter(key, value);
        }
    }

    public RewardedHost setListener(AdStringCallback listener) {
        this.listener = listener;
        return this;
    }
}
