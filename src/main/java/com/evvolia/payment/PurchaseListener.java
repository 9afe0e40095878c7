/*
 * Callbacks from PaymentManager: a consumed purchase, or a failure with no detail.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onSuccess(Purchase item);

    void onFail();
}
