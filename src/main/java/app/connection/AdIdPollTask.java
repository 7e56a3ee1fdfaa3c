/*
 * Waits for the advertising ID on the shared handler by reposting itself every 200 ms, then calls
 * onAdIdResolved.
 */
package app.connection;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.appsflyer.y_2;

// Adjust adId polling task
class AdIdPollTask implements Runnable {
    final ConnectionHub connection;
    
    AdIdPollTask(ConnectionHub connection) {
        this.connection = connection;
    }
    
    @Override
    public void run() {
        if (!connection.adIdReady) {
            connection.adIdPollCount++;
            // The count is bumped before the check, so runs 1–14 only wait. From run 15, an Adjust
            // adid ends the wait, and run 30, about 5.8 s after the first, resolves regardless;
            // adIdReady resolves at once on any run.
            if (connection.adIdPollCount < 15) {
                y_2.getHandler().postDelayed(connection.adIdPollTask, 200);
                return;
            }
            if (!TextUtils.isEmpty(Adjust.getAdid())) {
                connection.onAdIdResolved();
                return;
            }
            if (connection.adIdPollCount < 30) {
                y_2.getHandler().postDelayed(connection.adIdPollTask, 200);
                return;
            }
        }
        connection.onAdIdResolved();
    }
}
