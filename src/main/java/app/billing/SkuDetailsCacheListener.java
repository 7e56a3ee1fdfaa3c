/*
 * Wraps the listener of a SkuDetailsQueryTask: successful details are stored in the
 * BillingManager2 map, keyed by SKU id, before the task's own listener is called.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import strings.StringDecoder;

class SkuDetailsCacheListener implements SkuDetailsResponseListener {
    final SkuDetailsQueryTask task; // SkuDetailsQueryTask reference

    SkuDetailsCacheListener(SkuDetailsQueryTask task) {
        this.task = task; // keep reference
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        // Only response code 0 (OK in the Play Billing library) with a non-null list updates the
        // cache; a later entry with the same id replaces an earlier one.
        if (result.getResponseCode() == 0 && skuDetailsList != null) {
            synchronized (task.billing.skuDetailsMap) {
                for (SkuDetails details : skuDetailsList) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + details);
                    task.billing.skuDetailsMap.put(details.getSku(), details);
                }
            }
        }

        // Reached for every response, failed ones included.
        task.listener.onSkuDetailsResponse(result, skuDetailsList);
    }
}
