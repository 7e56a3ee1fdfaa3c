/*
 * Static entry points that the game's script side calls into native code, covering server time,
 * billing state, network and locale lookups, remote config values, ad readiness and display,
 * analytics events and vibration. Each method either computes a value and returns it, or hands it
 * back through ExportJavaFunction.CallBackToJS with the caller's object, or forwards the request.
 * A forwarded request goes straight to AppTracker, AdSdkFacade, AnalyticsSdk or MaxStarter, or is
 * wrapped in a task object posted through y_2.getHandler(). The class holds no state besides TAG;
 * shared state lives in the AppTracker, AdSdkFacade and AdsLifecycle singletons. The init
 * overloads set AdsLifecycle.adsEnabled before posting InitAdsTask.
 */
package ad.bridge;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.AnalyticsSdk;
import actions.AppHelper;
import actions.NetUtils;
import ads4.AdSdkFacade;
import app.launcher.AppTracker;
import codec.StringDecoder;
import com.appsflyer.AnalyticsService;
import com.appsflyer.MaxStarter;
import com.appsflyer.AttributionService;
import com.appsflyer.y_2;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Tag shared by every Log call in the class, produced once by StringDecoder when the class is
     * initialised.
     */
    static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Reads the tracker's server time and passes the long, together with the object received from
     * script, to CallBackToJS instead of returning it.
     */
    public static void getServerTimeCallback(Object object) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        long time = AppTracker.getInstance().getServerTime();
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), time);
    }

    /**
     * Callback form of isBillingInitSuccess: the same AppTracker flag is delivered through
     * CallBackToJS rather than as a return value.
     */
    public static void checkBillingInitCallback(Object object) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        boolean succeed = AppTracker.getInstance().isBillingInitSuccess();
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), succeed);
    }

    /**
     * Only asks AppTracker to flush its pending events; nothing else is reset here.
     */
    public static void resetBilling() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppTracker.getInstance().flushEvents();
    }

    /**
     * Callback form of isNetworkAvailable, using the same NetUtils check on the context from y_2.
     */
    public static void checkNetworkCallback(Object object) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        boolean available = NetUtils.isNetworkConnected(y_2.getContext());
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), available);
    }

    /**
     * Goes through countryCode(), so the callback and direct paths produce the same value and the
     * same log lines.
     */
    public static void getCountryCodeCallback(Object object) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String countryCode = countryCode();
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), countryCode);
    }

    /**
     * Goes through countryLanguageCode(), so the trimming of extra locale parts applies here too.
     */
    public static void getCountryLanguageCallback(Object object) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String countryLanguageCode = countryLanguageCode();
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), countryLanguageCode);
    }

    /**
     * Delivers the AppTracker user id, the same value ipCountryCode() returns directly.
     */
    public static void getIpCountryCodeCallback(Object object) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String userId = AppTracker.getInstance().getUserId();
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), userId);
    }

    /**
     * Passed to AnalyticsSdk unchanged, with no logging or checks on this side.
     */
    public static void logJsonEvent(String eventName, JSONObject params, boolean flush) {
        AnalyticsSdk.logJsonEvent(eventName, params, flush);
    }

    /**
     * Icon ad calls do not touch the ad SDK here; the placement is wrapped in a task posted
     * through y_2.getHandler(), and this method returns without a result.
     */
    public static void adFlyHideIconAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new HideAdFlyIconTask(str));
    }

    /**
     * Size, position and the flag are carried into ShowIconAdTask as given; no range checks happen
     * on this side.
     */
    public static void adFlyShowIconAd(String placementId, int width, int height, int left, int top, boolean flag) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId);
        y_2.getHandler().post(new ShowIconAdTask(placementId, width, height, left, top, flag));
    }

    /**
     * Stores the channel id and the two trailing strings on AdsLifecycle through setError, then
     * runs the one-argument init with str2.
     */
    public static void initSdkWithChannel(String str, int nChannelID, String str2, String str3) {
        AdsLifecycle.getInstance().setError(nChannelID, str2, str3);
        init(str2);
    }

    /**
     * Synchronous check; the answer from AppHelper is returned directly to script.
     */
    public static boolean checkAppInstalled(String str) {
        return AppHelper.isAppInstalled(y_2.getContext(), str);
    }

    /**
     * Called directly on the calling thread, not posted as a task.
     */
    public static void consumeBillingIapPurchase(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        AppTracker.getInstance().consumeBillingIapPurchase(str);
    }

    /**
     * Country part of the JVM default locale, which Locale returns as an empty string when the
     * locale has no region.
     */
    public static String countryCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String country = Locale.getDefault().getCountry();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + country);
        return country;
    }

    /**
     * Uses the locale from the app context's resource configuration, not Locale.getDefault(), so
     * it can differ from countryCode() when the two locales differ.
     */
    public static String countryLanguageCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        String unit = y_2.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + unit);
        // An empty locale string skips normalisation and is returned as it is.
        if (!TextUtils.isEmpty(unit)) {
            // One decoded separator is replaced with another before splitting; String.split treats
            // its argument as a regular expression.
            unit = unit.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            String[] split = unit.split(StringDecoder.decode(new byte[]{}, ""));
            // Keep only the first two locale parts
            if (split.length>2) {
                // If the split yields three parts p0, p1 and p2, the result is p0, a decoded
                // separator, then p1; with one or two parts the replaced string is returned
                // unchanged.
                unit = split[0] + StringDecoder.decode(new byte[]{}, "") + split[1];
            }
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + unit);
        return unit;
    }

    /**
     * Banner removal is posted as a task like the other display calls.
     */
    public static void dismissBannerAd() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        y_2.getHandler().post(new DismissBannerTask());
    }

    /**
     * FlatAds hide works like the adFly variant: posted as a task with the placement string.
     */
    public static void flatAdsHideIconAd(String str2) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str2);
        y_2.getHandler().post(new HideFlatAdsIconTask(str2));
    }

    /**
     * Unlike adFlyShowIconAd there is no flag argument; the four layout values go into
     * ShowFlatAdsIconTask.
     */
    public static void flatAdsShowIconAd(String placementId, int width, int height, int left, int top) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId);
        y_2.getHandler().post(new ShowFlatAdsIconTask(placementId, width, height, left, top));
    }

    /**
     * Script text is written verbatim at verbose level under TAG.
     */
    public static void gameLog(String str) {
        Log.v(TAG, str);
    }

    /**
     * Key and fallback are handed to AppTracker, which decides which value comes back.
     */
    public static boolean getBooleanValue(String key, boolean fallback) {
        return AppTracker.getInstance().getBooleanValue(key, fallback);
    }

    /**
     * Feature switch lookup answered by AppTracker for the given key.
     */
    public static boolean getEnableFunc(String key) {
        return AppTracker.getInstance().getEnableFunc(key);
    }

    /**
     * Same pattern as getBooleanValue, returning a float.
     */
    public static float getNumberValue(String key, float fallback) {
        return AppTracker.getInstance().getNumberValue(key, fallback);
    }

    /**
     * Answered by AttributionService and returned directly.
     */
    public static String getRdType() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AttributionService.getRdType();
    }

    public static String getStringValue(String key, String fallback) {
        return AppTracker.getInstance().getStringValue(key, fallback);
    }

    /**
     * Synchronous readiness check; checkInterstitialAdCallback gives the same answer through
     * CallBackToJS.
     */
    public static boolean hasInterstitialAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdSdkFacade.getInstance().hasInterstitialAd(str);
    }

    /**
     * Synchronous readiness check; checkRewardedVideoCallback gives the same answer through
     * CallBackToJS.
     */
    public static boolean hasRewardedVideoAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdSdkFacade.getInstance().hasRewardedVideo(str);
    }

    public static void init(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The flag is set before the task is posted, so it is already true when InitAdsTask runs.
        AdsLifecycle.getInstance().adsEnabled = true;
        // InitAdsTask is posted with a delay argument of 10 rather than posted immediately.
        y_2.getHandler().postDelayed(new InitAdsTask(), 10);
    }

    public static String ipCountryCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Returns the AppTracker user id, logging it first.
        String userId = AppTracker.getInstance().getUserId();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId);
        return userId;
    }

    public static boolean isBillingInitSuccess() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Logged before being returned, so the log shows exactly what script received.
        boolean bool = AppTracker.getInstance().isBillingInitSuccess();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + bool);
        return bool;
    }

    public static boolean isNetworkAvailable() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return NetUtils.isNetworkConnected(y_2.getContext());
    }

    /**
     * Billing flow starts through AppTracker directly, not through a posted task.
     */
    public static void launchBillingFlow(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        AppTracker.getInstance().launchBillingFlow(str);
    }

    /**
     * Defaults flush to false; see the two-argument overload.
     */
    public static void logEvent(String eventName) {
        logEvent(eventName, false);
    }

    /**
     * Defaults flush to false; the empty-value check lives in the three-argument overload.
     */
    public static void logEventNormal(String eventName, String value) {
        logEventNormal(eventName, value, false);
    }

    /**
     * Defaults flush to false; see the three-argument overload.
     */
    public static void logEventStatus(String eventName, String value) {
        logEventStatus(eventName, value, false);
    }

    /**
     * Newbyear calls follow the icon pattern: each wraps its arguments in a task posted through
     * y_2.getHandler().
     */
    public static void newbyearHideIconAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new HideNewbyearIconTask(str));
    }

    public static void newbyearHideInteractive(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new HideNewbyearInteractiveTask(str));
    }

    public static void newbyearOpenInteractive(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new OpenNewbyearInteractiveTask(str));
    }

    public static void newbyearShowIconAd(String placementId, int width, int height, int left, int top) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId);
        y_2.getHandler().post(new ShowAdIconTask(placementId, width, height, left, top));
    }

    public static void okSpinHideIconAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new HideOkSpinIconTask(str));
    }

    /**
     * Readiness comes from AdSdkFacade synchronously and is logged before being returned.
     */
    public static boolean okSpinIsIconReady(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        boolean okSpinIsIconReady = AdSdkFacade.getInstance().okSpinIsIconReady(str);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + okSpinIsIconReady);
        return okSpinIsIconReady;
    }

    /**
     * Same as okSpinIsIconReady for the interactive unit, without logging the result.
     */
    public static boolean okSpinIsInteractiveReady(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        return AdSdkFacade.getInstance().okSpinIsInteractiveReady(str);
    }

    /**
     * Loading is posted as a task; okSpinIsIconReady can be polled afterwards to see whether it
     * became ready.
     */
    public static void okSpinLoadIconAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new LoadOkSpinIconTask(str));
    }

    public static void okSpinOpenInteractive(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        y_2.getHandler().post(new OpenOkSpinInteractiveTask(str));
    }

    public static void okSpinShowIconAd(String placementId, int width, int height, int left, int top) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placementId);
        y_2.getHandler().post(new ShowOkSpinIconTask(placementId, width, height, left, top));
    }

    /**
     * The one-argument form posts LogOccurrenceTask; the two-argument onEvent posts
     * RecordEventTask instead.
     */
    public static void onEvent(String eventName) {
        Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
        y_2.getHandler().post(new LogOccurrenceTask(eventName));
    }

    public static void onEventMap(String eventName, String paramsJson) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // When jsonToMap returns null, nothing is posted and the event is dropped after the log
        // line.
        Map<String, String> jsonToMap = AppHelper.jsonToMap(paramsJson);
        if (jsonToMap != null) {
            y_2.getHandler().post(new TrackEventTask(eventName, jsonToMap));
        }
    }

    public static void onEventValue(String eventName, String paramsJson, int value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Map<String, String> jsonToMap = AppHelper.jsonToMap(paramsJson);
        // Unlike onEventMap, a null map is replaced by an empty HashMap, so the event is still
        // sent with its value.
        if (jsonToMap == null) {
            jsonToMap = new HashMap<>();
        }
        // Delegates to the map overload, which posts TrackEventValueTask.
        onEventValue(eventName, jsonToMap, value);
    }

    /**
     * Login details go straight to AnalyticsSdk.
     */
    public static void onLoginSuccess(String str, String str2) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AnalyticsSdk.onLoginSuccess(str, str2);
    }

    public static void openAppInPlay(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Store page opening is posted as a task with the given string.
        y_2.getHandler().post(new OpenAppInPlayTask(str));
    }

    public static void openWebPage(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        // Logs the URL, then posts OpenUrlTask.
        y_2.getHandler().post(new OpenUrlTask(str));
    }

    public static void orderHistory(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Removes the given custom key from AppTracker; updateOrderState sets one.
        AppTracker.getInstance().removeCustomKey(str);
    }

    /**
     * Logs an ad request, checks readiness, and reports it to script before posting ShowAdTask.
     * The show task is posted only when the check is true.
     */
    public static void loadAndCheckRewardedAd(Object object, String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdSdkFacade.getInstance().logAdRequest(str);
        boolean hasRewardedVideo = AdSdkFacade.getInstance().hasRewardedVideo(str);
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), hasRewardedVideo);
        if (hasRewardedVideo) {
            y_2.getHandler().post(new ShowAdTask(str));
        }
    }

    /**
     * The JSON text becomes a map first; a null or empty map is logged as an error and not
     * forwarded. Any exception is printed and not rethrown, so script never sees a failure.
     */
    public static void pMaxCommonCreate(int i, String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + i);
        try {
            Map<String, String> jsonToMap = AppHelper.jsonToMap(str);
            if (jsonToMap == null || jsonToMap.isEmpty()) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + str);
            } else {
                AppTracker.getInstance().logEventWithParams(i, jsonToMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from AppTracker are printed and swallowed.
     */
    public static void pMaxCreate(int i, String str, String str2) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + i);
        try {
            AppTracker.getInstance().pMaxCreate(i, str, str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each array element is cast to Integer. For an array [3, 7, 2.5], 3 and 7 are added, then 2.5
     * (a Double) throws ClassCastException. The catch then leaves the list as [3, 7].
     */
    public static void pMaxGetConfig(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        List<Integer> arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONArray(StringDecoder.decode(new byte[]{1, 14, 90, 86, 57, 88, 6, 18}, ""));
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add((Integer) jSONArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so setTagIds is called even when parsing fails, with an empty list
        // if str is not valid JSON.
        AppTracker.getInstance().setTagIds(arrayList);
    }

    public static void preLoadRewardedAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts HasRewardedVideoTask; readiness can then be read with hasRewardedVideoAd or a
        // callback form.
        y_2.getHandler().post(new HasRewardedVideoTask(str));
    }

    public static void checkInterstitialAdCallback(Object object, String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Readiness delivered through CallBackToJS with the caller's object.
        boolean hasInterstitialAd = AdSdkFacade.getInstance().hasInterstitialAd(str);
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), hasInterstitialAd);
    }

    public static void checkRewardedVideoCallback(Object object, String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        boolean hasRewardedVideo = AdSdkFacade.getInstance().hasRewardedVideo(str);
        ExportJavaFunction.CallBackToJS(object, StringDecoder.decode(new byte[]{}, ""), hasRewardedVideo);
    }

    public static void reportError(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Error text is forwarded to AnalyticsService unchanged.
        AnalyticsService.reportError(str);
    }

    public static void rewardedAdBtnExposure(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Records that a rewarded button was shown through AdSdkFacade.logAdDisplay; no ad is
        // requested.
        AdSdkFacade.getInstance().logAdDisplay(str);
    }

    public static float serverTimeMillis() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The long is cast to float, so a large millisecond count is rounded to the nearest float;
        // serverTimeMillisLong returns the exact long.
        return (float) AppTracker.getInstance().getServerTime();
    }

    public static long serverTimeMillisLong() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AppTracker.getInstance().getServerTime();
    }

    public static void setLogDebug(boolean logDebug) {
        // Logs the new setting, then applies it to AnalyticsSdk.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + logDebug);
        AnalyticsSdk.setLogDebug(logDebug);
    }

    public static void showBannerAd(int position) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The position code is passed to ShowBannerTask as given.
        y_2.getHandler().post(new ShowBannerTask(position));
    }

    public static void showInterstitialAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // No readiness check here; the task receives the placement string as given.
        y_2.getHandler().post(new ShowInterstitialTask(str));
    }

    public static void showMediationDebugger() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // The activity comes from AdsLifecycle; any exception is printed rather than passed to
            // script.
            MaxStarter.showMediationDebugger(AdsLifecycle.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous form of loadAndCheckRewardedAd. True means ShowAdTask was posted, not that the
     * ad has already appeared.
     */
    public static boolean showRewardedAdImmediate(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdSdkFacade.getInstance().logAdRequest(str);
        if (AdSdkFacade.getInstance().hasRewardedVideo(str)) {
            y_2.getHandler().post(new ShowAdTask(str));
            return true;
        }
        return false;
    }

    public static void showRewardedVideoAd(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts the show task without a readiness check or request log, unlike
        // showRewardedAdImmediate.
        y_2.getHandler().post(new ShowRewardedVideoTask(str));
    }

    public static void stuffCreate(int nTaskID, String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + nTaskID);
        try {
            // Exceptions from AppTracker are printed and swallowed.
            AppTracker.getInstance().logEventWithValue(nTaskID, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateOrderState(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Sets the given custom key on AppTracker; orderHistory removes one.
        AppTracker.getInstance().setCustomKey(str);
    }

    public static void vibrateCancel() {
        // Vibration calls carry no logging; each posts its own task.
        y_2.getHandler().post(new VibrateCancelTask());
    }

    public static void vibrateOneShot(int millis, int amplitude) {
        y_2.getHandler().post(new VibrateOneShotTask(millis, amplitude));
    }

    public static void vibrateWaveform(String json, int repeat) {
        // The pattern JSON and repeat value reach VibrateWaveformTask unparsed.
        y_2.getHandler().post(new VibrateWaveformTask(json, repeat));
    }

    public static void logEvent(String eventName, boolean flush) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + flush);
        // An event name equal to this decoded string is ignored; any other name is logged with a
        // count of 1.
        if (StringDecoder.decode(new byte[]{}, "").equals(eventName)) {
            return;
        }
        AnalyticsSdk.logCountedEvent(eventName, 1, flush);
    }

    public static void logEventNormal(String eventName, String value, boolean flush) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + flush);
        // TextUtils.isEmpty catches both null and "", which are logged as an error and not sent.
        if (TextUtils.isEmpty(value)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        try {
            AnalyticsSdk.logFilteredEvent(eventName, value, flush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEventStatus(String eventName, String value, boolean flush) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + value
                + StringDecoder.decode(new byte[]{}, "") + flush);
        // Same name guard as logEvent; the value itself is not checked.
        if (StringDecoder.decode(new byte[]{}, "").equals(eventName)) {
            return;
        }
        AnalyticsSdk.logEventWithTrack(eventName, value, flush);
    }

    public static void setAdExtraParameter(String adUnitId, String key, Object value) {
        // Passed straight to MaxStarter without logging.
        MaxStarter.setExtraParameter(adUnitId, key, value);
    }

    public static void onEvent(String eventName, String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Posts RecordEventTask with the name and value.
        y_2.getHandler().post(new RecordEventTask(eventName, value));
    }

    public static void init(String str, int nChannelID, String str2) {
        // Same as initSdkWithChannel but with "" as the last setError argument.
        AdsLifecycle.getInstance().setError(nChannelID, str2,"");
        init(str2);
    }

    public static void onEventMap(String eventName, Map<String, String> map) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // A null map is dropped without posting.
        if (map != null) {
            y_2.getHandler().post(new TrackEventTask(eventName, map));
        }
    }

    public static void onEventValue(String eventName, Map<String, String> map, int value) {
        Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
        // Reached from the JSON overload with a map that is never null; direct callers passing
        // null are dropped here.
        if (map != null) {
            y_2.getHandler().post(new TrackEventValueTask(eventName, map, value));
        }
    }

    public static void logEventNormal(String eventName, Map<String, Object> map) {
        // Defaults flush to false.
        logEventNormal(eventName, map, false);
    }

    public static void logEventNormal(String eventName, Map<String, Object> map, boolean flush) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "")+ eventName + StringDecoder.decode(new byte[]{}, "") + flush);
        // Unlike the string overload there is no empty check; the map goes to AnalyticsSdk as
        // given.
        AnalyticsSdk.logMapEventDefault(eventName, map, flush);
    }
}
