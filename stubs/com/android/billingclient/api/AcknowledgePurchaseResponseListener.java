/* Stand-in for Google Play Billing (4.x names): AcknowledgePurchaseResponseListener. */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (listener). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
