/*
 * A Runnable that calls onConnected on BillingManager2's listener, if one is set, and then writes
 * a debug log line.
 */
package app.billing;

import android.util.Log;

import strings.StringDecoder;

class ConnectedNotifier implements Runnable {

    final BillingManager2 billing; // reference to billing manager

    ConnectedNotifier(BillingManager2 billing) {
        this.billing = billing; // keep reference
    }

    @Override
    public void run() {
        // The listener is read at run time, so one set after posting still gets the call.
        if (this.billing.listener != null) {
            this.billing.listener.onConnected();
        }
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
