/*
 * CrashGuard records a throwable against the object that threw and disables that object.
 * ReportTask then logs it under the ReportHelper tag, and a second run must find nothing new to
 * log.
 */
package reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import crash.CrashGuard;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {
    /** What CrashGuard caught is reported once; the object that threw stays disabled. */
    @Test
    public void reportsCaughtThrowablesOnce() {
        Object crashed = new Object();
        CrashGuard.handleThrowable(new IllegalStateException("boom"), crashed);
        assertTrue(CrashGuard.isDisabled(crashed));

        new ReportTask().run();
        // The second run must add no log line.
        new ReportTask().run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReportHelper");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("boom"));
    }
}
