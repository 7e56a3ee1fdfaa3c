package app.socket;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.appsflyer.y_2;

// Polls every 200 ms until the advertising id is known; gives up after 15 polls
// if Adjust already has an id, otherwise after 30 polls.
class AdIdPoller implements Runnable {

    final ConnectionManager connection;

    AdIdPoller(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (this.connection.hasAdId) {
            this.connection.onAdIdResolved();
            return;
        }

        this.connection.adIdPollCount++;
        if (this.connection.adIdPollCount >= 15) {
            if (!TextUtils.isEmpty(Adjust.getAdid())) {
                this.connection.onAdIdResolved();
                return;
            } else if (this.connection.adIdPollCount >= 30) {
                this.connection.onAdIdResolved();
                return;
            }
        }

        y_2.getHandler().postDelayed(this.connection.adIdPollTask, 200L);
    }
}
