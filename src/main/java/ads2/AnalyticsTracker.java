/*
 * Counts app launches per 24-hour window stored in Prefs and reports launch milestones to Firebase
 * Analytics and an attribution event. onLaunch drives every step. init records the first-launch
 * time and creates the Firebase instance, and updateDailyWindow decides whether a new window
 * began, in which case the launch counter is reset. The counter is then incremented and checked,
 * and milestone events fire only during the first day after first launch.
 */
package ads2;

import android.util.Log;

import actions.Prefs;
import ads4.AppHelper;

import com.appsflyer.AttributionService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import util.StringDecoder;

public class AnalyticsTracker {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private FirebaseAnalytics analytics = null;
    private static final AnalyticsTracker INSTANCE;
    private static String dayStartKey;
    private static String firstLaunchKey;
    private static String launchCountKey;
    /**
     * The launch counts 3, 5, 8 and 12 that trackMilestone accepts, null until init runs.
     */
    private Set<Integer> eventIds;

    static {
        dayStartKey = StringDecoder.decode(new byte[]{}, "");
        firstLaunchKey = StringDecoder.decode(new byte[]{}, "");
        launchCountKey = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new AnalyticsTracker();
    }

    private AnalyticsTracker() {
    }

    /**
     * Returns whole days since first launch, rounded down. For example, 30 hours gives 1, and a
     * missing record gives 0.
     */
    private long daysSinceFirstLaunch() {
        long firstLaunch = Prefs.getLongPref(AppHelper.getContext(), firstLaunchKey, 0L);
        if (firstLaunch == 0) {
            return 0;
        }
        long msSinceFirst = System.currentTimeMillis() - firstLaunch;
        long oneDay = 86400000L;
        return msSinceFirst / oneDay;
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    private void init() {
        // The first-launch time is written only when none is stored, so it never moves.
        if (Prefs.getLongPref(AppHelper.getContext(), firstLaunchKey, 0L) == 0L) {
            Prefs.putLongPref(AppHelper.getContext(), firstLaunchKey, System.currentTimeMillis());
        }
        // Firebase and the milestone set are created together, so a non-null analytics means
        // eventIds is filled.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(AppHelper.getContext());
            eventIds = new HashSet<>();
            eventIds.add(3);
            eventIds.add(5);
            eventIds.add(8);
            eventIds.add(12);
        }
    }

    // Moves the stored day start forward by whole days once 24 hours have passed
    private boolean updateDailyWindow() {
        long dayStart = Prefs.getLongPref(AppHelper.getContext(), dayStartKey, 0L);
        long now = System.currentTimeMillis();

        // Compares whole hours since the epoch. For example, a day start at hour 100 and now at
        // hour 150 gives 50, which is past a day.
        int hourDiff = ((int) (now / 3600000L)) - ((int) (dayStart / 3600000L));
        if (hourDiff < 24) {
            return false;
        }

        // Advances by whole days only, keeping the window's time of day. 50 hours gives 2 days, so
        // the new start is hour 148, not 150. With no stored start, hourDiff is the hours since
        // the epoch, which passes 24, so the start becomes now.
        long daysDiff = ((hourDiff / 24) * 24 * 60 * 60 * 1000L);
        long nextDay = dayStart + daysDiff;
        if (dayStart == 0) {
            nextDay = now;
        }
        Prefs.putLongPref(AppHelper.getContext(), dayStartKey, nextDay);
        return true;
    }

    private void trackMilestone(int count) {
        if (analytics == null || eventIds == null || !eventIds.contains(count)) {
            return;
        }
        long daysSince = daysSinceFirstLaunch();
        // Only launches within 24 hours of first launch count toward milestones.
        if (daysSince != 0) {
            return;
        }
        if (count == 3) {
            analytics.c(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (count == 5) {
            analytics.c(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (count == 8) {
            analytics.c(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (count == 12) {
            analytics.c(StringDecoder.decode(new byte[]{}, ""), null);
        }
    }

    public void onLaunch() {
        try {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            init();
            boolean isNewDay = updateDailyWindow();
            if (isNewDay) {
                // The counter restarts at 0 before the increment, so the first launch in a new
                // window counts as 1.
                Prefs.putIntPref(AppHelper.getContext(), launchCountKey, 0);
            }
            int count = Prefs.getIntPref(AppHelper.getContext(), launchCountKey, 0) + 1;
            Prefs.putIntPref(AppHelper.getContext(), launchCountKey, count);

            // From the fifth launch in a window on, every launch logs the attribution event again.
            if (count >= 5) {
                AttributionService.logEvent(StringDecoder.decode(new byte[]{}, ""));
            }
            trackMilestone(count);
        } catch (Exception e) {
            // A failure from Prefs or Firebase is printed, and the steps after it are skipped for
            // this launch.
            e.printStackTrace();
        }
    }
}
