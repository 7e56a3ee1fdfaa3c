/*
 * Thin static wrapper that forwards errors, messages and events to AnalyticsService, plus a named
 * timer. startTimer records the current time under an event name in a shared map. A later
 * stopTimer for the same name measures the elapsed milliseconds, reports them as the event's count
 * when they are in range, and drops the entry. Starting the same name twice keeps only the later
 * start time.
 */
package analytics3;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class AnalyticsLogger {
    /**
     * Start times in epoch milliseconds keyed by event name; every access synchronizes on this
     * map, so timers can be started and stopped from different threads.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void logError(Context context, Throwable throwable) {
        AnalyticsService.reportError(context, throwable);
    }

    /**
     * Returns 0 when the name has no start time. For example, a timer started 2500 ms ago with
     * maxSeconds 5 gives 2500/1000 = 2, which is below 5, so 2500 is logged and returned. The
     * entry is removed even when nothing is logged.
     */
    public static long stopTimer(Context context, String eventName, int maxSeconds) {
        try {
            synchronized (startTimes) {
                Long start = startTimes.get(eventName);
                if (start == null) {
                    return 0L;
                }

                long deltaMs = System.currentTimeMillis() - start;
                int deltaInt = (int) deltaMs;
                if (deltaInt > 0 && deltaInt / 1000 < maxSeconds) {
                    logEventCount(context, eventName, null, deltaInt);
                }

                startTimes.remove(eventName);
                return deltaInt;
            }
        } catch (Exception ignored) {
        }

        return 0L;
    }

    public static void logEventValue(Context context, String eventName, String eventValue) {
        AnalyticsService.onEvent(context, eventName, eventValue);
    }

    public static void logDebug(Context context, String message) {
        AnalyticsService.onMessage(context, message);
    }

    public static void startTimer(Context context, String eventName) {
        synchronized (startTimes) {
            startTimes.put(eventName, System.currentTimeMillis());
        }
    }

    public static void logWarning(Context context, String message) {
        AnalyticsService.onEvent(context, message);
    }

    public static long stopTimerDefault(Context context, String eventName) {
        // Integer.MAX_VALUE milliseconds expressed in seconds
        return stopTimer(context, eventName, 2147483);
    }
    public static void logEvent(Context context, String eventName, Map<String, String> attributes) {
        AnalyticsService.onEvent(context, eventName, attributes);
    }

    public static void logEventCount(Context context, String eventName, Map<String, String> attributes, int count) {
        AnalyticsService.onEventValue(context, eventName, attributes, count);
    }

    /**
     * Reports the count only when it is strictly between 0 and max; otherwise it writes an error
     * log line with the event name and count instead.
     */
    public static void logEventChecked(Context context, String eventName, Map<String, String> attributes, int count, int max) {
        if (count > 0 && count < max) {
            logEventCount(context, eventName, attributes, count);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""),  StringDecoder.decode(new byte[]{}, "") + eventName + StringDecoder.decode(new byte[]{}, "") + count);
        }
    }
}
