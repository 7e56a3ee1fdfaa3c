/* Stand-in for Google Play Billing (4.x names): SkuDetails. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Google Play Billing's SkuDetails: a product of the store, read from its JSON. */
public class SkuDetails {
    private final String json;
    private final JSONObject object;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        this.object = new JSONObject(json);
    }

    public String getSku() {
        return object.optString("productId");
    }

    public String getType() {
        return object.optString("type");
    }

    public String getPrice() {
        return object.optString("price");
    }

    public String getTitle() {
        return object.optString("title");
    }

    public String getPriceCurrencyCode() {
        return object.optString("price_currency_code");
    }

    public long getPriceAmountMicros() {
        return object.optLong("price_amount_micros");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
