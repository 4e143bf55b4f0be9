/*
 * Stores purchases that came back pending, keyed by purchase token, and finishes them when the
 * same purchase is seen again. addPendingPurchase writes a JSON record of the product id,
 * currency, price in micros, type and custom parameters. dealPendingPurchases(Purchase) looks up
 * the token, notifies the app for the first configured product id the purchase contains, then
 * deletes the record and sends a success event built from it. init must run first, because it sets
 * the storage, the app callback and the combined product id list.
 */
package com.drarania.purchase;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.drarania.purchase.event.EventBuilder;
import com.drarania.purchase.event.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PendingPurchaseManager {

    private static final String TAG = "Purchase_PendingPurchaseManager";

    /**
     * Key-value storage for pending records; it stays null until init, and dealPendingPurchases()
     * uses that as its not-initialised check.
     */
    private SharedProxy mSharedProxy;

    private static final String PENDING_PURCHASE_PRODUCT_ID = "product_id";
    private static final String PENDING_PURCHASE_PRODUCT_DISPLAY_CURRENCY = "display_currency";
    private static final String PENDING_PURCHASE_PRODUCT_DISPLAY_PRICE = "display_price";
    private static final String PENDING_PURCHASE_PRODUCT_TYPE = "produce_type";
    private static final String PENDING_PURCHASE_CUSTOM_PARAMETER = "custom_parameter";

    /**
     * In-app ids followed by subscription ids; only purchases that contain one of these are
     * finished.
     */
    private List<String> mAllProductIdList;

    private PendingPurchaseFinishCallback mPendingPurchaseFinishCallback;

    /**
     * Holder idiom: the instance is created on the first call to get, and class loading makes sure
     * only one is created.
     */
    private static class Holder {
        private static final PendingPurchaseManager singleton = new PendingPurchaseManager();
    }

    public static PendingPurchaseManager get() {
        return Holder.singleton;
    }

    private PendingPurchaseManager() {
    }

    /**
     * Calling init again replaces the callback and the storage and rebuilds the id list from
     * scratch.
     */
    public void init(InitParameter initParameter) {
        mPendingPurchaseFinishCallback = initParameter.getPendingPurchaseFinishCallback();
        this.mSharedProxy = SharedProxy.getDefaultSharedProxy(initParameter.getContext());
        this.mAllProductIdList = new ArrayList<>();
        List<String> inAppProductList = initParameter.getInAppProductList();
        if (inAppProductList != null && !inAppProductList.isEmpty()) {
            this.mAllProductIdList.addAll(inAppProductList);
        }
        List<String> subsProductList = initParameter.getSubsProductList();
        if (subsProductList != null && !subsProductList.isEmpty()) {
            this.mAllProductIdList.addAll(subsProductList);
        }
    }


    /**
     * Does nothing before init; otherwise it asks PurchaseDispatcher for owned in-app and
     * subscription purchases with a null listener.
     */
    public void dealPendingPurchases() {
        if (this.mSharedProxy == null) {
            PurchaseLogUtil.log(TAG, "not init");
            return;
        }
        PurchaseDispatcher.get().queryPurchases(BillingClient.ProductType.INAPP, null);
        PurchaseDispatcher.get().queryPurchases(BillingClient.ProductType.SUBS, null);
    }

    public void dealPendingPurchases(Purchase purchase) {
        String pendingJson = this.mSharedProxy.getString(purchase.getPurchaseToken(), null);
        // A purchase that was never stored as pending has no record and is left alone.
        if (TextUtils.isEmpty(pendingJson)) {
            return;
        }
        // The first matching id wins; if none of the configured ids is in the purchase, the record
        // stays stored and nothing is reported.
        for (String productId : mAllProductIdList) {
            if (purchase.getProducts().contains(productId)) {
                if (mPendingPurchaseFinishCallback != null) {
                    mPendingPurchaseFinishCallback.onPendingPurchaseFinished(purchase,productId);
                }
                PurchaseLogUtil.log(TAG, "dealPendingPurchases success：" + purchase);
                removePendingPurchaseAndSendEvent(purchase, pendingJson);
                break;
            }
        }
    }

    private void removePendingPurchaseAndSendEvent(Purchase purchase, String pendingJson) {
        // The record is removed before parsing, so a malformed record is dropped even though no
        // event is sent for it.
        this.mSharedProxy.remove(purchase.getPurchaseToken());

        try {
            JSONObject pendingJo = new JSONObject(pendingJson);
            EventBuilder eventBuilder = new EventBuilder().setSkuId(pendingJo.getString(PENDING_PURCHASE_PRODUCT_ID));
            // The price is stored in micros; for example 1990000 / (1000 * 1000) gives 1.99, which
            // is sent as the text 1.99.
            eventBuilder.setDisplayCurrency(pendingJo.getString(PENDING_PURCHASE_PRODUCT_DISPLAY_CURRENCY)).setDisplayPrice(pendingJo.getLong(PENDING_PURCHASE_PRODUCT_DISPLAY_PRICE) / (1000.0f * 1000.0f) + "");
            eventBuilder.setSuccess(true).setStatus("success").setType(pendingJo.getString(PENDING_PURCHASE_PRODUCT_TYPE)).setPurchaseTime(purchase.getPurchaseTime()).setOrderId(purchase.getOrderId()).setToken(purchase.getPurchaseToken());
            eventBuilder.setExtraData(Utils.transformJsonToBundle(pendingJo.getJSONObject(PENDING_PURCHASE_CUSTOM_PARAMETER)));
            EventManager.get().sendEvent(eventBuilder);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        PurchaseLogUtil.log(TAG, "removePendingPurchaseToken：" + purchase.getPurchaseToken());
    }

    /**
     * The purchase token is the storage key, so storing the same token again overwrites the
     * earlier record.
     */
    public void addPendingPurchase(Purchase purchase, ProductDetails productDetails, Bundle extraData) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(PENDING_PURCHASE_PRODUCT_ID, productDetails.getProductId());
            jo.put(PENDING_PURCHASE_PRODUCT_DISPLAY_CURRENCY, Client.getPriceCurrencyCodeByProductDetails(productDetails));
            jo.put(PENDING_PURCHASE_PRODUCT_DISPLAY_PRICE, Client.getPriceAmountMicrosByProductDetails(productDetails));
            jo.put(PENDING_PURCHASE_PRODUCT_TYPE, productDetails.getProductType());
            jo.put(PENDING_PURCHASE_CUSTOM_PARAMETER, Utils.transformBundleToJson(extraData));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If a put above failed, the partial record is still written.
        this.mSharedProxy.setString(purchase.getPurchaseToken(), jo.toString());
        PurchaseLogUtil.log(TAG, "addPendingPurchaseToken：" + purchase.getPurchaseToken());
        PurchaseLogUtil.log(TAG, "addPendingPurchase ProductDetails：" + jo.toString());
    }

}
