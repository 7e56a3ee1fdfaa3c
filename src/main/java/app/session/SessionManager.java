package app.session;

import analytics.AppContext;
import util.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SessionManager {
    private static boolean initialized = false;

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    SessionListener listener;

    private Activity resumedActivity;
    private boolean DEBUG = false;
    private ScreenStateReceiver screenReceiver;
    boolean sessionActive = true;
    boolean isNewSession = true;
    @SuppressWarnings("unused")
    private boolean isSuspended = false;
    @SuppressWarnings("unused")
    private boolean isStopped = false;
    @SuppressWarnings("unused")
    private long sessionStartTime = 0;
    // Initialize immediately, re-initialized when tracking starts
    private long elapsedBase = SystemClock.elapsedRealtime();
    private long wallClockBase = System.currentTimeMillis();
    // Tracked activities
    private List<Activity> activityStack = null;
    int startedActivityCount = 0;

    // Session id and begin timestamp
    @SuppressWarnings("FieldCanBeLocal")
    private String sessionId = StringDecoder.decode(new byte[]{}, "");
    private long sessionBegin = 0;

    private final Random random = new Random();
    // Base time for latest session duration report
    private long lastReportTime = 0;
    private long reportIntervalSeconds = 30;

    final Map<String, Long> activityResumeTimes = new LinkedHashMap<>();

    private final Runnable heartbeatTask = new SessionTimeoutTask(this);

    /**
     * Checks if the app is debuggable.
     *
     * @param context the app's context.
     * @return true if the app is debuggable, false if not.
     */
    private boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Remove an Activity from our internal stack
     *
     * @param activity the activity to remove
     */
    private boolean removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.remove(activity);
        } else {
            return false;
        }
    }

    // Called at startup or when a new session begins
    final void notifySessionStart() {
        logDebug(StringDecoder.decode(new byte[]{}, "") + sessionStartTime);
        if (listener != null) {
            listener.onSessionStarted();
        }
        refreshSession();
    }

    // Current wall-clock time derived from the elapsed-time base
    final long currentSessionTime() {
        return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    final void checkSessionTimeout() {
        if (currentSessionTime() - lastReportTime > (reportIntervalSeconds + 10) * 1000) {
            isNewSession = true;
            refreshSession();
        }
    }

    // Initialize session data:  current time and session id
    private void refreshSession() {
        sessionStartTime = currentSessionTime();
        // Stir the random number generator so we don't get repeatable values
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (isNewSession) {
            sessionId = "" + sessionStartTime + random.nextInt(1000);
            sessionBegin = sessionStartTime;
        }
        lastReportTime = sessionStartTime;
        sessionActive = true;
        scheduleHeartbeat();
    }

    // Schedule the interval time report task
    private void scheduleHeartbeat() {
        try {
            AppContext.getHandler().removeCallbacks(heartbeatTask);
        } catch (Exception ignored) {
        }
        try {
            AppContext.getHandler().postDelayed(heartbeatTask, reportIntervalSeconds * 1000);
        } catch (Exception ignored) {
        }
    }

    // Report session time; lastReportTime is updated here
    final void onHeartbeat() {
        android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            long timestamp = currentSessionTime();
            if (listener != null) {
                long duration = timestamp - lastReportTime;
                listener.reportSessionTime(sessionId, sessionBegin, lastReportTime, duration);
                lastReportTime = timestamp;
                android.util.Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + duration);
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        scheduleHeartbeat();
    }

    /**
     * Get the topmost tracked Activity instance, if there is one.
     *
     * @return the topmost activity, or null
     */
    @SuppressWarnings("unused")
    private Activity getTopActivity() {
        if (null != activityStack && activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }

    private void resetBaseTimes() {
        elapsedBase = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
    }

    // Write a log message
    final void logDebug(String msg) {
        if (!DEBUG) return;
        android.util.Log.v(TAG, msg);
    }


    /**
     * end the current session.
     * <p/>
     *
     * @param reason Description of the reason for ending the session
     */
    final void endSession(String reason) {
        if (!sessionActive) {
            return;
        }
        long timestamp = currentSessionTime();
        if (listener != null) {
            long duration = timestamp - sessionStartTime;
            logDebug(StringDecoder.decode(new byte[]{}, "") + reason
                    + StringDecoder.decode(new byte[]{}, "") + duration);
            listener.reportSessionEnd(sessionId, sessionBegin, duration);
        }
        sessionActive = false;
    }

    final void recordActivityPause(String name) {
        try {
            if (!TextUtils.isEmpty(name)) {
                long start = activityResumeTimes.remove(name);
                long stop = currentSessionTime();
                long duration = stop - start;
                if (listener != null) {
                    // Report session id, time and screen
                    reportActivityDuration(sessionId, sessionBegin, name, start, duration);
                }
            }
        } catch (Exception ignored) {
        }
        onHeartbeat();
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    /**
     * Start session tracking for the application of the given context.
     *
     * @param context  a context to get the application instance.
     * @param listener receiver of the session reports.
     */
    @SuppressWarnings("unused")
    public void start(Context context, SessionListener listener) {
        if (initialized) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        resetBaseTimes();
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
        Application application = (Application) context.getApplicationContext();
        DEBUG = isDebuggable(context);

        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<>();

        this.listener = listener;
        notifySessionStart();
        // Register activity lifecycle callbacks
        registerLifecycleCallbacks(application);
        AppContext.getHandler().postDelayed(heartbeatTask, reportIntervalSeconds * 1000);
        initialized = true;
    }

    @SuppressWarnings("unused")
    private void setupApplication(Application application) {

    }

    @SuppressWarnings("unused")
    private void resetState() {

    }

    // Report a completed Activity duration
    private void reportActivityDuration(String sessionId, long sessionBegin, String name, long start, long duration) {
        if (!sessionActive) {
            return;
        }
        listener.reportActivityTime(sessionId, sessionBegin, name, start, duration);
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();

            if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
                android.util.Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            } else if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
                android.util.Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (sessionActive) {
                    onHeartbeat();
                }
                sessionActive = false;
            } else if (StringDecoder.decode(new byte[]{}, "").equals(action)) {
            }
        }
    }

}
