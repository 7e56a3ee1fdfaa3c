/* Stand-in for Google Play Billing (4.x names): PurchaseHistoryRecord. */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing's PurchaseHistoryRecord: a past purchase's JSON and signature. */
public class PurchaseHistoryRecord {
    private final String json;
    private final String signature;

    /**
     * Bad JSON is accepted here, while Play Billing's constructor throws JSONException.
     */
    public PurchaseHistoryRecord(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }
}
