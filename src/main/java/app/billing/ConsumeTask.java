/*
 * Runnable that asks the BillingManager2 billing client to consume one purchase by its token; the
 * outcome goes to the stored listener, not back to this task.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeTask implements Runnable {
    final BillingManager2 billing; // BillingManager reference
    final String purchaseToken; // Purchase token
    final ConsumeResponseListener listener; // ConsumeResponse reference

    ConsumeTask(BillingManager2 billing, String purchaseToken, ConsumeResponseListener listener) {
        this.billing = billing; // keep reference
        this.purchaseToken = purchaseToken; // keep reference
        this.listener = listener; // keep reference
    }

    @Override
    public void run() {
        ConsumeParams.Builder paramsBuilder = ConsumeParams.newBuilder();
        paramsBuilder.setPurchaseToken(purchaseToken);
        // consumeAsync returns at once; nothing here waits for or checks the result.
        billing.billingClient.consumeAsync(paramsBuilder.build(), listener);
    }
}
