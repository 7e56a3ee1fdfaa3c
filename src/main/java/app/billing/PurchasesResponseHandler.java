/*
 * Converts a purchase history response into the same PurchasesResult shape that PurchaseQueryTask
 * builds, so the manager's onQueryPurchasesFinished handles both the synchronous owned-purchase
 * query and this asynchronous history query. Only successful responses reach the manager; failures
 * and exceptions are just logged.
 */
package app.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import util.StringDecoder;

class PurchasesResponseHandler
    implements com.android.billingclient.api.PurchaseHistoryResponseListener
{

    PurchasesResponseHandler(PurchaseQueryRunnable task)
    {
        queryTask = task;
    }

    @Override
    public void onPurchaseHistoryResponse(com.android.billingclient.api.BillingResult result, List<com.android.billingclient.api.PurchaseHistoryRecord> purchasesList)
    {
        try
        {
            if (result.getResponseCode() == 0)
            {
                List<com.android.billingclient.api.Purchase> list = new ArrayList<>();
                for (com.android.billingclient.api.PurchaseHistoryRecord record : purchasesList)
                {
                    // Each history record is rebuilt as a Purchase from its original JSON and
                    // signature.
                    list.add(new com.android.billingclient.api.Purchase(record.getOriginalJson(), record.getSignature()));
                }

                // Pairs the callback's own billing response with the converted list.
                com.android.billingclient.api.Purchase.PurchasesResult purchasesResult = new com.android.billingclient.api.Purchase.PurchasesResult(result, list);
                Logger.debug(StringDecoder.decode(new byte[] {}, ""), (new StringBuilder(StringDecoder.decode(new byte[] {}, ""))).append(result).append(StringDecoder.decode(new byte[] {}, "")).append(purchasesResult.getPurchasesList()).toString());
                queryTask.manager.onQueryPurchasesFinished(purchasesResult);
            } else
            {
                // A non-zero code is logged with its debug message and the manager is not called,
                // unlike PurchaseQueryTask, which forwards failed results too.
                Log.d(StringDecoder.decode(new byte[] {}, ""), String.format(StringDecoder.decode(new byte[] {}, ""), Integer.valueOf(result.getResponseCode()), result.getDebugMessage()));
            }
        }
        catch (Exception e)
        {
            // Any exception during conversion, such as malformed record JSON, is printed and
            // swallowed, so the manager hears nothing for this query.
            e.printStackTrace();
        }
    }

    final PurchaseQueryRunnable queryTask;
}
