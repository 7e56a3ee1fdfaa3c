/* Stand-in for AdMob's app-open ad (com.google.android.gms.ads.appopen.AppOpenAd). No ad network is reached: load
 * "loads" a unit after a short delay; show shows it over the Activity and dismisses it after a short delay; the
 * callbacks come on the main looper. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private static final long LOAD_MS = 100;
    private static final long SHOW_MS = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        // No network is asked and the request and orientation are ignored: after LOAD_MS, only an
        // empty ad unit id fails (code 1), and any other loads.
        MAIN.postDelayed(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "no ad unit"));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        }, LOAD_MS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            MAIN.post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "cannot show")));
            return;
        }
        shown = true;
        MAIN.post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        });
        // The ad closes itself after SHOW_MS; a real app-open ad stays until the user dismisses
        // it.
        MAIN.postDelayed(() -> callback.onAdDismissedFullScreenContent(), SHOW_MS);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
