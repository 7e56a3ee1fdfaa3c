/*
 * Checks what AnalyticsAgent receives once app start-up has asked for the install referrer. The
 * static InstallReferrerClient.referrer decides the answer, and null means Play gives none.
 * startUp drains the main looper, where the answer arrives, and returns only the messages added
 * meanwhile. The @After method resets the field so no answer carries into the next test.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import outside.AnalyticsAgent;

/** Install-referrer capture: the app's start (y_2 runs AppTracker.initTracker) asks Play, whose answer comes later. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @After
    public void noPlay() {
        // Static, so without this reset a referrer would carry into the next test.
        InstallReferrerClient.referrer = null;
    }

    /** What the analytics service gets once the start-up's answers have come. */
    private static List<String> startUp() {
        int before = AnalyticsAgent.received().size();
        // Start-up's referrer answer is posted to the main looper; idling delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        return AnalyticsAgent.received().subList(before, AnalyticsAgent.received().size());
    }

    @Test
    public void playsReferrerReachesTheAnalytics() {
        InstallReferrerClient.referrer = new ReferrerDetails("utm_source=ads&utm_campaign=spring", 100, 200);
        // the event's name and its parameters' keys are hidden (""): no parameter is found in the referrer
        assertEquals(List.of("event  {}"), startUp());
    }

    @Test
    public void withoutPlayNothingIsSent() {
        // With no referrer, start-up sends no analytics event at all.
        assertEquals(List.of(), startUp());
    }
}
