/*
 * Callbacks that report SKU loading, purchase results and billing response codes to the app.
 */
package app.billing;

public interface BillingCallbacks {
    void onAllSkusLoaded();

    void onPurchaseSuccess(String purchaseJson);

    void onPurchaseVerified(String purchaseJson, String signature);

    void onError(int responseCode);
}
