/* Stand-in for Google Play Billing (4.x names): Purchase. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Google Play Billing's Purchase: a purchase read from its JSON and signature. */
public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject object;
    boolean acknowledged;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.object = new JSONObject(json);
        this.acknowledged = object.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return object.optString("orderId");
    }

    public String getPurchaseToken() {
        return object.optString("purchaseToken");
    }

    /**
     * Reads only productId, while Play Billing first reads a productIds array and falls back to
     * productId.
     */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        if (object.has("productId")) {
            skus.add(object.optString("productId"));
        }
        return skus;
    }

    /**
     * Returns the raw purchaseState field, or 0 when it is absent, while Play Billing gives
     * PENDING for a raw 4 and PURCHASED otherwise.
     */
    public int getPurchaseState() {
        return object.optInt("purchaseState");
    }

    public long getPurchaseTime() {
        return object.optLong("purchaseTime");
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && json.equals(((Purchase) other).json) && signature.equals(((Purchase) other).signature);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    /** The purchases a query found, with its result. */
    public static class PurchasesResult {
        private final BillingResult result;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return result.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
