/*
 * Keeps one MaxAdView for the whole process behind a static instance. updateAdUnitId must be
 * called before attach, because attach does nothing without a unit id. attach builds a fresh view
 * with this class's listener and revenue listener, then adds it at the bottom of a RelativeLayout
 * or FrameLayout parent, or with the parent's default layout otherwise. setAdUnitId rebuilds and
 * restarts the view only when one was already attached, while pause and resume stop and restart
 * its refresh.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;

/**
 * The MAX banner: attach puts it at the bottom of the host view (hidden), start loads it and keeps it refreshed,
 * showBannerAd shows it at the given height in dp (its own height when 0), dismissBannerAd hides it.
 * Events go to the listener under the unit id.
 */
public class BannerHost {
    private static final String TAG = "BannerHost";
    private static final BannerHost instance = new BannerHost();

    MaxAdView adView;
    AdStringCallback listener = null;
    String adUnitId = "";
    private Activity activity;
    private ViewGroup parent;

    private BannerHost() {
    }

    public static BannerHost getInstance() {
        return instance;
    }

    public BannerHost setListener(AdStringCallback listener) {
        this.listener = listener;
        return this;
    }

    public BannerHost updateAdUnitId(String id) {
        this.adUnitId = id;
        return this;
    }

    public void attach(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        // activity and parent are kept even when this check returns early, but setAdUnitId only
        // reattaches once a view exists.
        if (TextUtils.isEmpty(adUnitId) || activity == null || parent == null) {
            Log.e(TAG, "no banner unit id or view");
            return;
        }
        // The old view is taken out of its parent before the new one is made, so a repeated attach
        // or a change of unit id does not leave two banners in the layout.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new BannerAdListener(this));
        adView.setRevenueListener(new AdRevenueListener());
        // The view stays hidden until showBannerAd, so loading and refreshing happen off screen.
        adView.setVisibility(View.GONE);
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(adView, params);
        } else if (parent instanceof FrameLayout) {
            parent.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            parent.addView(adView);
        }
    }

    /** A new unit id: the banner is made again in the view it was attached to. */
    public BannerHost setAdUnitId(String id) {
        // An empty id or the current one changes nothing, so the banner is not rebuilt and its
        // loaded ad is kept.
        if (TextUtils.isEmpty(id) || TextUtils.equals(id, adUnitId)) {
            return this;
        }
        this.adUnitId = id;
        if (adView != null) {
            // attach replaces the view, so start must follow to load the new unit.
            attach(activity, parent);
            start();
        }
        return this;
    }

    public void start() {
        if (adView != null) {
            adView.loadAd();
            adView.startAutoRefresh();
        }
    }

    public void showBannerAd(int dpHeight) {
        if (adView == null) {
            return;
        }
        if (dpHeight > 0) {
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            // Converts dp to pixels with rounding: 50 dp at density 2.75 gives 137.5 + 0.5,
            // truncated to 138 px. With 0 or less, the WRAP_CONTENT height set by attach is kept.
            params.height = (int) (dpHeight * activity.getResources().getDisplayMetrics().density + 0.5f);
            adView.setLayoutParams(params);
        }
        adView.setVisibility(View.VISIBLE);
    }

    public void dismissBannerAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public void pause() {
        // Only the refresh stops; the view stays in the layout with its current visibility.
        if (adView != null) {
            adView.stopAutoRefresh();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    public void setExtraParameter(String key, String value) {
        if (adView != null) {
            adView.setExtraParameter(key, value);
        }
    }
}
