/*
 * Public static entry point that forwards each call to the PurchaseDispatcher singleton, except
 * setLearningsId, which goes to EventManager. init must come first: until then isConnectionSuccess
 * is false, queries for non-empty id lists and consume report SERVICE_UNAVAILABLE, and buy fails
 * because the product cache is empty. Price and product lookups read only that cache, which is
 * filled by queryProductDetails and by the product lists given at init, and give an empty string,
 * null or 0 for unknown ids. getProductDetailsMap hands out the dispatcher's live cache map.
 */
package com.drarania.purchase;

import com.android.billingclient.api.ProductDetails;
import com.drarania.purchase.event.EventManager;
import com.drarania.purchase.listener.ConsumePurchaseListener;
import com.drarania.purchase.listener.ProductDetailsListener;
import com.drarania.purchase.listener.PurchaseDetailsListener;

import java.util.List;
import java.util.Map;

public class PurchaseManager {

    /**
     * The outcome arrives only through the callback set in BuyParams; nothing is returned.
     */
    public static void buy(PurchaseDispatcher.BuyParams buyParams) {
        PurchaseDispatcher.get().buy(buyParams);
    }

    public static void consumeAsync(String purchaseToken, ConsumePurchaseListener consumePurchaseListener) {
        PurchaseDispatcher.get().consumeAsync(purchaseToken, consumePurchaseListener);
    }

    /**
     * 获取价格值
     *
     * @param productId 产品id
     */
    public static long getPriceAmountMicrosByProductId(String productId) {
        return PurchaseDispatcher.get().getPriceAmountMicrosByProductId(productId);
    }

    /**
     * 获取价格
     */
    public static String getPriceByProductId(String productId) {
        return PurchaseDispatcher.get().getPriceByProductId(productId);
    }

    /**
     * 获取价格货币类型
     */
    public static String getPriceCurrencyCodeByProductId(String productId) {
        return PurchaseDispatcher.get().getPriceCurrencyCodeByProductId(productId);
    }

    public static ProductDetails getProductDetailsByProductId(String productId) {
        return PurchaseDispatcher.get().getProductDetailsByProductId(productId);
    }

    public static Map<String, ProductDetails> getProductDetailsMap() {
        return PurchaseDispatcher.get().getProductDetailsHashMap();
    }

    public static void init(InitParameter initParameter) {
        PurchaseDispatcher.get().init(initParameter);
    }

    public static boolean isConnectionSuccess() {
        return PurchaseDispatcher.get().isConnectionSuccess();
    }

    public static void queryProductDetails(String productType, List<String> productIdList, ProductDetailsListener productDetailsListener) {
        PurchaseDispatcher.get().queryProductDetails(productType, productIdList, productDetailsListener);
    }

    public static void queryPurchases(String productType, PurchaseDetailsListener purchaseDetailsListener) {
        PurchaseDispatcher.get().queryPurchases(productType, purchaseDetailsListener);
    }

    public static void setLearningsId(String learningsId) {
        EventManager.get().setLearningsId(learningsId);
    }
}
