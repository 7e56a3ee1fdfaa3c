/*
 * Static facade that turns app calls into events and hands them to one tracker held in a shared
 * static delegate. The two-argument init must run first: it stores the uid, starts the session
 * manager with lifecycle callbacks, and picks the delegate type from ReportConfig. Until the
 * delegate exists, every logging method logs an error and drops its input. Each public log method
 * checks its input, builds a typed Event and passes it through dispatchEvent to delegate.enqueue;
 * some also apply RuleEngine filtering or forward the name to the attribution service.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import actions.DebugLog;
import app.session.SessionManager;
import analytics3.AnalyticsLogger;
import event.Event;
import event.JsonObjectEvent;
import event.MapEvent;
import event.NameStringEvent;
import event.NameValueEvent;
import event.NamedCountEvent;
import event.NullEvent;
import event.TypeTargetEvent;
import event.TypedValueEvent;
import event.DetailedEvent;
import rules.RuleEngine;
import strings.StringDecoder;

import org.json.JSONObject;

public class AnalyticsSdk {

    /**
     * Null until init builds a tracker. It is assigned once, so null doubles as the "not
     * initialized" flag that the log methods test before doing anything.
     */
    static QueueCallbacks delegate;

    /**
     * Shared log tag used by every Log call in this class.
     */
    static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * No-op overload; it does not set up the delegate, so events stay dropped until the
     * two-argument init runs.
     */
    public static void init() {
    }

    public static void setLogDebug(boolean logDebug) {
        DebugLog.setDebugEnabled(logDebug);
    }

    public static void setEnableFlag(boolean enable) {
        // Only writes SdkSettings.enabled; unlike setEnabled below, it never reaches the delegate.
        SdkSettings.enabled = enable;
    }

    public static void init(Application application, String uid) {
        // Runs before the guard, so repeated calls still refresh the stored application context.
        AppContext.init(application);
        // Only the first call sets up the tracker
        if (delegate != null) {
            return;
        }
        // Stored before shouldUseSecondaryTracker runs, because that check reads ReportConfig and
        // so depends on the uid just set.
        ReportConfig.setUid(uid);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
        AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
        try {
            // Session start failures are swallowed so that tracker setup below still happens.
            new SessionManager().start(application, new LifecycleCallbacks());
        } catch (Exception unused) {
        }
        // If construction throws, delegate stays null. The events logged below are then dropped
        // with an error, and a later init call retries setup because the guard does not return.
        try {
            if (shouldUseSecondaryTracker()) {
                delegate = new SecondaryTracker();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
            } else {
                delegate = new EventQueue();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
            }
        } catch (Exception unused2) {
        }
        try {
            DefaultParams defaultParams = new DefaultParams();
            // DefaultParams is passed as the params map. This event skips RuleEngine filtering
            // (applyRules false) and is not flushed.
            logMapEventChecked(StringDecoder.decode(new byte[]{}, ""), defaultParams, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Second start-up event has no params, is flushed, and also bypasses the rules.
        logMapEventChecked(StringDecoder.decode(new byte[]{}, ""), null, true, false);
        try {
            AnalyticsLogger.logDebug(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void initFromStorage(Application application) {
        String uid = ReportIdentity.getUid();
        // TextUtils.isEmpty covers both null and "", so a missing stored uid falls back to the
        // decoded constant.
        if (TextUtils.isEmpty(uid)) {
            uid = StringDecoder.decode(new byte[]{}, "");
        }
        init(application, uid);
    }

    /**
     * Order matters: init check, then empty-name drop, then the RuleEngine verdict for this
     * name/value pair. Only allowed pairs reach the queue. The value itself is never checked, so
     * null passes through.
     */
    public static void logFilteredEvent(String name, String value, boolean flush) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!RuleEngine.getInstance().isAllowed(name, value)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name);
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NameValueEvent(name, value), flush);
    }

    public static void logFilteredEventDefault(String name, String value) {
        logFilteredEvent(name, value, false);
    }

    /**
     * Unlike the filtered variant, this path always flushes and consults no rules; only an empty
     * type is dropped.
     */
    public static void logEvent(String type, String value) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new TypedValueEvent(type, value), true);
    }

    public static void logTargetEvent(String type, String target) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new TypeTargetEvent(type, target), true);
    }

    /**
     * Dispatches a NullEvent with flush, taking no caller input at all.
     */
    public static void logEmptyEvent() {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NullEvent(), true);
    }

    public static void logEventWithTrack(String name, String value, boolean flush) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Dispatch happens first, so an attribution failure cannot lose the queued event.
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NameStringEvent(name, value), flush);
        // Only names ending in the decoded suffix are also forwarded to attribution. Every other
        // name is queued only.
        if (name.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
            trackEvent(name);
        }
    }

    public static void logEventWithTrackDefault(String name, String value) {
        logEventWithTrack(name, value, false);
    }

    public static void onLoginSuccess(String uid, String url) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(url)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // The save runs later on the handler's thread, not inside this call. Both uid and url
            // must be non-empty, or the call only logs an error.
            AppContext.getHandler().post(new UrlSaveTask(uid, url));
        }
    }

    public static void postTimedSave(long timestamp, String token, String url) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // A timestamp of 0 or below is rejected like an empty token or url. For example,
        // postTimedSave(0L, "t", "u") only logs an error.
        if (timestamp > 0L && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(url)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AppContext.getHandler().post(new TimestampSaveTask(timestamp, token, url));
            return;
        }
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    static void onPause() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (delegate != null) {
            delegate.onPause();
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Unlike onPause, a missing delegate is ignored silently here.
     */
    private static void onResume() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public static void setEnabled(boolean enable) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + enable);
        if (delegate != null) {
            delegate.setEnabled(enable);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Writes straight to preferences and does not need init.
     */
    public static void storeAdId(String adId) {
        AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), adId);
    }

    /**
     * Passes null for the four optional ad fields; logAd leaves them out of the JSON.
     */
    public static void logAdEvent(String str, String str2, String str3, String str4, String str5, double d) {
        logAd(str, str2, str3, str4, str5, d, null, null, null, null);
    }

    /**
     * The float is widened to double before reaching logAd.
     */
    public static void logAdEventFloat(String str, String str2, String str3, String str4, String str5, float f) {
        logAd(str, str2, str3, str4, str5, f, null, null, null, null);
    }

    public static void logAdEventFull(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9, String str10, String str11) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Logs only a subset of the arguments. The full set goes into both the JSON event and the
        // DetailedEvent.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str + StringDecoder.decode(new byte[]{}, "") + str2 + StringDecoder.decode(new byte[]{}, "") + str5 + StringDecoder.decode(new byte[]{}, "") + d + StringDecoder.decode(new byte[]{}, "") + str6 + StringDecoder.decode(new byte[]{}, "") + str10);
        // The JSON event is sent first and without flush. The DetailedEvent that follows is
        // flushed through dispatchDefault.
        sendAdJson(str2, str5, d, str6, str7, str8, str9, str10, str11);
        dispatchDefault(StringDecoder.decode(new byte[]{}, ""), new DetailedEvent(str, str2, str3, str4, str5, d, str6, str7, str8, str9, str10, str11));
    }

    public static void logAd(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str + StringDecoder.decode(new byte[]{}, "") + str2 + StringDecoder.decode(new byte[]{}, "") + str5 + StringDecoder.decode(new byte[]{}, "") + d);
        // The last two JSON fields are null here. Android's JSONObject.put removes the key for a
        // null value, so those keys are left out.
        sendAdJson(str2, str5, d, str6, str7, str8, str9, null, null);
        dispatchDefault(StringDecoder.decode(new byte[]{}, ""), new DetailedEvent(str, str2, str3, str4, str5, d, str6, str7, str8, str9));
    }

    /**
     * Argument order is shifted: the first JSON field takes the caller's str5 and the second takes
     * the caller's str2. A NaN or infinite d makes put throw a JSONException. That exception is
     * caught here, so only the JSON event is lost and the caller still dispatches its
     * DetailedEvent.
     */
    private static void sendAdJson(String str, String str2, double d, String str3, String str4, String str5, String str6, String str7, String str8) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str2);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str3);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str4);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str5);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str6);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), d);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str7);
            jSONObject.put(StringDecoder.decode(new byte[]{}, ""), str8);
            // The ad fields are nested under an outer object that also carries a constant field,
            // and that outer object is what gets logged.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), jSONObject);
            logJsonObjectDefault(StringDecoder.decode(new byte[]{}, ""), jSONObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatchDefault(String name, Event event) {
        dispatchEvent(name, event, true);
    }

    /**
     * All dispatch goes through here. The name argument is a decoded constant chosen by the
     * caller, while the caller's own event name travels inside the Event.
     */
    private static void dispatchEvent(String name, Event event, boolean flush) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            delegate.enqueue(name, event, flush);
        }
    }

    private static void trackEvent(String name) {
        try {
            // Failures are caught and printed so that attribution errors never reach the caller.
            com.appsflyer.AttributionService.logEvent(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public map logging always applies the rules. Only init calls logMapEventChecked with
     * applyRules false.
     */
    public static void logMapEventDefault(String name, Map<String, Object> params, boolean flush) {
        logMapEventChecked(name, params, flush, true);
    }

    public static void logMap(String name, Map<String, Object> params) {
        logMapEventDefault(name, params, false);
    }

    public static void logMapEventChecked(String name, Map<String, Object> params, boolean flush, boolean applyRules) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The rule engine is consulted only when applyRules is true, so rule-free calls cost no
        // lookup.
        if (applyRules && !RuleEngine.getInstance().isAllowed(name, params)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name);
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new MapEvent(name, params), flush);
    }

    public static void logJsonString(String name, String json, boolean flush) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // Malformed json makes the JSONObject constructor throw, and the event is then dropped
            // with only a stack trace.
            logJsonEvent(name, new JSONObject(json), flush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logJsonStringDefault(String name, String json) {
        logJsonString(name, json, false);
    }

    public static void logJsonObjectDefault(String name, JSONObject data) {
        logJsonEvent(name, data, false);
    }

    /**
     * Unlike most log methods, this one neither rejects an empty name nor consults the rules.
     */
    public static void logJsonEvent(String name, JSONObject data, boolean flush) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new JsonObjectEvent(name, data), flush);
    }

    /**
     * Has no init check of its own; it relies on logJsonEvent to drop the event when delegate is
     * null.
     */
    public static void logJsonWrapped(String name, JSONObject data) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put(StringDecoder.decode(new byte[]{}, ""), name);
            // A null data leaves only the name field in the wrapper.
            if (data != null) {
                wrapper.put(StringDecoder.decode(new byte[]{}, ""), data);
            }
            logJsonObjectDefault(StringDecoder.decode(new byte[]{}, ""), wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logValueEvent(String name, int count) {
        logCountedEvent(name, count, false);
    }

    /**
     * Every non-empty name is also sent to attribution, unlike logEventWithTrack, which forwards
     * only names with the suffix.
     */
    public static void logCountedEvent(String name, int count, boolean flush) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NamedCountEvent(name, count), flush);
        trackEvent(name);
    }

    public static String getUid() {
        return ReportIdentity.getUid();
    }

    public static String getAdId() {
        // Returns "" when no ad id has been stored.
        return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Before init this returns silently with no error log; afterwards it asks the delegate to
     * reset its network state.
     */
    public static void flush() {
        if (delegate == null) {
            return;
        }
        delegate.onNetworkReset();
    }

    public static boolean shouldUseSecondaryTracker() {
        // True selects SecondaryTracker in init and false selects EventQueue, so the result
        // depends on the uid stored just before the call.
        return ReportConfig.isUidDefault();
    }
}
