/*
 * Feeds ad revenue through MaxStarter.onAdRevenue before and after a config reply that turns
 * revenue tracking on, counting FirebaseAnalytics events. Counts are taken relative to the list's
 * size at the start of the test. The finally block clears the saved config, so tracking stays off
 * for other tests.
 */
package app.revenue;

import static org.junit.Assert.assertEquals;

import app.config.ConfigManager;
import app.model2.AppConfigResponse;
import attribution.config.ConfigFrameHandler;
import com.appsflyer.MaxStarter;
import com.appsflyer.GsonProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevenueTrackerTest {
    @Test
    public void adRevenueReachesTheMilestones() {
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // the JSON keys are hidden: the five thresholds and the revenue are all read under ""
        int logged = firebase.getEvents().size(); // the stand-in's list is shared with other classes in the sandbox
        // Before any config, revenue is ignored and no event is logged.
        MaxStarter.onAdRevenue("{\"\":1}");
        assertEquals("revenue tracking is off by default", logged, firebase.getEvents().size());
        String json = """
                {"data":{"trackingInfo":{"version":"1",
                 "extraData":{"revenue.tracking":true,"revenue.thresholds":"{\\"\\":0.05}"}}}}""";
        try {
            // Applying this reply turns revenue tracking on and sets a 0.05 threshold.
            ConfigFrameHandler.apply(GsonProvider.gson().fromJson(json, AppConfigResponse.class), json);
            // The pref keys are hidden as well: the day mark (a long) and both totals share key "", so only the first
            // ad revenue after the day mark is set gets past the day check (then a ClassCastException, caught).
            MaxStarter.onAdRevenue("{\"\":0.06}");
            assertEquals("five milestones at 0.05 and the pending revenue", logged + 6, firebase.getEvents().size());
        } finally {
            ConfigManager.getInstance().saveValueUnchecked("");
        }
    }
}
