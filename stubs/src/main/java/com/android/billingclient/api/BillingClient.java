// Stand-in for Google Play Billing, a billing service that is not rebuilt here. Its store lists only the
// products a test's own call gives it, answers unpaid (a purchase flow ends as cancelled) unless a test's own
// call sets it to pay, and holds the purchases made until they are consumed. Each app has its own store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public static class Store {
        public final Map<String, String> prices = new HashMap<>();
        public final List<Purchase> purchases = new ArrayList<>();
        public boolean pays = false;
        private BillingClientStateListener mConnection;

        public boolean connected() {
            return mConnection != null;
        }

        public void disconnect() {
            BillingClientStateListener connection = mConnection;
            mConnection = null;
            connection.onBillingServiceDisconnected();
        }
    }

    private static final Map<Context, Store> STORES = new WeakHashMap<>();

    public static Store store(Context context) {
        return STORES.computeIfAbsent(context.getApplicationContext(), k -> new Store());
    }

    private final Store mStore;
    private final PurchasesUpdatedListener mListener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mStore = store(context);
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        mStore.mConnection = listener;
        // Reports setup as OK at once, during the call; the real Play Billing client connects
        // asynchronously and can report a failed setup.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        mStore.mConnection = null;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            String price = mStore.prices.get(product.productId);
            if (price != null) {
                found.add(new ProductDetails(product.productId, product.productType, price));
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (mStore.pays) {
            Purchase purchase = new Purchase(params.productDetailsParamsList.get(0).productDetails.getProductId(), Purchase.PurchaseState.PURCHASED);
            mStore.purchases.add(purchase);
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        } else {
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        // Reports the purchase result to the listener before returning, with no purchase screen;
        // the real client shows Google Play's purchase UI and reports later.
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // Consumes and answers during the call, where the real client answers asynchronously.
        boolean owned = mStore.purchases.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        listener.onConsumeResponse(new BillingResult(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(mStore.purchases));
    }
}
