/*
 * Adds up ad revenue per day and reports it to Firebase Analytics when the revenue feature switch
 * is on. init must run first to get the analytics instance and the debug flag. setConfig must also
 * supply a config, since onAdRevenue does nothing while configData is empty. Each positive amount
 * first clears the stored sums if a new day has begun. It then goes into a daily total that fires
 * one event for each threshold crossed, and into a pending sum that is reported and cleared once
 * it reaches 0.01. The sums and the day start are kept in preferences, so they persist across
 * launches.
 */
package app.revenue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.FeatureSwitches;
import com.appsflyer.y_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import actions.AppHelper;
import util.StringDecoder;

public class RevenueTracker {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    // Singleton instance
    private static RevenueTracker instance;

    // Firebase Analytics instance
    private FirebaseAnalytics analytics = null;

    // Configuration controls
    private String configData = "";
    /**
     * True for debuggable builds; it gates the verbose Log.v calls.
     */
    private boolean debug = false;

    // Preference keys for revenue tracking
    private static String lastResetTimeKey = "";
    private static String totalRevenueKey = "";
    private static String pendingRevenueKey = "";

    // Revenue thresholds for event logging
    private double[] thresholds = new double[5];

    // Initialize preference keys
    static {
        lastResetTimeKey = StringDecoder.decode(new byte[]{}, "");
        totalRevenueKey = StringDecoder.decode(new byte[]{}, "");
        pendingRevenueKey = StringDecoder.decode(new byte[]{}, "");
    }

    // Private constructor for Singleton pattern
    private RevenueTracker() {}

    /**
     * Generate event name with prefix
     */
    private String buildEventName(String eventAction) {
        // The app key is prefixed, so the same action yields a different event name per app key.
        return FeatureSwitches.getAppKey() + StringDecoder.decode(new byte[]{}, "") + eventAction;
    }

    /**
     * Parse revenue thresholds from configuration
     */
    private void parseThresholds(String jsonConfig) {
        if (!isEnabled()) return;

        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);

            // All five reads happen before any slot is written, so a missing or non-numeric key
            // throws and leaves the thresholds unchanged.
            double first = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double second = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double third = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double fourth = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double fifth = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));

            // Stored in reverse of read order: the fifth value goes to slot 0, which picks the
            // event name in logThresholdEvents.
            thresholds[0] = fifth;
            thresholds[1] = fourth;
            thresholds[2] = third;
            thresholds[3] = second;
            thresholds[4] = first;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RevenueTracker getInstance() {
        if (instance == null) {
            instance = new RevenueTracker();
        }
        return instance;
    }

    /**
     * Check if it's a new day for reporting purposes
     */
    private static boolean isNewDay() {
        // Defaults to 0 when nothing is stored, so the first call always counts as a new day.
        long lastTime = AppHelper.getLongPref(y_2.getContext(), lastResetTimeKey, 0L);
        long currentTime = System.currentTimeMillis();

        // Counts elapsed hour buckets since the epoch, not calendar days; e.g. buckets 1000 and
        // 1024 give 24, which is a new day.
        int diffHours = (int)(currentTime / 3600000) - (int)(lastTime / 3600000);

        if (diffHours >= 24) {
            int extraDays = diffHours / 24;
            // Moves the start forward by whole days and keeps its offset within the day; e.g. 50
            // hours gives extraDays 2 and a 48-hour move.
            long resetTime = lastTime + extraDays * 24 * 60 * 60 * 1000L;

            // With nothing stored, the day starts at the current time instead of at whole days
            // counted from 0.
            if (lastTime == 0) {
                resetTime = currentTime;
            }

            AppHelper.putLongPref(y_2.getContext(), lastResetTimeKey, resetTime);
            return true;
        }

        return false;
    }

    /**
     * Check if revenue tracking is enabled
     */
    private boolean isEnabled() {
        return FeatureSwitches.isRevenueTrackingOn();
    }

    /**
     * Log threshold events if crossed
     */
    private void logThresholdEvents(double previousRevenue, double currentRevenue) {
        // The caller has already saved the new total, so a crossing that happens while analytics
        // is null is never reported later.
        if (analytics == null) return;

        for (int i = 0; i < thresholds.length; i++) {
            double threshold = thresholds[i];

            // Fires only on the call that moves the total from below to at or above the threshold;
            // e.g. threshold 1.0 with totals 0.7 then 1.2 fires once. One large amount can cross
            // several thresholds at once.
            if (previousRevenue < threshold && currentRevenue >= threshold) {
                Bundle params = new Bundle();
                params.putDouble(StringDecoder.decode(new byte[]{}, ""), threshold);
                params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                String eventName = "";

                switch (i) {
                    case 0: eventName = StringDecoder.decode(new byte[]{}, ""); break;
                    case 1: eventName = StringDecoder.decode(new byte[]{}, ""); break;
                    case 2: eventName = StringDecoder.decode(new byte[]{}, ""); break;
                    case 3: eventName = StringDecoder.decode(new byte[]{}, ""); break;
                    // Slot 4 uses the default name.
                    default: eventName = StringDecoder.decode(new byte[]{}, "");
                }

                analytics.logEvent(buildEventName(eventName), params);

                if (debug) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + eventName);
                }
            }
        }
    }

    /**
     * Add revenue to total and check thresholds
     */
    private void accumulateRevenue(double revenue) {
        double previousTotal = AppHelper.getFloatPref(y_2.getContext(), totalRevenueKey, 0.0f);
        // The sum is rounded to float, like the stored preference, so comparisons use float
        // precision.
        double newTotal = (float)(revenue + previousTotal);

        AppHelper.putFloatPref(y_2.getContext(), totalRevenueKey, (float)newTotal);

        logThresholdEvents(previousTotal, newTotal);
    }

    /**
     * Accumulate pending revenue and report if threshold reached
     */
    private void accumulatePending(double revenue) {
        double pending = AppHelper.getFloatPref(y_2.getContext(), pendingRevenueKey, 0.0f);
        pending += revenue;

        float pendingValue = (float)pending;

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + pendingValue);
        }

        // Amounts below 0.01 carry forward; e.g. 0.004 is stored, then a further 0.007 reports
        // about 0.011 and clears to 0.
        if (pendingValue >= 0.01f) {
            logRevenueEvent(pendingValue);
            // Cleared even if logRevenueEvent returned early because analytics is null, so that
            // amount is dropped.
            AppHelper.putFloatPref(y_2.getContext(), pendingRevenueKey, 0.0f);
        } else {
            AppHelper.putFloatPref(y_2.getContext(), pendingRevenueKey, pendingValue);
        }
    }

    /**
     * Track revenue event
     */
    private void trackRevenue(double revenue) {
        if (!isEnabled()) return;

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + revenue);
        }

        // Reset daily values on new day
        if (isNewDay()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            AppHelper.putFloatPref(y_2.getContext(), totalRevenueKey, 0.0f);
            AppHelper.putFloatPref(y_2.getContext(), pendingRevenueKey, 0.0f);
        }

        accumulateRevenue(revenue);
        accumulatePending(revenue);
    }

    /**
     * Log revenue event to analytics
     */
    private void logRevenueEvent(double revenue) {
        if (analytics == null) return;

        Bundle params = new Bundle();
        params.putDouble(StringDecoder.decode(new byte[]{}, ""), revenue);
        params.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        analytics.logEvent(buildEventName(StringDecoder.decode(new byte[]{}, "")), params);

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Set configuration
     */
    public void setConfig(String config) {
        if (!isEnabled()) return;

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + config);
        }

        // An empty config, or one equal to a fixed decoded string, is ignored and keeps the
        // previous config and thresholds.
        if (TextUtils.isEmpty(config) || TextUtils.equals(config, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        // Set before parsing, so a config whose thresholds fail to parse still lets onAdRevenue
        // run.
        configData = config;
        parseThresholds(config);
    }

    /**
     * Initialize revenue tracker
     */
    public void init() {
        if (!isEnabled()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        analytics = FirebaseAnalytics.getInstance(y_2.getContext());
        // Debug logging follows the manifest's debuggable flag.
        debug = (y_2.getContext().getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Process ad revenue
     */
    public void onAdRevenue(String adJson) {
        if (!isEnabled()) return;
        if (TextUtils.isEmpty(configData)) return;

        try {
            JSONObject jsonObject = new JSONObject(adJson);
            // Malformed JSON, or a missing or non-numeric field, throws and is caught below, so
            // that amount is skipped.
            double revenue = jsonObject.getDouble(StringDecoder.decode(new byte[]{}, ""));

            // Zero and negative amounts are ignored.
            if (revenue > 0) {
                trackRevenue(revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
