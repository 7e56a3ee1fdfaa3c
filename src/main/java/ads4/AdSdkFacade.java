/*
 * Gives the game one singleton entry point into the ad stack. Most methods pass straight through
 * to AdManager2 for banner, interstitial and rewarded ads, to IconAdManager for icon ads, or to
 * ConfigHandler for partner icon ads. The ConfigHandler calls run only while
 * FeatureSwitches.isPartnerAdsOn() is true. init3 registers GameAdCallback listeners and records
 * the launch. When ConfigManager has settings, it starts MaxStarter and the SDKs in initSdks, and
 * it also registers a NetOptCallback when net-opt is on. attachBanner separately binds AdManager2,
 * and the partners when enabled, to an activity and the container that receives the banner.
 */
package ads4;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.ad.ctrl.admob.AppOpenAdManager;
import com.appsflyer.MaxStarter;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.y_2;
import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import callbacks.AdCallback;
import iconads.AdEventListener;
import com.appsflyer.ad.newbyear.icon.IconAdManager;
import ads2.AdManager;
import ads2.AdManager2;
import ads2.AnalyticsTracker;
import app.config.ConfigManager;
import partners.ConfigHandler;
import codec.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdSdkFacade {
    /**
     * Filled in by the static block from a decoded string, and used as the log tag by initSdks and
     * init3.
     */
    private static String TAG = "";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdSdkFacade instance = new AdSdkFacade();

    private boolean initialized = false;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private AdSdkFacade() {
    }

    /**
     * Turns a flat JSON object into a string map and returns null for empty text or unparsable
     * JSON. Keys that are empty are skipped, and values are read with getString, which coerces
     * numbers and booleans to text. A pair whose value equals the decoded constant is left out, so
     * {"a":"x","":"y"} gives {a=x} unless "x" is that constant.
     */
    private Map<String, String> parseToMap(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(obj);

            Map<String, String> data = new HashMap<>();

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value = "";
                if (jsonObject.has(key)) {
                    value = jsonObject.getString(key);
                }

                // Filtering here means a caller cannot tell a dropped key from a key that was
                // never present.
                if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                    data.put(key, value);
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AdSdkFacade getInstance() {
        return instance;
    }

    public void applyRemoteConfig(final String config) {
        AdManager2.getInstance().applyRemoteConfig(config);
    }

    public void showAd(final String adUnit) {
        AdManager2.getInstance().showAd(adUnit);
    }

    public void applyAdSettings(final String config) {
        AdManager2.getInstance().applyAdSettings(config);
    }

    public void logAdRequest(final String adUnit) {
        AdManager2.getInstance().logAdRequest(adUnit);
    }

    public void parseIconAds(final String config) {
        IconAdManager.getInstance().parseAds(config);
    }

    public void setInterstitialListener(AdCallback adListener) {
        AdManager2.getInstance().setInterstitialListener(adListener);
    }

    public void logAdDisplay(String placementId) {
        AdManager2.getInstance().logAdDisplay(placementId);
    }

    /**
     * Partner icon calls like this one do nothing while the partner-ads switch is off.
     */
    public void adFlyHideIconAd(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.adFlyHideIconAd(adUnit);
        }
    }

    public void adFlyShowIconAd(String adUnit, int width, int height, int left, int top, boolean forceTest) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.adFlyShowIconAd(adUnit, width, height, left, top, forceTest);
        }
    }


    public void setRewardedListener(AdCallback adListener) {
        AdManager2.getInstance().setRewardedListener(adListener);
    }

    public void applyAdConfig(String config) {
        AdManager2.getInstance().applyAdConfig(config);
    }

    public void setAdListener(AdCallback adListener) {
        AdManager2.getInstance().setAdListener(adListener);
    }

    public void flatAdsHideIconAd(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.flatAdsHideIconAd(adUnit);
        }
    }

    public void flatAdsShowIconAd(String adUnit, int width, int height, int left, int top) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.flatAdsShowIconAd(adUnit, width, height, left, top);
        }
    }

    public boolean hasInterstitialAd(String placementId) {
        return AdManager2.getInstance().hasInterstitialAd(placementId);
    }

    public boolean hasRewardedVideo(String placementId) {
        return AdManager2.getInstance().hasRewardedVideo(placementId);
    }

    /**
     * Hiding a newbyear icon is recorded through IconAdManager.markShown.
     */
    public void newbyearHideIconAd(String adUnit) {
        IconAdManager.getInstance().markShown(adUnit);
    }

    public void newbyearHideInteractive(String adUnit) {
        IconAdManager.getInstance().closeInteractive(adUnit);
    }

    public void newbyearOpenInteractive(String adUnit) {
        IconAdManager.getInstance().openInteractive(adUnit);
    }

    public void okSpinHideIconAd(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.okSpinHideIconAd(adUnit);
        }
    }

    /**
     * Reports false, not an error, while partner ads are switched off.
     */
    public boolean okSpinIsIconReady(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            return ConfigHandler.okSpinIsIconReady(adUnit);
        }
        return false;
    }

    public boolean okSpinIsInteractiveReady(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            return ConfigHandler.okSpinIsInteractiveReady(adUnit);
        }
        return false;
    }

    public void okSpinLoadIconAd(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.okSpinLoadIconAd(adUnit);
        }
    }

    public void okSpinOpenInteractive(String adUnit) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.okSpinOpenInteractive(adUnit);
        }
    }

    public void okSpinShowIconAd(String adUnit, int width, int height, int left, int top) {
        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.okSpinShowIconAd(adUnit, width, height, left, top);
        }
    }

    public void start() {
        AdManager2.getInstance().start();
    }

    public void showBannerAd(int dpHeight) {
        AdManager2.getInstance().showBannerAd(dpHeight);
    }

    public void showInterstitialAd(String placementId) {
        AdManager2.getInstance().showInterstitialAd(placementId);
    }

    public void showRewardedVideo(String placementId) {
        AdManager2.getInstance().showRewardedVideo(placementId);
    }

    /**
     * AdManager is initialised first, then the partners are set up with the current debug flag.
     * App-open ads start only when MaxStarter's ad platform equals the decoded constant; otherwise
     * just a log line is written.
     */
    private void initSdks(Application app, Map<String, String> settings) {
        AdManager.getInstance().init();

        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.setup(app, settings, y_2.isDebuggable());
        }

        if (TextUtils.equals(MaxStarter.getAdPlatform(), StringDecoder.decode(new byte[]{}, ""))) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));

            AppOpenAdManager.getInstance().initialize(app, settings);
        } else {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }


    public void init3(Application app) {
        // Interstitial and icon events share GameAdCallback(false), while the rewarded listener
        // gets GameAdCallback(true).
        setInterstitialListener(new GameAdCallback(false));
        setRewardedListener(new GameAdCallback(true));
        addEventListener(new GameAdCallback(false));
        AnalyticsTracker.getInstance().onLaunch();
        Map<String, String> settings = ConfigManager.getInstance().getSettings();
        // With no settings, MaxStarter and initSdks are skipped and only an error is logged, but
        // the gold-source step below still runs.
        if (settings != null) {
            // The net-opt switch is read once, so MaxStarter and the listener registration below
            // see the same value.
            boolean netOptEnabled = FeatureSwitches.isNetOptOn();
            MaxStarter.start(app, settings, netOptEnabled);

            initSdks(app, settings);

            if (netOptEnabled) {
                NetOptCtrl.getInstance().setNetOptListener(new NetOptCallback(this));
            }
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }

        // Any exception from gold-source setup is printed and swallowed, so init3 always returns
        // normally.
        try {
            if (FeatureSwitches.isGoldSourceOn()) {
                GoldSourceVersionF.getInstance().setDebugSettings(DebugSettings.builder().setAssetsDex(true)
                        .setDevicePkgsDisable(true).build()).
                        initialize(StringDecoder.decode(new byte[]{}, ""), FeatureSwitches.getAppKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be given a live activity and container; AdManager2.init receives both for its banner.
     */
    public void attachBanner(Activity activity, ViewGroup addViewTo) {
        AdManager2.getInstance().init(activity, addViewTo);

        if (FeatureSwitches.isPartnerAdsOn()) {
            ConfigHandler.init(activity);
        }
    }

    public void addEventListener(AdEventListener listener) {
        IconAdManager.getInstance().setAdListener(listener);
    }

    /**
     * The width, height, left and top values go unchanged to IconAdManager for placing the icon.
     */
    public void showIcon(Activity activity, String location, int width, int height, int left, int top) {
        IconAdManager.getInstance().showAd(activity, location, width, height, left, top);
    }
}
