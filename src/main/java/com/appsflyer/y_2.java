/*
 * Application subclass whose static fields serve the whole app. onCreate stores the Application
 * and resets the launch mark, then starts the tracker and ad SDKs. The Handler is bound to the
 * main looper when the class loads. The launch mark is first set at class load and reset in
 * onCreate, so millisSinceLaunch measures from onCreate once it has run.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ads4.AdSdkFacade;
import ads4.AppHelper;
import app.launcher.AppTracker;

/**
 * The app holder: the manifest's Application. It keeps the Application, the main-thread Handler, the current
 * Activity, the foreground flag and the launch time mark, and runs the start-up in onCreate.
 */
public class y_2 extends Application {
    private static Application app;
    private static Activity activity;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
     * differences taken from it stay consistent.
     */
    private static long launchMark = SystemClock.elapsedRealtime();

    /** True while an Activity of the app is in the foreground (AdsLifecycle sets it). */
    public static boolean foreground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK starts below, so getContext already returns this Application while
        // they initialise.
        app = this;
        launchMark = SystemClock.elapsedRealtime();
        AppTracker.getInstance().initSdk(this);
        AppTracker.getInstance().initTracker(this);
        AdSdkFacade.getInstance().init3(this);
    }

    public static Application getContext() {
        return app;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** The current Activity. */
    public static Activity getActivity() {
        return activity;
    }

    /** Sets the current Activity (and the Application, when none is held yet). */
    public static void setActivity(Activity act) {
        activity = act;
        // Falls back to the Activity's Application only when onCreate has not stored one; it never
        // replaces one already held.
        if (app == null && act != null) app = act.getApplication();
    }

    /** Debug mode: the app is debuggable. */
    public static boolean isDebuggable() {
        return app != null && AppHelper.isDebuggable(app);
    }

    /** Milliseconds since the launch mark. */
    public static long millisSinceLaunch() {
        // For example, a mark of 5000 and a current reading of 8200 give 3200 ms.
        return SystemClock.elapsedRealtime() - launchMark;
    }

    /** Whether launch timing is tracked. */
    public static boolean isLaunchTimed() {
        return true;
    }
}
