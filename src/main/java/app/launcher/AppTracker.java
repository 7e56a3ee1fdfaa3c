/*
 * Puts one facade over two parallel sets of backends: nearly every public method checks
 * useNewSdk() and forwards to the newer singletons (UserSession, ConsentManager, RemoteConfig,
 * ShopManager, IapPurchaseManager, TimeSync, ConnectionManager) or to the older ones
 * (SessionManager, NetOptConfigManager, app.config2.RemoteConfig, BillingManager, BillingManager2,
 * LaunchTimer, ConnectionHub). The switch is read on every call rather than cached, so if its
 * result changes, later calls reach the other backend even when setup went to the first. Timing
 * methods share trackEvent, which builds a JSON payload for AnalyticsSdk. The activity lifecycle
 * callbacks fan out to the event bus, analytics, attribution, the ad starter and billing.
 */
package app.launcher;

import app.billing.PlayBilling;

import app.connection.ConnectionHub;

import app.billing2.BillingManager2;

import app.billing2.BillingManager;

import app.billing2.LaunchTimer;

import app.billing3.ShopManager;

import app.billing3.IapPurchaseManager;

import app.billing3.TimeSync;

import app.socket.ConnectionManager;

import app.referrer.InstallReferrerManager;

import app.config2.SessionManager;

import app.config2.NetOptConfigManager;

import attribution.config.ConsentManager;

import attribution.config.RemoteConfig;

import attribution.config.UserSession;

import actions.NetUtils;

import analytics.AnalyticsSdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AnalyticsService;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.AttributionService;
import com.appsflyer.y_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton that routes tracking, remote config, billing and lifecycle calls
 * to one of two backends, chosen by {@link #useNewSdk()}.
 */
public class AppTracker {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static final AppTracker INSTANCE = new AppTracker();

    /**
     * Set once from the wall clock at construction.
     */
    private long startTimeMillis;
    /**
     * Counts trackLaunchCount calls in this process, starting from zero.
     */
    private int launchCount;

    private AppTracker() {
        startTimeMillis = System.currentTimeMillis();
        launchCount = 0;
    }

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Becomes the enabled argument of trackEvent, which adds its boolean field only when this is
     * true.
     */
    private boolean isTrackingEnabled() {
        return y_2.isLaunchTimed();
    }

    /**
     * Builds one JSON object holding the event name, an optional duration and an optional flag,
     * then hands it to AnalyticsSdk.logJsonWrapped. Any exception from building or logging is
     * caught and printed, so reporting never throws to the caller. Example: a duration of -1 or
     * 150000 leaves out the duration field, while 5000 adds it.
     */
    private void trackEvent(String eventName, long durationMs, boolean enabled) {
        try {
            JSONObject params = new JSONObject();
            params.put(codec.StringDecoder.decode(new byte[]{}, ""), eventName);
            // only positive durations below two minutes are reported
            if (durationMs > 0 && durationMs < 120000) {
                params.put(codec.StringDecoder.decode(new byte[]{}, ""), durationMs);
            }
            if (enabled) {
                params.put(codec.StringDecoder.decode(new byte[]{}, ""), true);
            }
            AnalyticsSdk.logJsonWrapped(codec.StringDecoder.decode(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved key from UserSession under the new SDK, otherwise the cached id from
     * SessionManager.
     */
    public String getUserId() {
        if (useNewSdk()) return UserSession.getInstance().getSavedKey();
        return SessionManager.getInstance().getCachedId();
    }

    /**
     * Sends two events, each with duration -1 so neither carries a duration field; the enabled
     * flag is read once and shared by both.
     */
    public void trackInstallEvents() {
        boolean enabled = isTrackingEnabled();
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), -1, enabled);
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), -1, enabled);
    }

    /**
     * Passes y_2.millisSinceLaunch() as the duration; trackEvent keeps it only between 0 and
     * 120000 exclusive, so a call made three minutes in sends the name without a duration.
     */
    public void trackForegroundTime() {
        long timestamp = y_2.millisSinceLaunch();
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), timestamp, isTrackingEnabled());
    }

    /**
     * Answers from ConsentManager's ad-tracking permission under the new SDK and from
     * NetOptConfigManager's net-opt flag under the old one.
     */
    public boolean isNewUser() {
        if (useNewSdk())
            return ConsentManager.getInstance().isAdTrackingAllowed();
        return NetOptConfigManager.getInstance().isNetOptEnabled();
    }

    /**
     * Asks the active connection singleton to refresh its config; nothing is returned or stored
     * here.
     */
    public void refreshConfig() {
        if (useNewSdk()) ConnectionManager.getInstance().refreshConfig();
        else ConnectionHub.getInstance().refreshConfig();
    }

    /**
     * Returns a JSON string: the config JSON from UserSession, or the session JSON from
     * SessionManager.
     */
    public String getChannel() {
        if (useNewSdk()) return UserSession.getInstance().getConfigJson();
        return SessionManager.getInstance().getSessionJson();
    }

    /**
     * Returns the sampling rate from whichever remote-config store is active.
     */
    public float getScaleFactor() {
        if (useNewSdk()) return RemoteConfig.getInstance().getSamplingRate();
        return app.config2.RemoteConfig.getInstance().getSampleRate();
    }

    /**
     * Returns the sample percent from ConsentManager, or the max percent from NetOptConfigManager.
     */
    public float getRatio() {
        if (useNewSdk()) return ConsentManager.getInstance().getSamplePercent();
        return NetOptConfigManager.getInstance().getMaxPercent();
    }

    /**
     * Triggers a refresh in the active backend; no field of this class is reset.
     */
    public void resetState() {
        if (useNewSdk()) ConsentManager.getInstance().refreshConsent();
        else NetOptConfigManager.getInstance().refreshNetOpt();
    }

    /**
     * openLink passes this value as the last argument of AppHelper.openStoreIntent. It comes from
     * getAppsFlyerUid under the new SDK and from the server URL under the old one.
     */
    public String getLocale() {
        if (useNewSdk()) return ConsentManager.getInstance().getAppsFlyerUid();
        return NetOptConfigManager.getInstance().getServerUrl();
    }

    /**
     * Read fresh on each call, so every routed method follows the switch's current value.
     */
    public boolean useNewSdk() {
        return FeatureSwitches.isNewSdkOn();
    }

    /**
     * Same reporting path as trackForegroundTime, under a different event name.
     */
    public void trackBackgroundTime() {
        long timestamp = y_2.millisSinceLaunch();
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), timestamp, isTrackingEnabled());
    }

    /**
     * Posts device details collected from y_2.getContext() to the event bus as DEVICE_INFO.
     */
    public void reportDeviceInfo() {
        if (useNewSdk())
            events.EventBus.getInstance().post(events.EventType.DEVICE_INFO, NetUtils.collectDeviceInfo(y_2.getContext()));
        else
            events.EventBus.getInstance().post(events.EventType.DEVICE_INFO, NetUtils.collectDeviceInfo(y_2.getContext()));
    }

    /**
     * Same pattern: elapsed launch time as a duration, kept only below two minutes.
     */
    public void trackSessionTime() {
        long timestamp = y_2.millisSinceLaunch();
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), timestamp, isTrackingEnabled());
    }

    /**
     * Passes the id list unchanged to the active shop's product query.
     */
    public void setTagIds(List<Integer> ids) {
        if (useNewSdk())
            ShopManager.getInstance().queryProducts(ids);
        else
            BillingManager.getInstance().queryProducts(ids);
    }

    /**
     * The counter rises before reporting, so it counts every call even when the report fails
     * inside trackEvent.
     */
    public void trackLaunchCount() {
        launchCount++;
        long timestamp = y_2.millisSinceLaunch();
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), timestamp, isTrackingEnabled());
    }

    /**
     * Same reporting path as the other timing methods, under its own event name.
     */
    public void trackResumeTime() {
        long timestamp = y_2.millisSinceLaunch();
        trackEvent(codec.StringDecoder.decode(new byte[]{}, ""), timestamp, isTrackingEnabled());
    }

    /**
     * exitOnConfirm becomes show's exitOnDismiss, so with it set the neutral button and cancelling
     * both end the process.
     */
    public void showUpdateDialog(String message, boolean exitOnConfirm, String packageName, String url) {
        UpdateDialogManager.getInstance().show(message, exitOnConfirm, packageName, url);
    }

    /**
     * The new SDK restores analytics from storage; the old one initialises with an explicit
     * decoded argument.
     */
    public void initSdk(Application context) {
        if (useNewSdk()) {
            AnalyticsSdk.initFromStorage(context);
        } else {
            AnalyticsSdk.init(context, codec.StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Hands the purchase token to the active purchase manager to consume.
     */
    public void consumeBillingIapPurchase(String token) {
        if (useNewSdk())
            IapPurchaseManager.getInstance().consumeBillingIapPurchase(token);
        else
            BillingManager2.getInstance().consumeBillingIapPurchase(token);
    }

    /**
     * Forwards the event type and map to requestWithParams on the active shop manager; pMaxCreate
     * builds its maps and sends them through here.
     */
    public void logEventWithParams(int eventType, Map<String, String> params) {
        if (useNewSdk()) {
            ShopManager.getInstance().requestWithParams(eventType, params);
        } else {
            BillingManager.getInstance().requestWithParams(eventType, params);
        }
    }

    /**
     * Same routing as logEventWithParams, but with a single string value.
     */
    public void logEventWithValue(int eventType, String value) {
        if (useNewSdk()) {
            ShopManager.getInstance().requestWithValue(eventType, value);
        } else {
            BillingManager.getInstance().requestWithValue(eventType, value);
        }
    }

    /**
     * The fallback is passed on to whichever config store answers; this method adds no default of
     * its own.
     */
    public boolean getBooleanValue(String key, boolean fallback) {
        if (useNewSdk())
            return RemoteConfig.getInstance().getBooleanValue(key, fallback);
        else
            return app.config2.RemoteConfig.getInstance().getBooleanValue(key, fallback);
    }

    /**
     * Returns the feature flag for the key from the active remote-config store.
     */
    public boolean getEnableFunc(String key) {
        if (useNewSdk())
            return RemoteConfig.getInstance().getEnableFunc(key);
        else
            return app.config2.RemoteConfig.getInstance().getEnableFunc(key);
    }

    /**
     * Numeric lookup with a caller-supplied fallback, routed like the other getters.
     */
    public float getNumberValue(String key, float fallback) {
        if (useNewSdk())
            return RemoteConfig.getInstance().getNumberValue(key, fallback);
        else
            return app.config2.RemoteConfig.getInstance().getNumberValue(key, fallback);
    }

    /**
     * String lookup with a caller-supplied fallback, routed like the other getters.
     */
    public String getStringValue(String key, String fallback) {
        if (useNewSdk())
            return RemoteConfig.getInstance().getStringValue(key, fallback);
        else
            return app.config2.RemoteConfig.getInstance().getStringValue(key, fallback);
    }

    /**
     * Forwards the key to onStateChanged on the active shop manager.
     */
    public void setCustomKey(String key) {
        if (useNewSdk())
            ShopManager.getInstance().onStateChanged(key);
        else
            BillingManager.getInstance().onStateChanged(key);
    }

    /**
     * Forwards the key to onRefreshRequest on the active shop manager.
     */
    public void removeCustomKey(String key) {
        if (useNewSdk())
            ShopManager.getInstance().onRefreshRequest(key);
        else
            BillingManager.getInstance().onRefreshRequest(key);
    }

    /**
     * Reports billing setup status from IapPurchaseManager or BillingManager2.
     */
    public boolean isBillingInitSuccess() {
        if (useNewSdk())
            return IapPurchaseManager.getInstance().isBillingInitSuccess();
        else
            return BillingManager2.getInstance().isBillingInitSuccess();
    }

    /**
     * Starts a purchase flow for the product id, through PlayBilling statically or through
     * BillingManager2.
     */
    public void launchBillingFlow(String productId) {
        if (useNewSdk())
            PlayBilling.launchBillingFlow(productId);
        else
            BillingManager2.getInstance().launchBillingFlow(productId);
    }

    /**
     * Returns elapsed time from TimeSync or LaunchTimer, not a timestamp computed here.
     */
    public long getServerTime() {
        if (useNewSdk())
            return TimeSync.getInstance().elapsedTime();
        else
            return LaunchTimer.getInstance().elapsedMillis();
    }

    /**
     * Attaches the activity to the active purchase manager; savedInstanceState is not used.
     */
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (useNewSdk())
            IapPurchaseManager.getInstance().register(activity);
        else
            BillingManager2.getInstance().attachToActivity(activity);
    }

    /**
     * Releases the activity from PlayBilling.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (useNewSdk())
            PlayBilling.release(activity);
        else
            PlayBilling.release(activity);
    }

    /**
     * Calls run in a fixed order: event bus, analytics, attribution, ad starter, then billing.
     * Only the billing target differs between the branches.
     */
    public void onActivityPaused(@NonNull Activity activity) {
        if (useNewSdk()) {
            events.EventBus.getInstance().post(events.EventType.ACTIVITY_PAUSED, null);
            AnalyticsService.onPause(activity);
            AttributionService.onPause();
            com.appsflyer.MaxStarter.onPause(activity);
            IapPurchaseManager.getInstance().onPause(activity);
        } else {
            events.EventBus.getInstance().post(events.EventType.ACTIVITY_PAUSED, null);
            AnalyticsService.onPause(activity);
            AttributionService.onPause();
            com.appsflyer.MaxStarter.onPause(activity);
            BillingManager2.getInstance().onPause(activity);
        }
    }

    /**
     * Mirrors onActivityPaused, but the new-SDK branch also resumes PlayBilling before the ad
     * starter.
     */
    public void onActivityResumed(@NonNull Activity activity) {
        if (useNewSdk()) {
            events.EventBus.getInstance().post(events.EventType.ACTIVITY_RESUMED, null);
            AnalyticsService.onResume(activity);
            AttributionService.onResume();
            PlayBilling.onResume(activity);
            com.appsflyer.MaxStarter.onResume(activity);
            IapPurchaseManager.getInstance().onResume(activity);
        } else {
            events.EventBus.getInstance().post(events.EventType.ACTIVITY_RESUMED, null);
            AnalyticsService.onResume(activity);
            AttributionService.onResume();
            com.appsflyer.MaxStarter.onResume(activity);
            BillingManager2.getInstance().onResume(activity);
        }
    }

    /**
     * Puts the key into the map in every case and adds the value only when TextUtils.isEmpty
     * reports it non-null and non-empty, then sends the map through logEventWithParams, which
     * checks useNewSdk again. Example: pMaxCreate(3, "a", null) sends a one-entry map.
     */
    public void pMaxCreate(int type, String key, String value) {
        if (useNewSdk()) {
            Map<String, String> params = new HashMap<>();
            params.put(codec.StringDecoder.decode(new byte[]{}, ""), key);
            if (!TextUtils.isEmpty(value)) params.put(codec.StringDecoder.decode(new byte[]{}, ""), value);
            logEventWithParams(type, params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(codec.StringDecoder.decode(new byte[]{}, ""), key);
            if (!TextUtils.isEmpty(value)) params.put(codec.StringDecoder.decode(new byte[]{}, ""), value);
            logEventWithParams(type, params);
        }
    }

    /**
     * Asks the active shop manager to query purchases.
     */
    public void flushEvents() {
        if (useNewSdk())
            ShopManager.getInstance().queryPurchases();
        else
            BillingManager.getInstance().queryPurchases();
    }

    /**
     * Starts the install referrer manager with the application context, whatever the SDK switch
     * says.
     */
    public void initTracker(Application context) {
        InstallReferrerManager.getInstance().init(context);
    }

    public void onAppLaunch() {}

    public void onAppExit() {}
}
