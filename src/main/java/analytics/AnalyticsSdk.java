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

    static QueueCallbacks delegate;

    static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void init() {
    }

    public static void setLogDebug(boolean logDebug) {
        DebugLog.setDebugEnabled(logDebug);
    }

    public static void setEnableFlag(boolean enable) {
        SdkSettings.enabled = enable;
    }

    public static void init(Application application, String str) {
        AppContext.init(application);
        // Only the first call sets up the tracker
        if (delegate != null) {
            return;
        }
        ReportConfig.setUid(str);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        AppUtils.putLong3(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
        try {
            new SessionManager().start(application, new LifecycleCallbacks());
        } catch (Exception unused) {
        }
        try {
            if (shouldUseSecondaryTracker()) {
                delegate = new SecondaryTracker();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
            } else {
                delegate = new EventQueue();
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
            }
        } catch (Exception unused2) {
        }
        try {
            DefaultParams defaultParams = new DefaultParams();
            logMapEventChecked(StringDecoder.decode(new byte[]{}, ""), defaultParams, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        if (TextUtils.isEmpty(uid)) {
            uid = StringDecoder.decode(new byte[]{}, "");
        }
        init(application, uid);
    }

    public static void logFilteredEvent(String str, String str2, boolean z) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!RuleEngine.getInstance().isAllowed(str, str2)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NameValueEvent(str, str2), z);
    }

    public static void logFilteredEventDefault(String str, String str2) {
        logFilteredEvent(str, str2, false);
    }

    public static void logEvent(String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new TypedValueEvent(str, str2), true);
    }

    public static void logTargetEvent(String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new TypeTargetEvent(str, str2), true);
    }

    public static void logEmptyEvent() {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NullEvent(), true);
    }

    public static void logEventWithTrack(String str, String str2, boolean z) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NameStringEvent(str, str2), z);
        if (str.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
            trackEvent(str);
        }
    }

    public static void logEventWithTrackDefault(String str, String str2) {
        logEventWithTrack(str, str2, false);
    }

    public static void onLoginSuccess(String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AppContext.getHandler().post(new UrlSaveTask(str, str2));
        }
    }

    public static void postTimedSave(long value, String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (value > 0L && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AppContext.getHandler().post(new TimestampSaveTask(value, str, str2));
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

    private static void onResume() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public static void setEnabled(boolean z) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + z);
        if (delegate != null) {
            delegate.setEnabled(z);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public static void storeValue(String str) {
        AppUtils.putString3(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), str);
    }

    public static void logAdEvent(String str, String str2, String str3, String str4, String str5, double d) {
        logAd(str, str2, str3, str4, str5, d, null, null, null, null);
    }

    public static void logAdEventFloat(String str, String str2, String str3, String str4, String str5, float f) {
        logAd(str, str2, str3, str4, str5, f, null, null, null, null);
    }

    public static void logAdEventFull(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9, String str10, String str11) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str + StringDecoder.decode(new byte[]{}, "") + str2 + StringDecoder.decode(new byte[]{}, "") + str5 + StringDecoder.decode(new byte[]{}, "") + d + StringDecoder.decode(new byte[]{}, "") + str6 + StringDecoder.decode(new byte[]{}, "") + str10);
        sendAdJson(str2, str5, d, str6, str7, str8, str9, str10, str11);
        dispatchDefault(StringDecoder.decode(new byte[]{}, ""), new DetailedEvent(str, str2, str3, str4, str5, d, str6, str7, str8, str9, str10, str11));
    }

    public static void logAd(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str + StringDecoder.decode(new byte[]{}, "") + str2 + StringDecoder.decode(new byte[]{}, "") + str5 + StringDecoder.decode(new byte[]{}, "") + d);
        sendAdJson(str2, str5, d, str6, str7, str8, str9, null, null);
        dispatchDefault(StringDecoder.decode(new byte[]{}, ""), new DetailedEvent(str, str2, str3, str4, str5, d, str6, str7, str8, str9));
    }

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
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), jSONObject);
            logJsonObjectDefault(StringDecoder.decode(new byte[]{}, ""), jSONObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatchDefault(String str, Event event) {
        dispatchEvent(str, event, true);
    }

    private static void dispatchEvent(String str, Event event, boolean z) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            delegate.enqueue(str, event, z);
        }
    }

    private static void trackEvent(String str) {
        try {
            com.appsflyer.w_2.logEvent(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMapEventDefault(String str, Map<String, Object> map, boolean z) {
        logMapEventChecked(str, map, z, true);
    }

    public static void logMap(String str, Map<String, Object> map) {
        logMapEventDefault(str, map, false);
    }

    public static void logMapEventChecked(String str, Map<String, Object> map, boolean z, boolean z2) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (z2 && !RuleEngine.getInstance().isAllowed(str, map)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new MapEvent(str, map), z);
    }

    public static void logJsonString(String str, String str2, boolean z) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            logJsonEvent(str, new JSONObject(str2), z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logJsonStringDefault(String str, String str2) {
        logJsonString(str, str2, false);
    }

    public static void logJsonObjectDefault(String str, JSONObject jSONObject) {
        logJsonEvent(str, jSONObject, false);
    }

    public static void logJsonEvent(String str, JSONObject jSONObject, boolean z) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new JsonObjectEvent(str, jSONObject), z);
    }

    public static void logJsonWrapped(String str, JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), str);
            if (jSONObject != null) {
                jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), jSONObject);
            }
            logJsonObjectDefault(StringDecoder.decode(new byte[]{}, ""), jSONObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logValueEvent(String str, int i) {
        logCountedEvent(str, i, false);
    }

    public static void logCountedEvent(String str, int i, boolean z) {
        if (delegate == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchEvent(StringDecoder.decode(new byte[]{}, ""), new NamedCountEvent(str, i), z);
        trackEvent(str);
    }

    public static String getUid() {
        return ReportIdentity.getUid();
    }

    public static String getStoredValue() {
        return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static void flush() {
        if (delegate == null) {
            return;
        }
        delegate.onNetworkReset();
    }

    public static boolean shouldUseSecondaryTracker() {
        return ReportConfig.isUidDefault();
    }
}
