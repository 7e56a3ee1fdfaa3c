package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import outside.AnalyticsAgent;

/** The app's facade over the outside analytics service: events, messages, errors and sessions. */
public class A_2 {
    public static void a(Context context, Throwable throwable) {
        AnalyticsAgent.reportError(Log.getStackTraceString(throwable));
    }

    public static void a(Context context, String event, Map<String, String> params) {
        AnalyticsAgent.onEvent(event, params);
    }

    public static void a(Context context, String event, Map<String, String> params, int value) {
        AnalyticsAgent.onEventValue(event, params, value);
    }

    /** An event with a label. */
    public static void e(Context context, String event, String label) {
        AnalyticsAgent.onEvent(event, label);
    }

    /** A message. */
    public static void m(Context context, String message) {
        AnalyticsAgent.onMessage(message);
    }

    /** An event. */
    public static void o(Context context, String event) {
        AnalyticsAgent.onEvent(event, null);
    }

    public static void onPause(Activity activity) {
        AnalyticsAgent.onPause(activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        AnalyticsAgent.onResume(activity.getClass().getName());
    }

    public static void reportError(String error) {
        AnalyticsAgent.reportError(error);
    }
}
