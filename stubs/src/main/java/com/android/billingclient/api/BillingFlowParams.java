// Stand-in for Google Play Billing (see BillingClient): what a purchase flow buys.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends BillingFlowParams {
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParamsList = list;
            return this;
        }

        /**
         * Returns the builder itself and checks nothing, while Play Billing builds a separate
         * params object.
         */
        public BillingFlowParams build() {
            return this;
        }
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends ProductDetailsParams {
            public Builder setProductDetails(ProductDetails details) {
                productDetails = details;
                return this;
            }

            public ProductDetailsParams build() {
                return this;
            }
        }
    }
}
