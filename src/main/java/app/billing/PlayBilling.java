/*
 * Static entry points over the BillingManager singleton: init stores the activity and callbacks on
 * BillingApp and starts the manager, and the other methods pass straight through. The account id
 * set here is kept in a static field and sent as both the account and the profile id on every
 * purchase, so setAccountId must come before launchBillingFlow.
 */
package app.billing;

import android.app.Activity;

/** The static face of the Play Billing layer (BillingManager) that both server-side stacks and AppTracker call. */
public class PlayBilling {
    private static String accountId = "";

    public static void init(Activity activity, BillingCallbacks listener) {
        // BillingApp's fields are set before the manager starts, so SKU callbacks such as
        // SkuTypeLoadedListener's can reach BillingApp.listener.
        BillingApp.activity = activity;
        BillingApp.listener = listener;
        BillingManager.getInstance().init(activity);
    }

    /** The account the purchase flow is tagged with (obfuscated account and profile id). */
    public static void setAccountId(String id) {
        accountId = id;
    }

    public static void setSkuLists(String[] inAppSkus, String[] subsSkus) {
        BillingManager.getInstance().setSkus(inAppSkus, subsSkus);
    }

    /** Re-reads the owned purchases from Play; called after the SKU config and after a purchase expired. */
    public static void restorePurchases() {
        BillingManager.getInstance().restorePurchases();
    }

    public static String getPrice(String sku) {
        return BillingManager.getInstance().getSkuPriceText(sku);
    }

    public static String getPriceCurrencyCode(String sku) {
        return BillingManager.getInstance().getPriceCurrencyCode(sku);
    }

    public static boolean isSubscription(String sku) {
        return BillingManager.getInstance().isSubscription(sku);
    }

    public static boolean isBillingInitSuccess() {
        return BillingManager.getInstance().isBillingInitSuccess();
    }

    public static void launchBillingFlow(String sku) {
        // The same id fills both the account and the profile argument, and it stays empty until
        // setAccountId is called.
        BillingManager.getInstance().purchase(sku, accountId, accountId);
    }

    /** Ends the Play connection when the activity goes away. */
    public static void release(Activity activity) {
        BillingManager.getInstance().release(activity);
    }

    public static void onResume(Activity activity) {
        BillingManager.getInstance().onResume(activity);
    }
}
