/* Stand-in for Google Play Billing (4.x names): ConsumeResponseListener. */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing's ConsumeResponseListener (listener). */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
