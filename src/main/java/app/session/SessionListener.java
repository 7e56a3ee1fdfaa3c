/*
 * Receives a SessionManager's reports: session start, periodic session time, per-activity
 * durations and session end, all in milliseconds, plus the activity pause and resume events
 * forwarded by the lifecycle tracker.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {
    void onSessionStarted();

    void onAfterActivityPaused();

    void reportSessionTime(String sessionId, long sessionBeginTimestamp, long lastReportTimestamp, long duration);

    void reportActivityTime(String sessionId, long sessionBeginTimestamp, String activityName, long resumeTimestamp, long durationMillis);

    void reportSessionEnd(String sessionId, long sessionBeginTimestamp, long duration);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
