/*
 * Singleton that routes billing work to one Client connected to Google Play Billing and keeps an
 * in-memory cache of ProductDetails keyed by product id. init must run first: it sets up logging,
 * EventManager and PendingPurchaseManager, then creates the Client, whose connect callback loads
 * the configured products and handles pending purchases. Price lookups and buy read only the
 * cache, so a product must have been fetched by queryProductDetails before it can be priced or
 * bought. Queries and consume report SERVICE_UNAVAILABLE while disconnected, and buy reports the
 * same error for an uncached product; buy also sends an event for each outcome.
 */
package com.drarania.purchase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.drarania.purchase.event.EventBuilder;
import com.drarania.purchase.event.EventManager;
import com.drarania.purchase.listener.ConsumePurchaseListener;
import com.drarania.purchase.listener.ProductDetailsListener;
import com.drarania.purchase.listener.PurchaseDetailsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseDispatcher {
    private static final String TAG = "Purchase_PurchaseDispatcher";

    /**
     * Returns the one instance held by Holder; the JVM creates it on the first call, once, even
     * when threads race.
     */
    public static PurchaseDispatcher get() {
        return Holder.singleton;
    }

    private PurchaseDispatcher() {
    }

    /**
     * GooglePlayBillingClient
     */
    private Client mClient;

    /**
     * 应用内产品详情缓存
     */
    private final Map<String, ProductDetails> mProductDetailsHashMap = new HashMap<>();

    /**
     * Must run before any other method. Logging and both managers are set up before the Client
     * exists, so PendingPurchaseManager is ready whenever the connect callback fires. Calling init
     * again builds a new Client and callback with fresh flags but keeps the cached product
     * details.
     */
    void init(InitParameter initParameter) {
        //初始化日志工具
        PurchaseLogUtil.setShowLog(initParameter.isShowLog());

        //初始化 EventManager
        EventManager.get().init(initParameter);

        //初始化PendingPurchaseManager
        PendingPurchaseManager.get().init(initParameter);

        //初始化Client
        mClient = new Client(initParameter.getContext(), new ConnectedCallback() {
            // Guards for each callback object: the success path (product load, pending handling,
            // caller callback) and the failure path each run at most once, so repeated connect
            // reports are ignored. The two flags are independent, so a failure followed by a
            // success still runs both.
            boolean isCallbackSuccess = false;
            boolean isCallbackFail = false;

            @Override
            public void onSuccess() {
                if (isCallbackSuccess) {
                    return;
                }

                //获取产品详情
                innerUpdateProductDetails(initParameter.getInAppProductList(), initParameter.getSubsProductList());
                //处理PendingPurchases
                PendingPurchaseManager.get().dealPendingPurchases();
                //回调
                if (initParameter.getConnectedCallback() != null) {
                    initParameter.getConnectedCallback().onSuccess();
                }

                // Set only after the steps above finish, so if one of them throws, the flag stays
                // false and the next onSuccess runs the whole sequence again.
                isCallbackSuccess = true;
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                if (isCallbackFail) {
                    return;
                }

                if (initParameter.getConnectedCallback() != null) {
                    initParameter.getConnectedCallback().onFail(purchaseError);
                }

                isCallbackFail = true;
            }
        });
    }

    /**
     * @return Client 服务是否已成功连接
     */
    boolean isConnectionSuccess() {
        // False before init, while mClient is still null.
        return mClient != null && mClient.isConnectionSuccess();
    }


    /**
     * 获取价格
     */
    String getPriceByProductId(String productId) {
        // Reads only the cache, never the network. A missing product gives an empty string here,
        // while the currency lookup gives null and the micros lookup gives 0.
        ProductDetails p = mProductDetailsHashMap.get(productId);
        if (p == null) {
            return "";
        } else {
            return Client.getPriceByProductDetails(p);
        }
    }

    /**
     * 获取价格货币类型
     */
    public String getPriceCurrencyCodeByProductId(String productId) {
        ProductDetails p = mProductDetailsHashMap.get(productId);
        if (p == null) {
            return null;
        } else {
            return Client.getPriceCurrencyCodeByProductDetails(p);
        }
    }

    /**
     * 获取价格值(micros值)
     *
     * @param productId 产品id
     */
    public long getPriceAmountMicrosByProductId(String productId) {
        // Micros are millionths of the currency unit, so a price of 0.99 comes back as 990000.
        ProductDetails p = mProductDetailsHashMap.get(productId);
        if (p == null) {
            return 0L;
        } else {
            return Client.getPriceAmountMicrosByProductDetails(p);
        }
    }

    /**
     * 重新获取产品详情（内部调用）
     *
     * @param productIdListInApp inapp
     * @param productIdListSubs  subs
     */
    void innerUpdateProductDetails(List<String> productIdListInApp, List<String> productIdListSubs) {
        PurchaseLogUtil.log(TAG, "innerUpdateProductDetails start");
        //获取应用内商品信息
        queryProductDetails(BillingClient.ProductType.INAPP, productIdListInApp, null);
        //获取订阅信息
        queryProductDetails(BillingClient.ProductType.SUBS, productIdListSubs, null);
    }

    /**
     * 获取产品详情
     *
     * @param productType         产品类型，INAPP 或 SUBS
     * @param productIdList       产品id列表
     * @param productDetailsListener 回调
     */
    void queryProductDetails(final String productType, List<String> productIdList, final ProductDetailsListener productDetailsListener) {
        // Cached entries are not filtered by productType, so a cached id of the other type also
        // counts. The list follows the map's iteration order, not the order of productIdList.
        final List<ProductDetails> filterProductDetailsList = new ArrayList<>();

        //先找缓存
        if (productIdList != null && !productIdList.isEmpty()) {
            for (Map.Entry<String, ProductDetails> e : mProductDetailsHashMap.entrySet()) {
                for (String productId : productIdList) {
                    if (e.getKey().equals(productId)) {
                        filterProductDetailsList.add(e.getValue());
                    }
                }
            }
            // Served from cache only when every id is present; a partial hit queries all ids
            // again. For example, ids [a, b] with only a cached gives 1 against 2, so both go to
            // Play. Each duplicate adds a match, so [a, a] with a cached passes with two entries.
            if (filterProductDetailsList.size() == productIdList.size()) {
                PurchaseLogUtil.log(TAG, "queryProductDetails use memory cache：" + productIdList);
                if (productDetailsListener != null) {
                    productDetailsListener.onSuccess(filterProductDetailsList);
                }
                return;
            }
        } else {
            // A null or empty id list succeeds at once with an empty list, without looking at the
            // connection.
            if (productDetailsListener != null) {
                productDetailsListener.onSuccess(filterProductDetailsList);
            }
            PurchaseLogUtil.log(TAG, "queryProductDetails productIdList is empty");
            return;
        }

        //检查是否已经连接
        if (!isConnectionSuccess()) {
            // The connection is checked only after the cache, so fully cached lookups still
            // succeed while the service is down.
            if (productDetailsListener != null) {
                productDetailsListener.onFail(PurchaseError.SERVICE_UNAVAILABLE);
            }
            PurchaseLogUtil.log(TAG, "queryProductDetails SERVICE_UNAVAILABLE");
            return;
        }

        //进行查询
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // Every id gets the same productType, so one call queries a single type; INAPP and SUBS
        // need separate calls.
        for (String productId : productIdList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        mClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsListener() {
            @Override
            public void onFail(PurchaseError purchaseError) {
                PurchaseLogUtil.log(TAG, "queryProductDetails onFail：" + purchaseError);

                if (productDetailsListener != null) {
                    productDetailsListener.onFail(purchaseError);
                }
            }

            @Override
            public void onSuccess(List<ProductDetails> productDetailsList) {
                PurchaseLogUtil.log(TAG, "queryProductDetails onSuccess：" + productDetailsList);

                // The caller's listener runs before the results are cached, so inside it the new
                // details are not yet visible to the price getters or buy.
                if (productDetailsListener != null) {
                    productDetailsListener.onSuccess(productDetailsList);
                }

                //添加缓存
                for (ProductDetails productDetails : productDetailsList) {
                    // Keyed by product id. A later result for the same id replaces the old entry,
                    // and this class never removes entries.
                    mProductDetailsHashMap.put(productDetails.getProductId(), productDetails);
                }
            }
        });
    }

    /**
     * 获取已购产品详情
     *
     * @param productType          产品类型
     * @param purchaseDetailsListener 回调
     */
    @Nullable
    void queryPurchases(final String productType, final PurchaseDetailsListener purchaseDetailsListener) {
        //检查是否已经连接
        if (!isConnectionSuccess()) {
            PurchaseLogUtil.log(TAG, productType + " queryPurchases onFail：SERVICE_UNAVAILABLE");
            if (purchaseDetailsListener != null) {
                purchaseDetailsListener.onFail(PurchaseError.SERVICE_UNAVAILABLE);
            }
            return;
        }

        //进行查询
        mClient.queryPurchases(productType, new PurchaseDetailsListener() {
            @Override
            public void onFail(PurchaseError purchaseError) {
                PurchaseLogUtil.log(TAG, productType + " queryPurchases onFail：" + purchaseError);
                if (purchaseDetailsListener != null) {
                    purchaseDetailsListener.onFail(purchaseError);
                }
            }

            @Override
            public void onSuccess(List<Purchase> purchases) {
                PurchaseLogUtil.log(TAG, productType + " queryPurchases onSuccess：" + purchases);
                // Only PURCHASED entries are processed: each refreshes its pending record, and any
                // not yet acknowledged is acknowledged through Client. Entries in other states
                // pass through unchanged.
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        //刷新pending订单
                        PendingPurchaseManager.get().dealPendingPurchases(purchase);

                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        if (!purchase.isAcknowledged()) {
                            mClient.acknowledgePurchase(purchase.getPurchaseToken());//确认购买
                        }
                    }
                }

                // The caller gets the full list as returned, including purchases that are not
                // PURCHASED.
                if (purchaseDetailsListener != null) {
                    purchaseDetailsListener.onSuccess(purchases);
                }
            }
        });
    }

    void consumeAsync(String purchaseToken, ConsumePurchaseListener consumePurchaseListener) {
        //检查是否已经连接
        if (!isConnectionSuccess()) {
            if (consumePurchaseListener != null) {
                consumePurchaseListener.onFail(PurchaseError.SERVICE_UNAVAILABLE);
            }
            return;
        }

        mClient.consumeAsync(purchaseToken, consumePurchaseListener);
    }

    public ProductDetails getProductDetailsByProductId(String productId) {
        return mProductDetailsHashMap.get(productId);
    }

    /**
     * Returns the live cache, not a copy; changes made through it affect the price getters,
     * queryProductDetails and buy.
     */
    public Map<String, ProductDetails> getProductDetailsHashMap() {
        return mProductDetailsHashMap;
    }

    /**
     * 购买商品
     */
    void buy(final BuyParams buyParams) {
        // One event builder per buy call carries the product id and extra data. It is filled in
        // step by step and sent from whichever outcome path is reached.
        final EventBuilder eventBuilder = new EventBuilder().setSkuId(buyParams.productId).setExtraData(buyParams.extraData);
        final ProductDetails productDetails = mProductDetailsHashMap.get(buyParams.productId);
        // Buying needs details already cached by queryProductDetails or init. A missing product is
        // reported as SERVICE_UNAVAILABLE with a failed event, and no billing flow starts.
        if (productDetails == null) {
            //拿不到商品详情
            if (buyParams.buyCallback != null) {
                buyParams.buyCallback.onFail(PurchaseError.SERVICE_UNAVAILABLE);
            }

            //发送买点
            eventBuilder.setSuccess(false).setStatus("failed").setReason(PurchaseError.SERVICE_UNAVAILABLE.getMsg());
            EventManager.get().sendEvent(eventBuilder);

            return;
        }

        //设置订阅类型
        eventBuilder.setType(productDetails.getProductType());

        //设置价格
        eventBuilder.setDisplayCurrency(Client.getPriceCurrencyCodeByProductDetails(productDetails))
                .setDisplayPrice("" + (Client.getPriceAmountMicrosByProductDetails(productDetails) / 1000000.0f));

        // The event price above is micros divided by 1000000 as a float, so 1990000 micros is sent
        // as "1.99". The billing flow carries exactly one product.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // Subscriptions need an offer token; the first offer listed in the product details is
        // used.
        if (TextUtils.equals(productDetails.getProductType(), BillingClient.ProductType.SUBS)) {
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            builder.setOfferToken(offerToken);
        }
        BillingFlowParams.ProductDetailsParams productDetailsParams = builder.build();
        productDetailsParamsList.add(productDetailsParams);

        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);

        //如果是正在升级订阅
        if (!TextUtils.isEmpty(buyParams.oldProductPurchaseToken)) {
            // A non-empty old purchase token makes the flow replace that subscription; a null or
            // empty token starts a normal purchase.
            BillingFlowParams.SubscriptionUpdateParams.Builder subscriptionUpdateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
            subscriptionUpdateParamsBuilder.setSubscriptionReplacementMode(3);
            subscriptionUpdateParamsBuilder.setOldPurchaseToken(buyParams.oldProductPurchaseToken);
            billingFlowParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParamsBuilder.build());
        }

        final BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

        //发送结果
        mClient.buy(buyParams.activity, productDetails, billingFlowParams, new BuyCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                PurchaseLogUtil.log(TAG, "buy success：" + purchase);

                // PurchaseCallbackManager is told of the purchase before the caller's callback,
                // and the success event is sent last with order id, token and time.
                PurchaseCallbackManager.get().onSuccess(purchase, productDetails);

                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onSuccess(purchase);
                }

                //发送买点
                eventBuilder.setSuccess(true).setStatus("success").setPurchaseTime(purchase.getPurchaseTime()).setOrderId(purchase.getOrderId()).setToken(purchase.getPurchaseToken());
                EventManager.get().sendEvent(eventBuilder);
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                PurchaseLogUtil.log(TAG, "buy onFail：" + purchaseError);

                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onFail(purchaseError);
                }

                //发送买点
                eventBuilder.setSuccess(false).setStatus("failed").setReason(purchaseError.getMsg());
                EventManager.get().sendEvent(eventBuilder);
            }

            @Override
            public void onPending(Purchase purchase) {
                // The pending purchase is saved in PendingPurchaseManager with its product details
                // and extra data. dealPendingPurchases is later called on connect and for each
                // PURCHASED result in queryPurchases.
                PurchaseLogUtil.log(TAG, "buy onPending：" + purchase);

                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onPending(purchase);
                }
                //存入order
                PendingPurchaseManager.get().addPendingPurchase(purchase, productDetails, buyParams.extraData);

                //发送买点
                eventBuilder.setSuccess(true).setStatus("pending")
                        .setPurchaseTime(purchase.getPurchaseTime())
                        .setOrderId(TextUtils.isEmpty(purchase.getOrderId()) ? "pending" : purchase.getOrderId())
                        .setToken(purchase.getPurchaseToken());
                // The event counts a pending purchase as success with status "pending", and sends
                // an empty or null order id as "pending".
                EventManager.get().sendEvent(eventBuilder);
            }
        });
    }

    /**
     * Loaded on the first get() call, so the singleton is created lazily and exactly once.
     */
    private static class Holder {
        private static final PurchaseDispatcher singleton = new PurchaseDispatcher();
    }

    /**
     * 请求参数
     */
    public static class BuyParams {
        /**
         * activity and productId are fixed at construction. The callback, extra data and old token
         * are optional and set through chained setters that return this.
         */
        private final Activity activity;
        private final String productId;
        private BuyCallback buyCallback;
        private Bundle extraData;
        private String oldProductPurchaseToken;//升级订阅时用

        public BuyParams(Activity activity, String productId) {
            this.activity = activity;
            this.productId = productId;
        }

        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }

        public BuyParams setExtraData(Bundle extraData) {
            this.extraData = extraData;
            return this;
        }

        public BuyParams setOldProductPurchaseToken(String oldProductPurchaseToken) {
            this.oldProductPurchaseToken = oldProductPurchaseToken;
            return this;
        }
    }
}
