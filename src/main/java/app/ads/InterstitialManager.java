/*
 * Keeps one shared list of interstitial units and decides which unit shows. init or loadConfig
 * rebuilds the list, and each unit is wired to one shared callback proxy. showInterstitialAd tries
 * the units in list order, falls back to any loaded unit and then to OkSpinManager. It also
 * records whether loop counts were reset, so that the proxy's failure callback can reset them
 * again through resetLoopCounts.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdListener;
import ads.ShowableAd;
import ads3.OkSpinManager;
import adunit.InterstitialAdUnit;
import sdk.AdsSdk;
import strings.StringDecoder;

public class InterstitialManager {
    private final String TAG = StringDecoder.decode(new byte[] {}, "");
    private static InterstitialManager instance;
    /**
     * One proxy shared by every unit built here, so all unit events pass through it to the current
     * app listener.
     */
    private AdListener internalListener = null;
    /**
     * The listener set by the app; it may be null, and the proxies check for that before each
     * forward.
     */
    private AdListener listener = null;

    /**
     * List order decides show priority. A config in which no entry matches leaves the list empty,
     * and then shows and checks go straight to OkSpinManager.
     */
    private List<ShowableAd> ads = null;
    /**
     * Set by each showInterstitialAd that reset loop counts, and cleared by one that did not; only
     * the latest show counts.
     */
    private boolean loopResetPending = false;

    /**
     * The instance is created lazily on the first call and then reused.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    private InterstitialManager() {
        ads = new ArrayList<>();

        internalListener = new InterstitialCallbackProxy(this);
    }

    /**
     * Called by the proxy on ad failure. It does nothing unless the most recent show reset loop
     * counts.
     */
    final void resetLoopCounts() {
        if (loopResetPending && ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                ShowableAd ad = ads.get(i);
                ad.resetLoopCount();
            }
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true at the first loaded unit. OkSpinManager is asked only when the list is empty,
     * not when every unit in it is unloaded.
     */
    public boolean hasInterstitialAd(String position) {
        boolean hasAd = false;
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                ShowableAd ad = ads.get(i);
                hasAd = ad.isLoaded();
                if (hasAd) {
                    break;
                }
            }
        } else {
            hasAd = OkSpinManager.getInstance().checkInteractiveReady();
        }
        return hasAd;
    }

    /**
     * Discards any configured units and leaves exactly one default unit.
     */
    public void init() {
        this.ads.clear();
        ShowableAd ad = new InterstitialAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
        ad.setListener(internalListener);
        ads.add(ad);
    }

    /**
     * Each entry gives a position, a show limit and a loop count. A limit or loop left at -1 means
     * the key was missing or its value could not be parsed. A null or empty array, or any
     * exception raised while building, leaves a single default unit instead.
     */
    public void loadConfig(JSONArray list) {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        try {
            if (list != null && list.length() > 0) {
                this.ads.clear();

                for (int i = 0; i < list.length(); i++) {
                    // A non-object element yields null here; the next opt call then throws and is
                    // caught below, so that entry keeps its default values and still reaches the
                    // position check.
                    JSONObject jsonObject = list.optJSONObject(i);
                    String pos = StringDecoder.decode(new byte[] {}, "");
                    int delay = -1;
                    int loop = -1;
                    try{
                        Object val = jsonObject.opt(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            pos = val.toString();
                        }
                        val = jsonObject.opt(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            String str = val.toString();
                            try{
                                // Parsing through double accepts "3" and "3.7", and both become 3
                                // after the cast. Text such as "x" throws and leaves -1. Values
                                // beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                                delay = (int) Double.parseDouble(str);
                            }catch (Exception e) {}

                        }
                        val = jsonObject.opt(StringDecoder.decode(new byte[] {}, ""));
                        if (val != null) {
                            String str = val.toString();
                            try{
                                loop = (int) Double.parseDouble(str);
                            }catch (Exception e) {}

                        }
                        try{
                            Log.v(TAG, (StringDecoder.decode(new byte[] {}, "")) + pos + (StringDecoder.decode(new byte[] {}, "")) + delay + (StringDecoder.decode(new byte[] {}, "")) + loop);

                        }catch (Exception e) {}

                    }catch (Exception e) {}


                    // Only entries whose position equals this constant become units; every other
                    // entry is dropped without notice.
                    if (TextUtils.equals(pos, StringDecoder.decode(new byte[] {}, ""))) {
                        ShowableAd ad = new InterstitialAdUnit(AdsSdk.getContext(), pos);
                        ad.setShowLimit(delay);
                        ad.setLoopCount(loop);
                        ad.setListener(internalListener);
                        ads.add(ad);
                    }
                }
            } else {
                this.ads.clear();

                ShowableAd ad = new InterstitialAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
                ad.setListener(internalListener);
                ads.add(ad);
            }
        } catch (Exception e) {
            // The partial list is discarded, so a failure part way through never leaves a mix of
            // configured and default units.
            this.ads.clear();

            ShowableAd ad = new InterstitialAdUnit(AdsSdk.getContext(), StringDecoder.decode(new byte[] {}, ""));
            ad.setListener(internalListener);
            ads.add(ad);
        }

        // With preloading enabled, every unit in the rebuilt list has its counts reset.
        if(shouldPreload()){
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    ShowableAd ad = ads.get(i);
                    ad.resetCounts();
                }
            }
        }
    }

    private boolean shouldPreload() {
        return AdsSdk.isPreloadEnabled();
    }

    public AdListener getListener() {
        return listener;
    }

    /**
     * With one unit, it shows only if loaded, and loop counts are always reset. With several, the
     * first unit that canShow is shown. The reset is triggered by any unlimited unit skipped
     * before it, by reaching the last unit, or by the last unit being near its limit. Example with
     * three units: unit 0 is limited and cannot show, and unit 1 can show. Unit 1 is shown, and no
     * reset happens.
     */
    public void showInterstitialAd(String position) {
        if (ads != null && ads.size() > 0) {
            int cnt = ads.size();
            ShowableAd ad;
            boolean isShown = false;
            boolean needReset = false;

            if (cnt == 1) {
                ad = ads.get(0);
                if (ad.isLoaded()) {
                    ad.showAd(position);
                    isShown = true;
                }
                needReset = true;
            } else {
                // show the first unit that may show; once set, the reset flag stays set
                for (int i = 0; i < cnt; i++) {
                    ad = ads.get(i);
                    if (ad.canShow()) {
                        needReset |= ad.isNearLimit() && i == cnt - 1;
                        ad.showAd(position);
                        isShown = true;
                        break;
                    }
                    needReset |= !ad.isLimited() || i == cnt - 1;
                }
            }

            // Reached when the one unit is unloaded or no unit passes canShow.
            if (!isShown) {
                showFallback(position);
            }

            // Cleared first so that a failure callback only resets counts when this latest show
            // did.
            loopResetPending = false;
            if (needReset) {
                loopResetPending = true;
                for (int i = 0; i < ads.size(); i++) {
                    ad = ads.get(i);
                    ad.resetLoopCount();
                }
            }
        } else {
            OkSpinManager.getInstance().showInteractive();
        }
    }

    // shows any loaded unit, otherwise hands over to the fallback provider
    private void showFallback(String position) {
        boolean isShown = false;
        if (ads != null && ads.size() > 0) {
            ShowableAd ad;
            for (int i = 0; i < ads.size(); i++) {
                ad = ads.get(i);
                // This checks isLoaded rather than canShow, so a unit skipped for its limits can
                // still be shown here.
                if (ad.isLoaded()) {
                    ad.showAd(position);
                    isShown = true;
                    break;
                }
            }
        }

        if (!isShown) {
            OkSpinManager.getInstance().showInteractive();
        }
    }

}
