/*
 * Stand-in for Firebase Analytics (Firebase is not available here). It keeps and logs the events the app logs, with
 * the user agent of the SDK libraries; the Firebase components it registers (the user-agent publisher, the app with the
 * SDK it targets, the Kotlin version) are made by the app's tortatra package.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.ArrayList;
import java.util.List;

import tortatra.KotlinVersionReader;
import tortatra.LibraryComponents;
import tortatra.UserAgentBuilder;
import tortatra.UserAgentSource;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private final ComponentRuntime components;
    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        List<Component<?>> list = new ArrayList<>();
        list.add(UserAgentBuilder.component());
        list.add(LibraryComponents.contextComponent(context.getPackageName(),
                c -> String.valueOf(c.getApplicationInfo().targetSdkVersion)));
        String kotlin = KotlinVersionReader.getKotlinVersion();
        if (kotlin != null) {
            list.add(LibraryComponents.create("kotlin", kotlin));
        }
        components = new ComponentRuntime(context, list);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** The registered components (the user agent is one). */
    public ComponentRuntime getComponents() {
        return components;
    }

    public synchronized void logEvent(String name, Bundle params) {
        String event = name + " " + params;
        // The event is kept in memory and written to logcat; unlike Firebase Analytics, nothing is
        // uploaded.
        events.add(event);
        Log.i(TAG, event + " [" + components.get(UserAgentSource.class).getUserAgent() + "]");
    }

    /** logEvent under its short name. */
    public void c(String name, Bundle params) {
        logEvent(name, params);
    }

    /** The events logged so far ("name params"). */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
