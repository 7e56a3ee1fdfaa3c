/*
 * Handles the result of consuming one purchase: a successful consume records the purchase,
 * notifies the manager's listener, logs its JSON and always tracks it, with no order id check.
 */
package app.billing;

import util.StringDecoder;

class PurchaseConsumeListener
    implements com.android.billingclient.api.ConsumeResponseListener
{

    PurchaseConsumeListener(BillingManager2 manager2, com.android.billingclient.api.Purchase p2)
    {
        manager = manager2;
        purchase = p2;
    }

    @Override
    public void onConsumeResponse(com.android.billingclient.api.BillingResult responseCode, String purchaseToken)
    {
        // Any non-zero code is dropped with no log or retry, and the purchase stays out of
        // processedPurchases.
        if(responseCode.getResponseCode() == 0)
        {
            manager.processedPurchases.add(purchase);
            manager.listener.onPurchase(purchase);
            Logger.verbose(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(purchase.getOriginalJson()).toString());
            manager.trackPurchase(purchase, StringDecoder.decode(new byte[] {}, ""));
        }
    }

    final BillingManager2 manager;
    final com.android.billingclient.api.Purchase purchase;
}
