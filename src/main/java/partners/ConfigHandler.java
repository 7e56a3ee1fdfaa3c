/*
 * Static facade over the partner ad managers. setup initializes the OkSpin and Roulax wrappers
 * with keys read from the settings map, then the icon bridge and the rewarded and interstitial
 * loops. The load*Timing methods pass JSON arrays to those loops. Every icon and interactive call
 * is forwarded one-to-one to IconAdBridge, with its arguments unchanged and its result returned as
 * is.
 */
package partners;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

import org.json.JSONArray;

import ads3.OkSpinManager;
import app.ads.IconAdBridge;
import app.ads.InterstitialManager;
import app.ads.RewardedVideoManager;

/**
 * The partner ad layer's hub: starts OkSpin, Roulax and the partner loops from the settings (okspin.key,
 * roulax.app.id, roulax.unit), hands the timing configs to the loops and the icon ads, and the icon and interactive
 * calls to app.ads.IconAdBridge.
 */
public class ConfigHandler {

    /**
     * The debug flag is not read here. A settings key that is absent reaches the manager's init as
     * whatever the map returns for it.
     */
    public static void setup(Application app, Map<String, String> settings, boolean debug) {
        OkSpinManager.getInstance().init(app, settings.get("okspin.key"));
        ads6.AdManager.getInstance().init(app, settings.get("roulax.app.id"), settings.get("roulax.unit"));
        IconAdBridge.getInstance().init();
        RewardedVideoManager.getInstance().init();
        InterstitialManager.getInstance().init();
    }

    /**
     * Gives OkSpin the Activity, separately from the Application-level setup above.
     */
    public static void init(Activity activity) {
        OkSpinManager.getInstance().init(activity);
    }

    /**
     * Each timing config goes to its own manager: rewarded video here, interstitials in
     * loadInterstitialTiming and icon ads in loadTiming.
     */
    public static void loadRewardedTiming(JSONArray config) {
        RewardedVideoManager.getInstance().loadConfig(config);
    }

    public static void loadInterstitialTiming(JSONArray config) {
        InterstitialManager.getInstance().loadConfig(config);
    }

    public static void loadTiming(JSONArray config) {
        IconAdBridge.getInstance().loadConfig(config);
    }

    /**
     * Size and position pass through unchanged; only the AdFly show call takes the enabled flag.
     */
    public static void adFlyShowIconAd(String placementId, int width, int height, int left, int top, boolean enabled) {
        IconAdBridge.getInstance().adFlyShowIconAd(placementId, width, height, left, top, enabled);
    }

    public static void adFlyHideIconAd(String placementId) {
        IconAdBridge.getInstance().adFlyHideIconAd(placementId);
    }

    public static void flatAdsShowIconAd(String placementId, int width, int height, int left, int top) {
        IconAdBridge.getInstance().flatAdsShowIconAd(placementId, width, height, left, top);
    }

    public static void flatAdsHideIconAd(String placementId) {
        IconAdBridge.getInstance().flatAdsHideIconAd(placementId);
    }

    public static void okSpinLoadIconAd(String placementId) {
        IconAdBridge.getInstance().okSpinLoadIconAd(placementId);
    }

    /**
     * Readiness is answered by IconAdBridge on every call; nothing is cached here.
     */
    public static boolean okSpinIsIconReady(String placementId) {
        return IconAdBridge.getInstance().okSpinIsIconReady(placementId);
    }

    public static void okSpinShowIconAd(String placementId, int width, int height, int left, int top) {
        IconAdBridge.getInstance().okSpinShowIconAd(placementId, width, height, left, top);
    }

    public static void okSpinHideIconAd(String placementId) {
        IconAdBridge.getInstance().okSpinHideIconAd(placementId);
    }

    /**
     * Interactive readiness and opening use the same placement id that IconAdBridge receives for
     * icons.
     */
    public static boolean okSpinIsInteractiveReady(String placementId) {
        return IconAdBridge.getInstance().okSpinIsInteractiveReady(placementId);
    }

    public static void okSpinOpenInteractive(String placementId) {
        IconAdBridge.getInstance().okSpinOpenInteractive(placementId);
    }
}
