/*
 * Holds the single ad lifecycle state and passes the host activity's lifecycle callbacks on to the
 * tracker and, when the feature switch is on, to the network controller. start installs the AdsApi
 * delegate into AdsController, records the activity and sets started, which
 * AdsController.flushPending requires. It also attaches the banner and splash overlay. If an
 * activity resumes before start has run, the banner is attached once to that activity's content
 * view.
 */
package ad.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.launcher.AppTracker;
import ads4.AdSdkFacade;
import codec.StringDecoder;
import com.appsflyer.y_2;

public class AdsLifecycle {
    private static AdsLifecycle instance = new AdsLifecycle();

    public static AdsLifecycle getInstance() {
        return instance;
    }

    public Activity activity = null;
    /**
     * Read by AdsController.flushPending, which refuses to replay parked values while this is
     * false.
     */
    public boolean started = false;
    /**
     * Set true after the first banner attach, by start or by onActivityResumed, so the fallback
     * attach in onActivityResumed happens at most once.
     */
    private boolean initialized = false;
    public boolean adsEnabled = false;
    public int errorCode = 0;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String errorMessage = "";

    private AdsLifecycle() {

    }

    public interface EventCallback {
        void onEvent(String eventName, String userId);
    }

    /**
     * The delegate is installed before started becomes true, so a later flushPending replays into
     * the caller's delegate and not the default one.
     */
    public void start(Activity act, AdsApi callbackDelegate, ViewGroup adParentView) {
        y_2.setActivity(act);
        AdsController.getInstance().setDelegate(callbackDelegate);
        this.activity = act;
        started = true;
        AdSdkFacade.getInstance().attachBanner(act, adParentView);
        actions.SplashOverlay.getInstance().show(act, adParentView);
        initialized = true;
    }

    /**
     * Stores the code and messageFriendly, which getErrorCode and getErrorMessage then return.
     */
    public void setError(int code, String message, String messageFriendly) {
        this.errorCode = code;
        this.errorMessage = messageFriendly;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AppTracker.getInstance()
                .onActivityCreated(activity, savedInstanceState);
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        AppTracker.getInstance()
                .onActivityDestroyed(activity);
        // The switch is checked on every callback, so the network controller sees only the events
        // that arrive while it is on.
        if (com.appsflyer.FeatureSwitches.isNetOptOn()) {
            com.appsflyer.netopt.netopt.NetOptCtrl
                    .getInstance().onActivityDestroyed(activity);
        }
    }

    public void onActivityPaused(@NonNull Activity activity) {
        // Cleared here and set again in onActivityResumed, so it tracks whether an activity is in
        // the foreground.
        com.appsflyer.y_2.foreground = false;
        AppTracker.getInstance()
                .onActivityPaused(activity);
    }

    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
        if (com.appsflyer.FeatureSwitches.isNetOptOn()) {
            com.appsflyer.netopt.netopt.NetOptCtrl
                    .getInstance()
                    .onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onActivityResumed(@NonNull Activity activity) {
        com.appsflyer.y_2.foreground = true;
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());

        // Fallback used when start was not called before the first resume: the banner goes into
        // the activity's content view.
        if (!initialized) {
            try {
                ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                AdSdkFacade.getInstance().attachBanner(activity, rootView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Set even when the attach threw, so a failed fallback is not tried again on later
            // resumes.
            initialized = true;
        }


        AppTracker.getInstance()
                .onActivityResumed(activity);
        if (com.appsflyer.FeatureSwitches.isNetOptOn()) {
            com.appsflyer.netopt.netopt.NetOptCtrl
                    .getInstance().onActivityResumed(activity);
        }
    }

    public void onActivityStarted(@NonNull Activity activity) {
        if (com.appsflyer.FeatureSwitches.isNetOptOn()) {
            com.appsflyer.netopt.netopt.NetOptCtrl
                    .getInstance().onActivityStarted(activity);
        }
    }

    public void onActivityStopped(@NonNull Activity activity) {

    }
}
