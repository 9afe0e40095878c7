// Stand-in for Google Play Billing (see BillingClient): which products to look up.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> products;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends QueryProductDetailsParams {
        public Builder setProductList(List<Product> productList) {
            products = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return this;
        }
    }

    public static class Product {
        String productId, productType;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends Product {
            public Builder setProductId(String id) {
                productId = id;
                return this;
            }

            public Builder setProductType(String type) {
                productType = type;
                return this;
            }

            /**
             * Returns itself and checks nothing; Play Billing's build requires an id and a type.
             */
            public Product build() {
                return this;
            }
        }
    }
}
