/*
 * Routes ad requests and configuration from the app to AdManager and the banner, interstitial and
 * rewarded hosts, and turns ad outcomes into analytics events and app callbacks. init must run
 * first: it hands the activity to MaxStarter, loads rewarded and interstitial ads, registers
 * InterstitialAdListener and RewardedAdListener on AdManager, and attaches the banner through
 * CallbackForwarder. Those listener objects read this singleton's three AdCallback fields and
 * showingInterstitial, and call back into sendEvent and recordCloseTime. The three apply methods
 * each take one JSON config and hand its main array on at most once per process.
 */
package ads2;

import analytics.AnalyticsSdk;

import ads4.BannerHost;
import ads4.InterstitialManager;
import ads4.RewardedHost;

import callbacks.AdCallback;

import partners.ConfigHandler;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.GatedLog;
import com.appsflyer.FeatureSwitches;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import util.StringDecoder;

public class AdManager2 {
    /**
     * Used as the log tag for every Log and GatedLog call in this class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final AdManager2 INSTANCE = new AdManager2();
    /**
     * One-shot guards for applyAdConfig, applyRemoteConfig and applyAdSettings. Each is set only
     * after its main array has been handed on, so a call with a missing or empty array leaves it
     * false and a later call can still apply.
     */
    private boolean firstBatchSent = false;
    private boolean secondBatchSent = false;
    private boolean thirdBatchSent = false;
    /**
     * True while the current interstitial stands in for a rewarded video, and
     * InterstitialAdListener reads it to choose the rewarded path. showAd and the
     * showRewardedVideo fallback set it to true, and showInterstitialAd sets it to false.
     */
    boolean showingInterstitial = false;
    /**
     * App callbacks, null until set. The listener classes check each one before calling it, so an
     * event with no listener set is dropped.
     */
    AdCallback adListener = null;
    AdCallback interstitialListener = null;
    AdCallback rewardedListener = null;
    /**
     * Epoch milliseconds of the last interstitial close or failure recorded by
     * InterstitialAdListener, and 0 until the first one.
     */
    private long lastCloseTime = 0L;

    private AdManager2() {
    }

    /**
     * Starts the interstitial load, then registers a new listener bound to this instance with
     * AdManager.
     */
    private void setupInterstitial(Activity activity) {
        InterstitialManager.getInstance().load(activity);
        AdManager.getInstance().setInterstitialListener(new InterstitialAdListener(this));
    }

    private void setupRewarded(Activity activity) {
        RewardedHost.getInstance().load(activity);
        AdManager.getInstance().setRewardedListener(new RewardedAdListener(this));
    }

    final void recordCloseTime() {
        lastCloseTime = new Date().getTime();
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Builds an event holding a fixed type and a data object. The data object always has itemId,
     * plus any of itemName, contentType and placement that are non-null and non-empty. For
     * example, logAdRequest passes a null name and type, so its data holds only the id and the
     * placement. Any JSON or logging exception is printed and swallowed, so callers never see a
     * failure.
     */
    final void sendEvent(String itemId, String itemName, String contentType, String placement) {
        try {
            JSONObject event = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, ""), itemId);
            if (!TextUtils.isEmpty(itemName)) {
                data.put(StringDecoder.decode(new byte[]{}, ""), itemName);
            }
            if (!TextUtils.isEmpty(contentType)) {
                data.put(StringDecoder.decode(new byte[]{}, ""), contentType);
            }
            if (!TextUtils.isEmpty(placement)) {
                data.put(StringDecoder.decode(new byte[]{}, ""), placement);
            }
            event.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            event.put(StringDecoder.decode(new byte[]{}, ""), data);
            AnalyticsSdk.logJsonObjectDefault(StringDecoder.decode(new byte[]{}, ""), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyAdConfig(String config) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + config);
        // A null or empty config returns here without touching the flag.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (firstBatchSent) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(config);
            // Partner ads must be switched on and both keys present, or nothing is loaded and the
            // flag stays false.
            if (FeatureSwitches.isPartnerAdsOn() && jsonObj.has(StringDecoder.decode(new byte[]{}, "")) && jsonObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray adConfigArray = jsonObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray timingArray = jsonObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (adConfigArray != null && adConfigArray.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager.getInstance().loadRewardedConfig(adConfigArray);
                    // Only the ad config array sets the flag. A timing array alone is applied but
                    // does not set it, so another call may apply timing again.
                    firstBatchSent = true;
                }
                if (timingArray != null && timingArray.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    ConfigHandler.loadRewardedTiming(timingArray);
                }
            }
        } catch (Exception e) {
            // A malformed config is only printed, and the flag stays unset so a corrected config
            // can still be applied.
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as applyAdConfig, but with a single timing array that goes to
     * ConfigHandler.loadTiming and alone sets secondBatchSent.
     */
    public void applyRemoteConfig(String config) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (secondBatchSent) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(config);
            if (FeatureSwitches.isPartnerAdsOn() && jsonObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray timingArray = jsonObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (timingArray != null && timingArray.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    ConfigHandler.loadTiming(timingArray);
                    secondBatchSent = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Falls back to an interstitial that is reported as a rewarded view
    public void showAd(String placementId) {
        if (AdManager.getInstance().hasRewardedVideo(placementId)) {
            AdManager.getInstance().showRewardedVideo(placementId);
            return;
        }
        showingInterstitial = true;
        AdManager.getInstance().showInterstitialAd(placementId);
    }

    /**
     * Mirrors applyAdConfig for interstitials. The interstitial array goes to AdManager and sets
     * thirdBatchSent, while the timing array goes to ConfigHandler.loadInterstitialTiming without
     * setting it.
     */
    public void applyAdSettings(String config) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        GatedLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (thirdBatchSent) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(config);
            if (FeatureSwitches.isPartnerAdsOn() && jsonObj.has(StringDecoder.decode(new byte[]{}, "")) && jsonObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray interstitialArray = jsonObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray timingArray = jsonObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (interstitialArray != null && interstitialArray.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    AdManager.getInstance().loadInterstitialConfig(interstitialArray);
                    thirdBatchSent = true;
                }
                if (timingArray != null && timingArray.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    ConfigHandler.loadInterstitialTiming(timingArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logAdRequest(String placement) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, placement);
    }

    public void logAdDisplay(String placement) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, placement);
    }

    public long getLastCloseTime() {
        return lastCloseTime;
    }

    public boolean hasInterstitialAd(String placement) {
        return AdManager.getInstance().hasInterstitialAd(placement);
    }

    /**
     * Returns true when either a rewarded video or an interstitial is ready, matching the
     * interstitial fallback in showRewardedVideo. For example, no rewarded video but a ready
     * interstitial gives true.
     */
    public boolean hasRewardedVideo(String placement) {
        boolean hasIncentive = AdManager.getInstance().hasRewardedVideo(placement);
        if (hasIncentive) {
            return true;
        }
        return hasInterstitialAd(placement);
    }

    public void start() {
        BannerHost.getInstance().start();
    }

    public void showBannerAd(int position) {
        BannerHost.getInstance().showBannerAd(position);
    }

    public void showInterstitialAd(String placement) {
        showingInterstitial = false;
        AdManager.getInstance().showInterstitialAd(placement);
    }

    public void showRewardedVideo(String placement) {
        // A request event is logged on every call, before readiness is checked.
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, placement);
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showRewardedVideo(placement);
            return;
        }
        // No rewarded video is ready, so an interstitial is marked and shown in its place, as in
        // showAd.
        showingInterstitial = true;
        AdManager.getInstance().showInterstitialAd(placement);
    }

    public void setRewardedListener(AdCallback listener) {
        rewardedListener = listener;
    }

    public void setAdListener(AdCallback listener) {
        adListener = listener;
    }

    private void attachBanner(Activity activity, ViewGroup parent) {
        // The banner host's events reach adListener through CallbackForwarder, and attach is
        // called on the object that setListener returns.
        BannerHost.getInstance().setListener(new CallbackForwarder(this)).attach(activity, parent);
    }

    public void setInterstitialListener(AdCallback listener) {
        interstitialListener = listener;
    }

    /**
     * MaxStarter receives the activity before any ad load starts here. Rewarded is set up before
     * interstitial, and the banner is attached into parent last.
     */
    public void init(Activity activity, ViewGroup parent) {
        com.appsflyer.MaxStarter.setActivity(activity);
        setupRewarded(activity);
        setupInterstitial(activity);
        attachBanner(activity, parent);
    }
}
