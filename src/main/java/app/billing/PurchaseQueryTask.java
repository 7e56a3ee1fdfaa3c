/*
 * Synchronously queries owned purchases for two product types through the manager's billing
 * client, merges them and hands one combined result to onQueryPurchasesFinished. The second query
 * runs only when the manager reports subscription support. Elapsed time is logged after each call.
 * Without that support, only the first result's status is logged before it is forwarded.
 */
package app.billing;

import util.StringDecoder;

class PurchaseQueryTask implements Runnable
{

    PurchaseQueryTask(BillingManager2 manager2)
    {
        manager = manager2;
    }

    @Override
    public void run()
    {
        // Taken once, so both logged durations are measured from the start of the first query and
        // the second one is cumulative.
        long startTime = System.currentTimeMillis();
        com.android.billingclient.api.Purchase.PurchasesResult subscriptionResult = manager.billingClient.queryPurchases(StringDecoder.decode(new byte[] {}, ""));
        Logger.verbose(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(System.currentTimeMillis() - startTime).append(StringDecoder.decode(new byte[] {}, "")).toString());
        if (manager.isSubscriptionSupported())
        {
            com.android.billingclient.api.Purchase.PurchasesResult subscriptionsResult = manager.billingClient.queryPurchases(StringDecoder.decode(new byte[] {}, ""));
            Logger.verbose(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(System.currentTimeMillis() - startTime).append(StringDecoder.decode(new byte[] {}, "")).toString());
            Logger.verbose(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(subscriptionsResult.getResponseCode()).append(StringDecoder.decode(new byte[] {}, "")).append(subscriptionsResult.getPurchasesList().size()).toString());
            // Merge the second query's purchases into the first result
            if (subscriptionsResult.getResponseCode() == 0)
            {
                // Appends into the first result's own list, so the forwarded object carries both
                // sets under the first query's response code; for example, 2 and 3 purchases give
                // one result with 5.
                subscriptionResult.getPurchasesList().addAll(subscriptionsResult.getPurchasesList());
            } else
            {
                // A failed second query is logged and dropped; the first result still goes forward
                // unchanged.
                Logger.error(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
            }
        } else if (subscriptionResult.getResponseCode() == 0)
            Logger.verbose(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
        else
            Logger.debug(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(subscriptionResult.getResponseCode()).toString());
        // Reached on every path, even when the first query failed, so the response code travels
        // with the result for the manager to check.
        manager.onQueryPurchasesFinished(subscriptionResult);
    }

    final BillingManager2 manager;
}
