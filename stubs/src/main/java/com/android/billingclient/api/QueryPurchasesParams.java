// Stand-in for Google Play Billing (see BillingClient): which purchases to query.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends QueryPurchasesParams {
        public Builder setProductType(String type) {
            productType = type;
            return this;
        }

        public QueryPurchasesParams build() {
            return this;
        }
    }
}
