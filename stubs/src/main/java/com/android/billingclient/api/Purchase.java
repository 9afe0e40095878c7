// Stand-in for Google Play Billing (see BillingClient): one purchase of one product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1, PENDING = 2;
    }

    /**
     * The token is random per object, not issued by the store.
     */
    private final String mProduct, mToken = UUID.randomUUID().toString();
    private final int mState;

    public Purchase(String product, int state) {
        mProduct = product;
        mState = state;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProduct);
    }

    public int getPurchaseState() {
        return mState;
    }

    public String getPurchaseToken() {
        return mToken;
    }
}
