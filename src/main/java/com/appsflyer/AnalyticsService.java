/*
 * Static pass-through to AnalyticsAgent, which is called without any Context. Throwables become
 * stack-trace text through Log.getStackTraceString, and activity pause and resume are reported by
 * the activity's class name.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import outside.AnalyticsAgent;

/** The app's facade over the outside analytics service: events, messages, errors and sessions. */
public class AnalyticsService {
    public static void reportError(Context context, Throwable throwable) {
        // The agent receives text, not the Throwable, so the whole trace, causes included, goes as
        // one string.
        AnalyticsAgent.reportError(Log.getStackTraceString(throwable));
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        AnalyticsAgent.onEvent(event, params);
    }

    public static void onEventValue(Context context, String event, Map<String, String> params, int value) {
        AnalyticsAgent.onEventValue(event, params, value);
    }

    /** An event with a label. */
    public static void onEvent(Context context, String event, String label) {
        AnalyticsAgent.onEvent(event, label);
    }

    public static void onMessage(Context context, String message) {
        AnalyticsAgent.onMessage(message);
    }

    public static void onEvent(Context context, String event) {
        // Sent as the labelled form with a null label.
        AnalyticsAgent.onEvent(event, null);
    }

    public static void onPause(Activity activity) {
        // The fully qualified class name identifies the screen to the agent; onResume uses the
        // same form.
        AnalyticsAgent.onPause(activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        AnalyticsAgent.onResume(activity.getClass().getName());
    }

    public static void reportError(String error) {
        AnalyticsAgent.reportError(error);
    }
}
