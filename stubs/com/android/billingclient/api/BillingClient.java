/* Stand-in for Google Play Billing (4.x names): BillingClient. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigManager;

/**
 * Stand-in for Google Play Billing's BillingClient (4.x API shape; no Play Store here). One store for the process:
 * it sells the products that the game.inapp and game.subs settings name, each at 0.99 USD, and a purchase flow is
 * paid only when a test has set {@link #purchaseResponse} to OK: by default the user cancels (unpaid). Purchases
 * made are kept in {@link #purchases} until consumed. Answers come on the main looper, as Play gives them.
 */
public class BillingClient {
    public static int setupResponse = BillingResponseCode.OK;
    public static int purchaseResponse = BillingResponseCode.USER_CANCELED;
    public static final List<Purchase> purchases = new ArrayList<>();
    private static int orders;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = setupResponse == BillingResponseCode.OK;
            stateListener.onBillingSetupFinished(BillingResult.of(setupResponse));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Any feature name gives OK once connected; the argument is ignored.
        return BillingResult.of(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        int code = purchaseResponse;
        List<Purchase> bought = null;
        if (code == BillingResponseCode.OK) {
            try {
                JSONObject json = new JSONObject().put("orderId", "GPA.0000-" + (++orders))
                        .put("packageName", activity.getPackageName()).put("productId", params.skuDetails.getSku())
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .put("purchaseToken", "token-" + orders).put("obfuscatedAccountId", params.accountId);
                Purchase purchase = new Purchase(json.toString(), "");
                synchronized (purchases) {
                    purchases.add(purchase);
                }
                bought = new ArrayList<>();
                bought.add(purchase);
            } catch (Exception e) {
                code = BillingResponseCode.ERROR;
            }
        }
        BillingResult result = BillingResult.of(code);
        List<Purchase> delivered = bought;
        main.post(() -> listener.onPurchasesUpdated(result, delivered));
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = find(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(BillingResult.of(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase purchase = find(params.getPurchaseToken());
        synchronized (purchases) {
            purchases.remove(purchase);
        }
        main.post(() -> consumeListener.onConsumeResponse(BillingResult.of(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String type : new String[]{"inapp", "subs"}) {
            for (String sku : ConfigManager.getInstance().getSetting("game." + type).split(",")) {
                // Both inapp and subs products are matched whatever type params asks for, while
                // Play returns only products of the requested type.
                if (params.getSkusList().contains(sku)) {
                    try {
                        found.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                                .put("title", sku).put("price", "$0.99").put("price_amount_micros", 990000)
                                .put("price_currency_code", "USD").toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK), found));
    }

    /** The purchases the store holds (one list for every type). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (purchases) {
            return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK), new ArrayList<>(purchases));
        }
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        // Built from the purchases still held, so consumed purchases are missing; Play's history
        // also lists consumed ones.
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : queryPurchases(skuType).getPurchasesList()) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(BillingResult.of(BillingResponseCode.OK), records));
    }

    private static Purchase find(String token) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, ERROR = 6, ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Builds even with no listener or without enablePendingPurchases; Play Billing's
            // build() throws IllegalArgumentException in either case.
            return new BillingClient(listener);
        }
    }
}
