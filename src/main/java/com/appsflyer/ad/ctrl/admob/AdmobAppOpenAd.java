/*
 * Shows a full-screen app-open ad when the process returns to the foreground, if one is loaded.
 * The constructor registers the object for activity callbacks, which keep currentActivity pointing
 * at the latest started or resumed activity, and for process lifecycle events, whose ON_START runs
 * showAdIfAvailable. When nothing can be shown, fetchAd requests an ad. AppOpenLoadCallback stores
 * the result in appOpenAd, and AppOpenContentCallback clears it after dismissal, resets
 * isShowingAd and loads the next one. recycle undoes both registrations and clears the unit id so
 * later fetches stop.
 */
package com.appsflyer.ad.ctrl.admob;

import analytics.AnalyticsSdk;
import decoder.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdmobAppOpenAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {


    private final Application myApplication;
    /**
     * Written by the activity callbacks and set to null after any activity is destroyed, which
     * makes isAdAvailable false until another activity starts or resumes.
     */
    private Activity currentActivity;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Unit id passed to AppOpenAd.load, replaced by updateUnitId and cleared by recycle; it is
     * package-private so AppOpenContentCallback can report it in analytics events.
     */
    String AD_UNIT_ID = "";

    /**
     * Written by AppOpenLoadCallback and set back to null by AppOpenContentCallback on dismissal;
     * non-null means an ad is ready to show.
     */
    AppOpenAd appOpenAd = null;

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Static, so the flag is shared by every instance; it is set when an ad appears and cleared on
     * dismissal, which stops a second show while one is on screen.
     */
    static boolean isShowingAd = false;

    /**
     * Registering here means the object reacts to activity and foreground events as soon as it
     * exists; recycle must be called to detach it.
     */
    public AdmobAppOpenAd(Application myApplication, String AD_UNIT_ID) {
        this.AD_UNIT_ID = AD_UNIT_ID;
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Forwards an ad event unchanged to AnalyticsSdk.logAd; the content callback calls it with a
     * zero value and empty currency and network.
     */
    final void logAd(String event, String eventStr, String adUnitId,
                     String adFormat, String adType, double value, String currency,
                     String network, String adSource, String unknownAdUnitIdentifier)
    {
        AnalyticsSdk.logAd(event, eventStr, adUnitId, adFormat, adType, value,
                currency, network, adSource, unknownAdUnitIdentifier);
    }

    /**
     * Returns without a request when there is no application, when the unit id is empty or equals
     * a decoded reference value, or when an ad and activity are already present.
     */
    public void fetchAd() {
        if (myApplication == null)
            return;

        if (TextUtils.isEmpty(AD_UNIT_ID) || TextUtils.equals(AD_UNIT_ID, StringDecoder.decode(new byte[]{}, ""))) {


            return;
        }


        if (isAdAvailable()) {
            return;
        }

        // A new callback is made for each request and bound to this instance, so the loaded ad
        // lands in appOpenAd.
        loadCallback = new AppOpenLoadCallback(this);

        AdRequest request = getAdRequest();
        // The result arrives asynchronously through the callback, so appOpenAd is still null when
        // this method returns.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /**
     * Needs both a loaded ad and a tracked activity, because show needs an activity to host the
     * ad; a loaded ad with no activity counts as unavailable, so fetchAd will request again.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && currentActivity != null;
    }


    /**
     * Lifecycle callbacks for activities.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public void onAppForegrounded() {
        Log.d(TAG,
                StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Runs when the process moves to the foreground; it tries to show first, so an ad loaded
     * during the previous session is used.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));

    }
    /**
     * Only logs, so going to the background neither clears nor loads an ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d(TAG,
                StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Clearing the id makes the TextUtils.isEmpty check in fetchAd reject any later load; an
     * exception from removeObserver is swallowed so recycle returns normally.
     */
    public void recycle() {
        AD_UNIT_ID = "";
        if (myApplication != null) {
            myApplication.unregisterActivityLifecycleCallbacks(this);
            try {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Any exception from showing or fetching is swallowed, so a lifecycle event never throws
        // from here.
        try {
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (!isShowingAd && isAdAvailable()) {

                Log.d(TAG,
                        StringDecoder.decode(new byte[]{}, ""));

                // A new content callback is made for each show and bound to this instance, so it
                // can update appOpenAd and isShowingAd.
                FullScreenContentCallback fullScreenContentCallback =
                        new AppOpenContentCallback(this);

                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {

                Log.d(TAG,
                        StringDecoder.decode(new byte[]{}, ""));
                // When an ad is showing or none is ready, a load is tried instead; fetchAd itself
                // skips the request while an ad and activity are present, as they are while an ad
                // is on screen.
                fetchAd();
            }
        } catch (Exception ex) {}
    }

    /**
     * Changes only the stored id: an empty or identical id is ignored with a log, and a new id
     * neither starts a load nor discards a held ad, so it takes effect on the next fetchAd.
     */
    public void updateUnitId(String appUnitId) {
        if (TextUtils.isEmpty(appUnitId)) {
            Log.v(TAG,
                    StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(appUnitId, AD_UNIT_ID)) {
            Log.v(TAG,
                    StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        AD_UNIT_ID = appUnitId;

        Log.v(TAG,
                StringDecoder.decode(new byte[]{}, ""));

    }
}
