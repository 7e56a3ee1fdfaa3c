/* Stand-in for Google Play Billing (4.x names): BillingClientStateListener. */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingClientStateListener (listener). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
