/*
 * Handles the result of acknowledging one purchase: on success it records the purchase in the
 * manager, notifies the manager's listener, logs its JSON and, when the purchase has an order id,
 * passes it to trackPurchase.
 */
package app.billing;

import android.text.TextUtils;

import util.StringDecoder;

class PurchaseAcknowledgeListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener
{

    PurchaseAcknowledgeListener(BillingManager2 manager2, com.android.billingclient.api.Purchase p2)
    {
        manager = manager2;
        purchase = p2;
    }

    @Override
    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult responseCode)
    {
        // A null result or any code other than 0 ends here, so the purchase is neither recorded
        // nor reported.
        if(responseCode == null || responseCode.getResponseCode() != 0)
            return;
        manager.processedPurchases.add(purchase);
        manager.listener.onPurchase(purchase);
        Logger.verbose(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(purchase.getOriginalJson()).toString());
        // Purchases with an empty order id still reach the listener but are not tracked.
        if(purchase != null && !TextUtils.isEmpty(purchase.getOrderId()))
            manager.trackPurchase(purchase, StringDecoder.decode(new byte[] {}, ""));
    }

    final BillingManager2 manager;
    final com.android.billingclient.api.Purchase purchase;
}
