/*
 * Runs one fetch-and-process pass over a report under CrashGuard. The pass is skipped when the
 * guard reports this task disabled, and any Throwable goes to the guard instead of escaping the
 * thread.
 */
package reporting;

import crash.CrashGuard;

import org.json.JSONObject;

final class ReportTask implements Runnable { ReportTask() {
    }

    @Override
    public void run() {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            final JSONObject report = ReportHelper.fetchReport();
            // A null report means there is nothing to process in this pass.
            if (report != null) {
                ReportHelper.processReport(report);
            }
        } catch (final Throwable t) {
            CrashGuard.handleThrowable(t, this);
        }
    }
}
