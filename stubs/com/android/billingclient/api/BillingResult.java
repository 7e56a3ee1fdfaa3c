/* Stand-in for Google Play Billing (4.x names): BillingResult. */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingResult: a response code and a debug message. */
public class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    static BillingResult of(int responseCode) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        return result;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    public static class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        /**
         * The debug message is always empty here, since this Builder has no setDebugMessage, which
         * Play Billing's Builder has.
         */
        public BillingResult build() {
            return of(responseCode);
        }
    }
}
