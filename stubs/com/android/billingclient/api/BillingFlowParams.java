/* Stand-in for Google Play Billing (4.x names): BillingFlowParams. */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingFlowParams: the product to buy and the obfuscated account/profile ids. */
public class BillingFlowParams {
    SkuDetails skuDetails;
    String accountId;
    String profileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            params.profileId = profileId;
            return this;
        }

        /**
         * Unlike Play Billing, build() does not throw when no SkuDetails was set.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
