/*
 * Wraps one Google Play BillingClient. It connects at construction, reconnects through a
 * main-thread Handler after a loss or a failed setup, and turns purchase updates into BuyCallback
 * results. Each buy call pushes an InnerBuyParams onto a stack, and every purchase result pops the
 * top entry, so a result goes to the most recently started purchase. A completed one-time product
 * is acknowledged before success is reported, while a completed subscription is acknowledged in
 * the background. Tokens being acknowledged are held in a set so the same purchase is not
 * acknowledged twice at once.
 */
package com.drarania.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.drarania.purchase.listener.ConsumePurchaseListener;
import com.drarania.purchase.listener.ProductDetailsListener;
import com.drarania.purchase.listener.PurchaseDetailsListener;
import com.drarania.purchase.listener.proxy.AcknowledgePurchaseResponseListenerProxy;
import com.drarania.purchase.listener.proxy.BillingClientStateListenerProxy;
import com.drarania.purchase.listener.proxy.ConsumeResponseListenerProxy;
import com.drarania.purchase.listener.proxy.ProductDetailsResponseListenerProxy;
import com.drarania.purchase.listener.proxy.PurchasesResponseListenerProxy;
import com.drarania.purchase.listener.proxy.PurchasesUpdatedListenerProxy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class Client implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final String TAG = "Purchase_Client";
    /**
     * Message code that the Handler treats as a request to restart the billing connection.
     */
    private static final int CONNECTION = 1;

    /**
     * Last setup response code: -1000 before any setup result and -1 after a disconnect;
     * isConnectionSuccess treats only 0 as connected.
     */
    private int billingConnectionCode = -1000;
    private ConnectedCallback connectedCallback;
    private final BillingClient billingClient;
    /**
     * Time of the last onSuccess notification, used to hold back repeat reports within 10 seconds;
     * it starts at 0, so the first successful setup always reports.
     */
    private long lastConnectionTime;
    private final Stack<InnerBuyParams> innerBuyParamsStack;//进行中的购买请求,最新的在栈顶
    private final Set<String> acknowledgePurchaseTokenSet;//避免重复确认订单

    /**
     * Runs on the main looper; a CONNECTION message restarts the connection with this Client as
     * the listener directly, whereas the constructor passes a proxy.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTION) {
                billingClient.startConnection(Client.this);
            }
        }
    };

    /**
     * Counts disconnects since the last setup result and is used only in the log line;
     * onBillingSetupFinished resets it.
     */
    private int retryCount = 0;

    /**
     * The connection starts here, so setup results may reach connectedCallback before any other
     * method of this class is called.
     */
    public Client(Context context, ConnectedCallback connectedCallback) {
        this.connectedCallback = connectedCallback;
        innerBuyParamsStack = new Stack<>();
        acknowledgePurchaseTokenSet = new HashSet<>();
        //初始化 billingClient
        billingClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases() // 打开待处理支付订单处理(同时需要在purchase state处理pending状态)
                .setListener(new PurchasesUpdatedListenerProxy(Client.this)) // 当产生购买行为且当前处于app页面时会启动此监听并返回结果
                .build();
        // 初始化billingClient并且建立客户端连接
        billingClient.startConnection(new BillingClientStateListenerProxy(this));
    }

    /**
     * Pops the top request and reports success; handlePurchase uses it as the acknowledge
     * callback, so success is sent only once the acknowledge response arrives.
     */
    private void callbackAcknowledgedSuccess(Purchase purchase, BillingResult billingResult) {
        innerBuyParamsStack.pop().callbackSuccess(purchase);
    }

    /**
     * Maps the billing response code to a PurchaseError and fails the top request; with an empty
     * stack the error is dropped.
     */
    private void callbackFail(int code) {
        PurchaseError error = PurchaseError.get(code);
        if (!innerBuyParamsStack.isEmpty()) {
            innerBuyParamsStack.pop().callbackFail(error);
        }
    }

    /**
     * Returns the price in micros, taken from the one-time offer for INAPP or from the first
     * pricing phase of the first offer for SUBS. Any other type leaves 0, and an exception such as
     * missing offer details is printed and also gives 0. Example: a price of 1.99 comes back as
     * 1990000.
     */
    static long getPriceAmountMicrosByProductDetails(ProductDetails productDetails) {
        long priceAmountMicros = 0;
        try {
            switch (productDetails.getProductType()) {
                case BillingClient.ProductType.INAPP:
                    priceAmountMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                    break;
                case BillingClient.ProductType.SUBS:
                    priceAmountMicros = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return priceAmountMicros;
    }

    /**
     * Picks the offer the same way as the micros helper but returns the store-formatted price
     * text, or an empty string when the type is unknown or reading fails.
     */
    static String getPriceByProductDetails(ProductDetails productDetails) {
        String price = "";
        try {
            switch (productDetails.getProductType()) {
                case BillingClient.ProductType.INAPP:
                    price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    break;
                case BillingClient.ProductType.SUBS:
                    price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return price;
    }

    /**
     * Same offer selection again for the currency code, with an empty string as the fallback.
     */
    static String getPriceCurrencyCodeByProductDetails(ProductDetails productDetails) {
        String priceCurrencyCode = "";
        try {
            switch (productDetails.getProductType()) {
                case BillingClient.ProductType.INAPP:
                    priceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    break;
                case BillingClient.ProductType.SUBS:
                    priceCurrencyCode = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return priceCurrencyCode;
    }

    /**
     * Completes a PURCHASED result for the top request. An unacknowledged one-time product defers
     * success until the acknowledge response, and an acknowledged one succeeds at once. Any other
     * type, such as a subscription, is acknowledged without a callback when needed and succeeds
     * immediately.
     */
    private void handlePurchase(Purchase purchase, ProductDetails productDetails) {
        if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
            if (!purchase.isAcknowledged()) {
                AcknowledgeCallback consumeAndAcknowledgeCallback =
                        billingResult -> callbackAcknowledgedSuccess(purchase, billingResult);
                acknowledgePurchase(purchase.getPurchaseToken(), consumeAndAcknowledgeCallback);
            } else {
                innerBuyParamsStack.pop().callbackSuccess(purchase);
            }
        } else {
            if (!purchase.isAcknowledged()) {
                acknowledgePurchase(purchase.getPurchaseToken());
            }
            innerBuyParamsStack.pop().callbackSuccess(purchase);
        }
    }

    /**
     * The request is pushed before the flow is launched so that onPurchasesUpdated finds it on top
     * of the stack.
     */
    void buy(Activity activity, ProductDetails productDetails, BillingFlowParams billingFlowParams,
             BuyCallback buyCallback) {
        InnerBuyParams innerBuyParams = new InnerBuyParams(productDetails, buyCallback);
        innerBuyParamsStack.push(innerBuyParams);
        // 发起支付跳转
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        PurchaseLogUtil.log(TAG, "send buy code:" + result.getResponseCode() + "  " + result.getDebugMessage());

        //如果发起购买失败,不能监听到 PurchasesUpdatedListener中的结果,所以需要先判断返回值
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && !innerBuyParamsStack.isEmpty()) {
            // On a single thread the top entry here is the one pushed above, so it is that request
            // that fails.
            callbackFail(result.getResponseCode());
        }
    }

    /**
     * The consume result goes to the given listener through the proxy; the purchase stack is not
     * touched.
     */
    void consumeAsync(String purchaseToken, ConsumePurchaseListener consumePurchaseListener) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // 异步回调消耗请求
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListenerProxy(consumePurchaseListener));
    }

    /**
     * True only while the last setup result was 0, the OK code; a disconnect sets the code to -1
     * until the next setup result.
     */
    boolean isConnectionSuccess() {
        return billingConnectionCode == 0;
    }

    @Override
    public void onBillingServiceDisconnected() {
        PurchaseLogUtil.log(TAG, "onBillingServiceDisconnected try retry :" + (retryCount++));
        billingConnectionCode = -1;
        // Reports the loss first, then queues a reconnect in 30 seconds that replaces any
        // reconnect already queued.
        connectedCallback.onFail(PurchaseError.SERVICE_DISCONNECTED);
        retryConnection();
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        retryCount = 0;
        PurchaseLogUtil.log(TAG, "connect to google play success onBillingSetupFinished:" + billingResult.getResponseCode());
        int responseCode = billingResult.getResponseCode();
        billingConnectionCode = responseCode;

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            long now = System.currentTimeMillis();
            long diff = now - lastConnectionTime;
            // Holds back a repeat success within 10 seconds. For example, a reconnect 4 s after a
            // success still records the code, but it neither calls onSuccess nor moves
            // lastConnectionTime.
            if (diff > 10 * 1000) {
                connectedCallback.onSuccess();
                lastConnectionTime = now;
            }
        } else {
            PurchaseError error = PurchaseError.get(responseCode);
            connectedCallback.onFail(error);
            //连接失败也需要重试,只不过重试间隔变长，这里设置为2分钟
            if (billingConnectionCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {// 表明该帐号就是无权限支付,直接不重试
                retryConnection(2 * 60 * 1000);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {


        PurchaseLogUtil.log(TAG, "onPurchasesUpdated code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage() + "thread: " + Thread.currentThread().getName());

        if (innerBuyParamsStack.isEmpty()) {
            //当前没有需要购买的商品在途
            return;
        }

        // Any non-OK code, including a cancelled purchase, fails the top request with the mapped
        // error.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            //任何出错都意味着需要回退
            callbackFail(billingResult.getResponseCode());
            return;
        }

        if (purchases == null || purchases.size() == 0) {
            //理论上只要 responseCode 为OK 就不应该为空
            callbackFail(PurchaseError.PURCHASE_LIST_EMPTY.getCode());
            return;
        }

        // Uses peek, not pop, because each branch below pops the entry itself: directly, through
        // callbackFail, or in handlePurchase.
        InnerBuyParams innerBuyParams = innerBuyParamsStack.peek();

        ProductDetails productDetails = innerBuyParams.productDetails;
        //遍历所有的购买数据
        for (Purchase purchase : purchases) {
            //从StringList中判断我们申请购买的是否包含当前处理项
            if (purchase.getProducts().contains(productDetails.getProductId())) {
                //支付待处理
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // The entry is popped here, so this BuyCallback gets onPending and no later
                    // result from this stack entry.
                    innerBuyParamsStack.pop().callbackPending(purchase);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {//已完成支付
                    handlePurchase(purchase, productDetails);
                } else {//其他状态当前版本未定义
                    callbackFail(PurchaseError.PURCHASE_UNSPECIFIED_STATE.getCode());
                }
                // Only the first purchase that includes the requested product is handled; later
                // purchases in the list are ignored.
                return;
            }
        }

        // None of the returned purchases includes the requested product id.
        callbackFail(PurchaseError.PURCHASE_LIST_NOT_CONTAINS_PRODUCT.getCode());
    }

    /**
     * Product details go to the listener through the proxy; the purchase stack is unchanged.
     */
    void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener productDetailsListener) {
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListenerProxy(productDetailsListener));
    }

    /**
     * Asks for the owned purchases of one product type, such as INAPP or SUBS, and delivers them
     * through the proxy.
     */
    void queryPurchases(String type, PurchaseDetailsListener purchaseDetailsListener) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(type).build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListenerProxy(purchaseDetailsListener));
    }

    /**
     * Default 30-second delay used after a disconnect.
     */
    private void retryConnection() {
        retryConnection(30 * 1000);
    }

    private void retryConnection(int delayMillis) {
        // Clearing queued messages first keeps at most one reconnect pending, and the delay from
        // the latest call wins.
        handler.removeMessages(CONNECTION);
        handler.sendEmptyMessageDelayed(CONNECTION, delayMillis);
    }

    /**
     * Sends an acknowledgement with no callback, so its result is only logged.
     */
    void acknowledgePurchase(String purchaseToken) {
        acknowledgePurchase(purchaseToken, null);
    }

    void acknowledgePurchase(final String purchaseToken,
                             @Nullable AcknowledgeCallback callback) {

        // A token already in the set means an acknowledgement is in flight; this call then returns
        // without running its callback.
        if (acknowledgePurchaseTokenSet.contains(purchaseToken)) {
            // Call acknowledge multiple time will cause onAcknowledgePurchaseResponse callback multiple time
            PurchaseLogUtil.log(TAG, "this purchase is acknowledging, just skip");
            return;
        }

        // The token is added before the request, so a second call made before the response is
        // skipped.
        acknowledgePurchaseTokenSet.add(purchaseToken);
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                new AcknowledgePurchaseResponseListenerProxy(new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                        // The token is removed on any response code, so a later call for the same
                        // token sends a new request.
                        acknowledgePurchaseTokenSet.remove(purchaseToken);

                        PurchaseLogUtil.log(TAG, "onAcknowledgePurchaseResponse : " + purchaseToken);
                        PurchaseLogUtil.log(TAG, "onAcknowledgePurchaseResponse code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage() + " thread: " + Thread.currentThread().getName());

                        if (callback != null) {
                            callback.onResult(billingResult);
                        }
                    }
                })
        );
    }

    /**
     * One in-flight purchase: the product it is for and the caller's callback, which may be null;
     * without a callback each callback method does nothing.
     */
    private static final class InnerBuyParams {
        ProductDetails productDetails;
        BuyCallback buyCallback;

        public InnerBuyParams(ProductDetails productDetails, BuyCallback buyCallback) {
            this.productDetails = productDetails;
            this.buyCallback = buyCallback;
        }

        public void callbackFail(PurchaseError error) {
            if (buyCallback != null) {
                buyCallback.onFail(error);
            }
        }

        public void callbackPending(Purchase purchase) {
            if (buyCallback != null) {
                buyCallback.onPending(purchase);
            }
        }

        public void callbackSuccess(Purchase purchase) {
            if (buyCallback != null) {
                buyCallback.onSuccess(purchase);
            }
        }
    }

    /**
     * Receives the raw acknowledge response, whatever its response code.
     */
    public interface AcknowledgeCallback {
        void onResult(BillingResult billingResult);
    }
}
