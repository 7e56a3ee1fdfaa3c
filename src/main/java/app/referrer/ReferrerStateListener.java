/*
 * Handles Install Referrer connection results for one manager. After setup, an OK response reads
 * the referrer details and passes a non-empty referrer to the manager, while other codes are only
 * logged. The connection is ended afterwards in every case. After a disconnect, the connection is
 * ended and init is either called at once or scheduled three minutes later on the manager's shared
 * Handler, depending on referrerHandled and retryCount.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import util.StringDecoder;

class ReferrerStateListener implements InstallReferrerStateListener {
    final InstallReferrerManager manager;
    final Context context;

    ReferrerStateListener(InstallReferrerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                try {
                    // getInstallReferrer can throw RemoteException; the catch below covers that
                    // and any failure inside handleReferrer.
                    ReferrerDetails details = manager.client.getInstallReferrer();

                    // A referrer is used only when Play reports a positive install-begin or click
                    // timestamp; otherwise referrerHandled stays false.
                    if (details.getInstallBeginTimestampSeconds() > 0 ||
                            details.getReferrerClickTimestampSeconds() > 0) {

                        String referrer = details.getInstallReferrer();

                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);

                        // An empty referrer leaves the switch without marking it handled; the
                        // connection is still ended below.
                        if (TextUtils.isEmpty(referrer)) break;

                        manager.handleReferrer(context.getApplicationContext(), referrer);
                        // Set only if handleReferrer returned without throwing.
                        InstallReferrerManager.referrerHandled = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;

            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
        }

        // Runs after every response code, including unlisted ones, since the switch has no
        // default.
        if (manager.client != null) {
            manager.client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        if (manager.client != null) {
            manager.client.endConnection();
        }

        // Example: with no referrer handled, the first 100 disconnects each re-init at once. After
        // that, each disconnect raises the count and posts a delayed retry, until the count
        // reaches 120 and the pending post is removed.
        if (InstallReferrerManager.referrerHandled || InstallReferrerManager.retryCount >= 100) {
            InstallReferrerManager.retryCount++;

            if (InstallReferrerManager.retryCount < 120) {
                // The same instance is posted again on later disconnects, so removeCallbacks
                // clears all its pending runs.
                if (manager.runnable == null) {
                    manager.runnable = new ReferrerInitTask(this);
                }

                // 3 * 60 * 1000 ms is three minutes.
                InstallReferrerManager.handler.postDelayed(manager.runnable, 3 * 60 * 1000);
            } else if (manager.runnable != null) {
                InstallReferrerManager.handler.removeCallbacks(manager.runnable);
                manager.runnable = null;
            }
        } else {
            InstallReferrerManager.retryCount++;
            // The immediate path reconnects straight from this callback; init returns early on a
            // restricted context.
            manager.init(context.getApplicationContext());
        }
    }
}
