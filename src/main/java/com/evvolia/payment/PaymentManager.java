/*
 * Wraps Play Billing for one-time in-app products. initialize builds the client with this object
 * as its purchase listener and starts the connection, and must run before any other instance
 * method because the client and the two listeners start null. resetSkuIdList then
 * getSkuDetailsAsync fill a details cache that purchase reads, so a product whose details have not
 * arrived fails at once. Results of a purchase flow and of queryPurchases both pass through
 * onPurchasesUpdated, which consumes each purchased item and calls onSuccess only once consumption
 * succeeds; every other state or error calls onFail. getInstance keeps a single instance, tied to
 * the activity it was created for.
 */
package com.evvolia.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//Play Billing for consumable items: every paid purchase is consumed before it is handed on
public class PaymentManager implements PurchasesUpdatedListener {
    /**
     * Static and shared by all instances: initialize sets it and destroy clears it, so a fresh
     * instance made for another activity still reports the last value set.
     */
    public static boolean bInitialized = false;
    private static PaymentManager mInstance = null;

    private final Activity mActivity;
    private BillingClient mBillingClient = null;
    /**
     * Both listeners are set only in initialize; purchase or onPurchasesUpdated called before it
     * would throw NullPointerException on a null listener.
     */
    private ProductDetailsResponseListener mProductDetailsListener = null;
    private PurchaseListener mPurchaseListener = null;
    /**
     * Product ids for the next getSkuDetailsAsync; resetSkuIdList stores a copy, so later changes
     * to the caller's list have no effect.
     */
    private List<String> mSkuIdList = new ArrayList<String>();
    /**
     * Keyed by product id and filled only by getSkuDetailsAsync; entries are added or overwritten,
     * never removed.
     */
    private final Map<String, ProductDetails> mProductDetails = new HashMap<String, ProductDetails>();

    private PaymentManager(Activity activity) {
        mActivity = activity;
    }

    //one instance for the running activity
    public static synchronized PaymentManager getInstance(Activity activity) {
        // A different activity gets a new instance, with no client and an empty cache; the old
        // instance is dropped without destroy being called on it.
        if (mInstance == null || mInstance.mActivity != activity) {
            mInstance = new PaymentManager(activity);
        }
        return mInstance;
    }

    public void initialize(BillingClientStateListener stateListener, ProductDetailsResponseListener productDetailsListener,
                           PurchaseListener purchaseListener) {
        mProductDetailsListener = productDetailsListener;
        mPurchaseListener = purchaseListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        // Set before the connection result is known, so it is true even when billing setup then
        // fails.
        bInitialized = true;
        // The setup outcome goes only to stateListener; nothing here waits for it.
        mBillingClient.startConnection(stateListener);
    }

    public void resetSkuIdList(List<String> skuIdList) {
        mSkuIdList = new ArrayList<String>(skuIdList);
    }

    public void getSkuDetailsAsync() {
        // One INAPP entry per stored id; with an empty id list the query is sent with no products.
        List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for (String sku : mSkuIdList) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP).build());
        }
        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // Details are cached before the caller is told, so the caller's listener
                        // can call purchase straight away.
                        if (productDetailsList != null) {
                            for (ProductDetails productDetails : productDetailsList) {
                                mProductDetails.put(productDetails.getProductId(), productDetails);
                            }
                        }
                        // The original result and list are forwarded unchanged, failure codes and
                        // a null list included.
                        mProductDetailsListener.onProductDetailsResponse(billingResult, productDetailsList);
                    }
                });
    }

    //purchases paid and not consumed yet are handed on the same way
    public void queryPurchases() {
        // Fetches INAPP purchases still owned, that is, not yet consumed.
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // Reusing the flow handler consumes each owned purchase and reports it.
                        // For example, one PURCHASED and one PENDING purchase give one onSuccess
                        // after consumption and one onFail.
                        onPurchasesUpdated(billingResult, purchases);
                    }
                });
    }

    public void purchase(String sku) {
        // Details come only from the cache; an id that getSkuDetailsAsync has not returned gives
        // onFail with no flow.
        ProductDetails productDetails = mProductDetails.get(sku);
        if (productDetails == null) {
            mPurchaseListener.onFail();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())).build();
        // Only a refused launch is reported here; the outcome of a launched flow arrives later in
        // onPurchasesUpdated.
        if (mBillingClient.launchBillingFlow(mActivity, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mPurchaseListener.onFail();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK code, a user cancel included, or a null list gives a single onFail.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            mPurchaseListener.onFail();
            return;
        }
        // Each purchase gets its own callback, so n purchases give n callbacks, and an OK result
        // with an empty list gives none.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                consume(purchase);
            } else {
                mPurchaseListener.onFail();
            }
        }
    }

    /**
     * Consumes by purchase token, and reports only when the answer arrives.
     */
    private void consume(final Purchase purchase) {
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Hands on the Purchase captured above, not the token the callback
                            // returns.
                            mPurchaseListener.onSuccess(purchase);
                        } else {
                            // A failed consume leaves the purchase owned, so a later
                            // queryPurchases hands it on again.
                            mPurchaseListener.onFail();
                        }
                    }
                });
    }

    public void destroy() {
        // mInstance still refers to this object after destroy; its ended client stays in place
        // until initialize builds a new one.
        mBillingClient.endConnection();
        bInitialized = false;
    }
}
