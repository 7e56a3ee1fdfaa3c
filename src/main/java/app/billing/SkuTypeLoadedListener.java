/*
 * Handles the answer to one SKU details query, bound to the manager and the SKU type asked for. A
 * success, or a null result, marks that type loaded on the manager. Once both the in-app and the
 * subscription flags are set, BillingApp.listener hears onAllSkusLoaded.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import strings.StringDecoder;

class SkuTypeLoadedListener implements SkuDetailsResponseListener {
    final BillingManager manager; // reference to billing manager
    final String skuType; // type of the queried SKUs

    SkuTypeLoadedListener(BillingManager manager, String skuType) {
        this.manager = manager;
        this.skuType = skuType;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        // Check for response code
        if (result == null || result.getResponseCode() == 0) {
            // No result or response code OK: mark this SKU type as loaded
            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuType);
            // The details list is only logged; nothing from it is stored on the manager.
            if (skuDetailsList != null) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuDetailsList.size());
            }
            // Any type other than the one compared here counts as subscriptions.
            if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{}, ""))) {
                manager.inAppReady = true;
                manager.inAppQueried = true;
            } else {
                manager.subsReady = true;
                manager.subsQueried = true;
            }
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + skuType + StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + result.getDebugMessage());
        }
        // Check if both SKU types are loaded
        if (manager.inAppReady && manager.subsReady) {
            // Both flags are checked on every response, so this fires from whichever query answers
            // last, and again on any later response while both stay true. The flags are never
            // reset here, and BillingApp.listener must be set by then.
            BillingApp.listener.onAllSkusLoaded();
        }
    }
}
