/*
 * Forwards events, values, messages and errors to AnalyticsService, and times named events in
 * between. startTiming records a start time in a shared map. A later stopTiming (or
 * stopTimingDefault) for the same name removes that entry, reports the elapsed milliseconds if
 * they fall in range, and returns them.
 */
package actions;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class EventSender {
    /**
     * Start times in epoch milliseconds, keyed by event name and guarded by synchronizing on the
     * map itself. Starting the same event twice overwrites the earlier time.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void reportException(Context context, Throwable throwable) {
        AnalyticsService.reportError(context, throwable);
    }

    // Ends a timing started by startTiming and reports it when it lies below the given number of seconds.
    public static long stopTiming(Context context, String event, int maxSeconds) {
        try {
            synchronized (startTimes) {
                Long start = startTimes.get(event);
                if (start != null) {
                    // Elapsed time is in milliseconds, while the limit is in seconds. Example:
                    // 2500 ms with maxSeconds 3 gives 2500 / 1000 = 2, and 2 < 3, so the event is
                    // reported.
                    int elapsed = (int) (System.currentTimeMillis() - start);
                    if (elapsed > 0 && elapsed / 1000 < maxSeconds) {
                        trackEventWithValue(context, event, null, elapsed);
                    }
                    // The start entry is removed and the elapsed time returned even when it was
                    // not reported. An event that was never started, or any exception, yields 0.
                    startTimes.remove(event);
                    return elapsed;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static void recordEvent(Context context, String event, String value) {
        AnalyticsService.onEvent(context, event, value);
    }

    public static void logMessage(Context context, String message) {
        AnalyticsService.onMessage(context, message);
    }

    public static void startTiming(Context context, String event) {
        synchronized (startTimes) {
            startTimes.put(event, Long.valueOf(System.currentTimeMillis()));
        }
    }

    public static void logOccurrence(Context context, String event) {
        AnalyticsService.onEvent(context, event);
    }

    public static long stopTimingDefault(Context context, String event) {
        // 2147483 is Integer.MAX_VALUE / 1000. In practice, any positive elapsed time that fits in
        // an int is reported; the largest is 2147482999 ms.
        return stopTiming(context, event, 2147483);
    }

    public static void trackEventWithParams(Context context, String event, Map<String, String> params) {
        AnalyticsService.onEvent(context, event, params);
    }

    public static void trackEventWithValue(Context context, String event, Map<String, String> params, int value) {
        AnalyticsService.onEventValue(context, event, params, value);
    }

    public static void trackEventIfInRange(Context context, String event, Map<String, String> params, int value, int max) {
        // Both bounds are exclusive: with max 100, the values 1 to 99 are sent. Zero, negatives
        // and max itself are only written to the error log together with the event name and value.
        if (value > 0 && value < max) {
            AnalyticsService.onEventValue(context, event, params, value);
        } else {
            Log.e(StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, "") + event + StringDecoder.decrypt(new byte[]{}, "") + value);
        }
    }
}
