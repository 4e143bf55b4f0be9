/*
 * Adapts the billing library's product details callback to ProductDetailsListener. A response code
 * of OK calls onSuccess with the list, and any other code calls onFail with PurchaseError.get of
 * that code. A null listener drops the answer.
 */
package com.drarania.purchase.listener.proxy;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.listener.ProductDetailsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a product details answer into onSuccess(list, never null), or onFail with the error of its
 * response code.
 */
public class ProductDetailsResponseListenerProxy implements ProductDetailsResponseListener {
    private final ProductDetailsListener listener;

    public ProductDetailsResponseListenerProxy(ProductDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        if (listener == null) {
            return;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A null list is replaced by an empty one despite @NonNull, so onSuccess never
            // receives null. An empty list means no product details came back.
            listener.onSuccess(productDetailsList == null ? new ArrayList<>() : productDetailsList);
        } else {
            listener.onFail(PurchaseError.get(billingResult.getResponseCode()));
        }
    }
}
