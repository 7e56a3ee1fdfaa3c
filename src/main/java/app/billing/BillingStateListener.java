/*
 * Receives the billing client's setup and disconnect callbacks and copies their outcome into the
 * shared BillingManager2 fields ready and connectionState, running an optional follow-up action
 * once setup succeeds.
 */
package app.billing;

import android.util.Log;

import util.StringDecoder;

class BillingStateListener
    implements com.android.billingclient.api.BillingClientStateListener
{

    BillingStateListener(BillingManager2 manager2, Runnable runnable)
    {
        manager = manager2;
        onSuccess = runnable;
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result)
    {
        int code = result.getResponseCode();
        Log.d(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(code).toString());
        // Code 0 is the billing library's OK response; only then is the manager marked ready and
        // the follow-up run.
        if (code == 0)
        {
            manager.ready = true;
            if (onSuccess != null)
                onSuccess.run();
        }
        // Stored for every outcome, and only after any follow-up has already run.
        manager.connectionState = code;
    }

    @Override
    public void onBillingServiceDisconnected()
    {
        // Only ready is cleared; connectionState keeps the last setup code.
        manager.ready = false;
    }

    final BillingManager2 manager;
    final Runnable onSuccess;
}
