/*
 * Turns Android activity lifecycle callbacks into session bookkeeping by reading and writing the
 * SessionManager's shared fields directly. Start and stop keep a count of started activities, and
 * the session ends when that count drops to zero. Pause reports the activity's visible time and
 * saves a timestamp preference. Resume compares the current time with that timestamp: if more than
 * 30 seconds have passed it marks a new session before any session restart or timeout check runs.
 */
package app.session;

import analytics.AppUtils;
import analytics.AnalyticsSdk;
import analytics.AppContext;
import analytics3.AnalyticsLogger;
import util.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final SessionManager manager;

    ActivityTracker(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        manager.logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        manager.logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {

        try {
            if (manager.listener != null) {
                manager.listener.onActivityPaused(activity);
            }

            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // The saved time is what onActivityResumed reads to measure how long the app was away.
            AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""),
                    System.currentTimeMillis());

        } catch (Exception ignored) {
        }
        String activityName;
        activityName = activity.getComponentName().getClassName();
        manager.logDebug(StringDecoder.decode(new byte[]{}, "") + activityName);
        // Takes back the resume time stored by onActivityResumed, reports the duration, then
        // triggers a heartbeat.
        manager.recordActivityPause(activityName);
        if (manager.listener != null) {
            manager.listener.onAfterActivityPaused();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String className;

        try {
            if (manager.listener != null) {
                manager.listener.onActivityResumed(activity);
            }

            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

            long lastTimeCollected;

            // With no stored value the default 0 makes diff huge, so the first resume counts as a
            // new session.
            lastTimeCollected = AppUtils.getLongPref(AppContext.getContext(),
                    StringDecoder.decode(new byte[]{}, ""), 0L);

            // Example: pause saved at 1,000 ms and resume at 45,000 ms gives diff 44,000, above
            // 30,000, so a new session is marked.
            long diff = System.currentTimeMillis() - lastTimeCollected;
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + diff);
            // Reset before the check because refreshSession creates a new session id only when
            // isNewSession is true.
            manager.isNewSession = false;

            // More than 30 seconds since the stored timestamp: log an event and start a new session
            if (diff > 30 * 1000) {
                AnalyticsSdk.logMapEventChecked(StringDecoder.decode(new byte[]{}, ""), null, true, false);
                // Overwriting the timestamp keeps a quick second resume from counting as another
                // new session.
                AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""),
                        System.currentTimeMillis());
                try {
                    AnalyticsLogger.logDebug(AppContext.getContext(),
                            StringDecoder.decode(new byte[]{}, ""));
                    Log.v(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                manager.isNewSession = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        className = activity.getComponentName().getClassName();
        manager.logDebug(StringDecoder.decode(new byte[]{}, "") + className);
        // Keyed by class name, so a repeated resume of the same class overwrites the earlier time.
        manager.activityResumeTimes.put(className, manager.currentSessionTime());
        // Restarts after endSession or a screen broadcast cleared sessionActive; the isNewSession
        // value set above decides whether the id changes.
        if (!manager.sessionActive) {
            manager.notifySessionStart();
        }
        manager.checkSessionTimeout();
        // Clamping matters because a count stuck below zero would never equal zero in
        // onActivityStopped, and the session would never end.
        if (manager.startedActivityCount < 0) {
            manager.startedActivityCount = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        manager.logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        manager.startedActivityCount += 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        manager.logDebug(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        manager.startedActivityCount -= 1;
        // Only the last started activity stopping ends the session; endSession ignores the call if
        // the session is already inactive.
        if (manager.startedActivityCount == 0) {
            manager.endSession(StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
