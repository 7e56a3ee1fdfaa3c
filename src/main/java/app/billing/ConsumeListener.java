/*
 * Receives the result of an asynchronous consume and reports it through the BillingManager2
 * listener's onError, using the purchase token as the tag.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeListener implements ConsumeResponseListener {
    final BillingManager2 billing; // BillingManager reference

    ConsumeListener(BillingManager2 billing) {
        this.billing = billing; // keep reference
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        this.billing.listener.onError(purchaseToken, result.getResponseCode());
    }
}
