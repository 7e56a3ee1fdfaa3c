/*
 * Starts an asynchronous purchase history query for one product type, whose answer is handled by
 * PurchasesResponseHandler.
 */
package app.billing;

import util.StringDecoder;

class PurchaseQueryRunnable implements Runnable
{

    PurchaseQueryRunnable(BillingManager2 manager2, String s)
    {
        manager = manager2;
        skuType = s;
    }

    @Override
    public void run()
    {
        // When skuType equals the decoded constant, the query runs only if the manager reports
        // subscription support; any other type always queries.
        if(!skuType.equals(StringDecoder.decode(new byte[] {}, "")) || manager.isSubscriptionSupported())
            manager.billingClient.queryPurchaseHistoryAsync(skuType, new PurchasesResponseHandler(this));
    }

    final BillingManager2 manager;
    final String skuType;
}
