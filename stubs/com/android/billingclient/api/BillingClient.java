/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which needs
 * the Play Store. It answers "unpaid": the connection succeeds, queries find no products and no
 * purchases, and a purchase attempt ends as BILLING_UNAVAILABLE. Only a test's own call fills the
 * store (products, purchases, flowPurchase). Answers arrive on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
    }

    /** What the store sells and what the user holds; empty unless a test's own call fills them. */
    public static final List<ProductDetails> products = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    /** The purchase the next billing flow ends with (then held); none unless a test's own call sets it. */
    public static Purchase flowPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = flowPurchase;
        if (purchase == null) {
            return BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE);
        }
        flowPurchase = null;
        purchases.add(purchase);
        mainHandler.post(() -> listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK), Collections.singletonList(purchase)));
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (ProductDetails product : products) {
                if (params.productIds.contains(product.getProductId())) {
                    found.add(product);
                }
            }
            listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK), found);
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> {
            List<Purchase> held = new ArrayList<>();
            for (Purchase purchase : purchases) {
                for (ProductDetails product : products) {
                    // Here a held purchase is listed only if products holds its product with that
                    // type; Play Billing lists purchases without product details.
                    if (purchase.getProducts().contains(product.getProductId()) && product.getProductType().equals(params.productType)) {
                        held.add(purchase);
                        break;
                    }
                }
            }
            listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), held);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(BillingResult.of(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This builds even with no listener set; Play Billing's build throws instead.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
