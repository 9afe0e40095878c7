// Stand-in for Google Play Billing (see BillingClient): a product the store lists, with its price.
package com.android.billingclient.api;

public class ProductDetails {
    public static class OneTimePurchaseOfferDetails {
        private final String mFormattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            mFormattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }

    private final String mProductId, mProductType;
    private final OneTimePurchaseOfferDetails mOffer;

    ProductDetails(String productId, String productType, String formattedPrice) {
        mProductId = productId;
        mProductType = productType;
        // Every product gets a one-time offer here, even a subscription; Play Billing gives null
        // without one.
        mOffer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOffer;
    }
}
