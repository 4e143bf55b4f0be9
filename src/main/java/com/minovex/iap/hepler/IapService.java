/*
 * Tracks whether the user has VIP status, from store purchases and locally stored flags, and
 * drives subscription buying. init must run first: it stores the context and the preference
 * storage that the other methods read, seeds vipLiveData from the saved flags, and starts the
 * billing connection, whose first success triggers syncPurchases. syncPurchases queries
 * subscription and in-app purchases together, then writes the "subscribe_success" and
 * "iap-remove-ads" flags and posts the VIP state. buyProduct queries existing purchases through
 * PurchaseBuyListener, which launches the buy; PurchaseBuyCallback then reports the outcome, logs
 * the order to a JSON file and resyncs.
 */
package com.minovex.iap.hepler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.drarania.purchase.ConnectedCallback;
import com.drarania.purchase.InitParameter;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseManager;
import com.drarania.purchase.listener.PurchaseDetailsListener;
import com.minovex.BuildConfigValues;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.FileUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.rx.ApiObserver;
import com.minovex.data.PrefsManager;
import com.minovex.iap.dialog.SubscribeSuccessDialog;
import com.ironsource.environment.threads.ThreadUtils;
import com.minovex.callback.ResultCallback;
import com.minovex.callback.VoidCallback;
import com.minovex.ui.view.ToastHelper;
import com.vitastudio.sudoku.R;
import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapService {

    /**
     * Key-value storage given to init. It holds the local VIP expiry, the subscribe success times
     * and the debug override that isVip reads.
     */
    private PrefsManager storage;

    private Context context;
    /**
     * Current VIP state for observers. init sets it directly, while markPurchased and
     * clearSubscribeFlag post it, so those two may run on any thread.
     */
    private final MutableLiveData<Boolean> vipLiveData = new MutableLiveData<>();
    /**
     * Last result of a subscription query, replaced by init, queryAllPurchases and
     * PurchaseBuyListener. It is null until a query answers, and the init query stores its list
     * unchecked, so it can stay null.
     */
    List<Purchase> subscriptionPurchases;

    /**
     * In-app counterpart of subscriptionPurchases; getOrderIds reads both.
     */
    List<Purchase> inAppPurchases;


    /**
     * Sets the subscription flag when auto is true and the remove-ads flag otherwise, then posts
     * VIP true. In this class only clearSubscribeFlag resets a flag, and only the subscription
     * one.
     */
    private void markPurchased(Context context, boolean auto) {
        if (auto) {
            PreferenceUtils.putInt(context, "subscribe_success", 1);
        } else {
            PreferenceUtils.putInt(context, "iap-remove-ads", 1);
        }
        vipLiveData.postValue(true);
    }


    // emits once both the subscription and the in-app queries have answered
    private void queryAllPurchases(ObservableEmitter<List<Purchase>> emitter) throws Exception {
        List<Purchase> purchases = new ArrayList<>();
        // success[0] only records that one of the two queries has answered, whatever the outcome;
        // whichever answers second emits. Both callbacks append to the shared purchases list.
        final boolean[] success = {false};
        PurchaseManager.queryPurchases("subs", new PurchaseDetailsListener() {
            @Override
            public void onSuccess(List<Purchase> products) {
                if (products == null) {
                    products = new ArrayList<>();
                }
                subscriptionPurchases = products;
                purchases.addAll(products);
                if (success[0]) {
                    emitter.onNext(purchases);
                    emitter.onComplete();
                }
                success[0] = true;
            }

            @Override
            public void onFail(PurchaseError error) {
                // Only the second answer decides. An error is emitted only if neither query
                // produced purchases: subs returning two purchases while inapp fails still emits
                // those two.
                if (success[0]) {
                    if (purchases.isEmpty()) {
                        emitter.onError(new Throwable(error.getMsg()));
                    } else {
                        emitter.onNext(purchases);
                        emitter.onComplete();
                    }
                }
                success[0] = true;
            }
        });
        PurchaseManager.queryPurchases("inapp", new PurchaseDetailsListener() {
            @Override
            public void onSuccess(List<Purchase> products) {
                if (products == null) {
                    products = new ArrayList<>();
                }
                inAppPurchases = products;
                purchases.addAll(products);
                if (success[0]) {
                    emitter.onNext(purchases);
                    emitter.onComplete();
                }
                success[0] = true;
            }

            @Override
            public void onFail(PurchaseError error) {
                // Same rule as the subscription failure branch. A failure with an empty list ends
                // in onError even if the other query succeeded with zero purchases, and
                // syncPurchasesWithCallback treats that as a failed sync.
                if (success[0]) {
                    if (purchases.isEmpty()) {
                        emitter.onError(new Throwable(error.getMsg()));
                    } else {
                        emitter.onNext(purchases);
                        emitter.onComplete();
                    }
                }
                success[0] = true;
            }
        });

    }

    /**
     * Returns the purchase's first product id, or an empty string when it lists none, which
     * matches no subscription id.
     */
    public static String getProductId(com.android.billingclient.api.Purchase purchase) {
        if (!purchase.getProducts().isEmpty()) {
            return purchase.getProducts().get(0);
        }
        return "";
    }

    public void syncPurchases() {
        syncPurchasesWithCallback(null);
    }


    public void syncPurchasesWithCallback(ResultCallback<Boolean> callback) {
        // The queries start on a new thread and the results are handled on the main thread, so the
        // callback runs there.
        Observable.<List<Purchase>>create(emitter -> queryAllPurchases(emitter)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<List<Purchase>>(null) {
            @Override
            public void onNext(@NonNull List<Purchase> purchases) {
                super.onNext(purchases);
                // With no store purchases, a future local VIP date (set by RightsManager for
                // subscription awards) still marks the user as subscribed.
                if (purchases.size() == 0) {
                    if (hasVipDate()) {
                        Logger2.logWithTag("SudokuIapService", "remove ad success");
                        markPurchased(context, true);
                    } else {
                        if (!isVip()) {
                            Logger2.logWithTag("SudokuIapService", "not vip");
                            clearSubscribeFlag();
                        } else {
                            // The user still counts as VIP but the store shows nothing, so the
                            // subscription flag is cleared only after repeated empty syncs. The
                            // count read here is 10 on the eleventh empty sync in a row, which
                            // clears the flag.
                            int queryCount = PreferenceUtils.getInt(context, "query_subscribe_count", 0);
                            if (BuildConfigValues.isDebug()) {
                                Logger2.logWithTag("SudokuIapService", "remove ad count: " + queryCount);
                            }
                            if (queryCount >= 10) {
                                clearSubscribeFlag();
                                SudokuAnalyze.getInstance().sendEvent("dev_remove_vip_no_data", null);
                            }
                            PreferenceUtils.putInt(context, "query_subscribe_count", queryCount + 1);
                        }
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    }
                } else {
                    // Any sync that returns purchases resets the empty-sync counter.
                    PreferenceUtils.putInt(context, "query_subscribe_count", 0);
                    List<String> productIds = getSubscriptionProductIds();
                    for (Purchase purchase : purchases) {
                        if (BuildConfigValues.isDebug()) {
                            Logger2.logWithTag("SudokuIapService", "has purchase: " + getProductId(purchase));
                        }
                        // The remove-ads product is matched anywhere in the product list, but
                        // subscriptions only by their first product id. Purchases of other
                        // products change nothing, and the callback still gets true.
                        if (purchase.getProducts().contains("classic_sudoku_remove_ads")) {
                            markPurchased(context, false);
                        } else if (productIds.contains(getProductId(purchase))) {
                            markPurchased(context, true);
                        }
                    }
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger2.logWithTag("SudokuIapService", "error");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }


    /**
     * Stores the current time under the product id plus "-subscribeSuccessTime", for example
     * "sudoku_sub_1_month-subscribeSuccessTime".
     */
    final void recordSubscribeSuccessTime(String productId) {
        storage.putLong(productId + "-subscribeSuccessTime", System.currentTimeMillis());
    }

    /**
     * Foreground buy with no token or failure callback. Because it is not silent, success shows
     * SubscribeSuccessDialog and resyncs.
     */
    public void buy(Activity activity, String in, String productId, String tag) {
        buyProduct(activity, in, productId, false, null, null, tag);
    }

    /**
     * The in argument picks the purchase type and is also the product handed to
     * PurchaseBuyListener for the buy. An id found in both lists counts as a subscription because
     * that check comes last.
     */
    public void buyProduct(Activity activity, String in, String productId, boolean preload, ResultCallback<String> tokenCallback, VoidCallback failCallback, String tag) {
        List<String> products = getInAppProductIds();
        List<String> subscriptions = getSubscriptionProductIds();
        String type = "";
        if (products != null && products.contains(in)) {
            type = "inapp";
        }
        if (subscriptions != null && subscriptions.contains(in)) {
            type = "subs";
        }
        // An id in neither list returns here with no callback, analytics or toast. Since
        // getInAppProductIds returns an empty list, only the three subscription ids get past this
        // point.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Existing purchases of this type are queried first so that the listener can name an owned
        // subscription as the one being replaced.
        PurchaseManager.queryPurchases(type, new PurchaseBuyListener(this, type, subscriptions, activity, in, preload, tokenCallback, tag, failCallback));
    }

    /**
     * Builds a new list on each call, so a caller can change it without affecting other callers.
     */
    public List<String> getSubscriptionProductIds() {
        List<String> subscriptions = new ArrayList<>();
        subscriptions.add("sudoku_sub_1_week");
        subscriptions.add("sudoku_sub_1_month");
        subscriptions.add("sudoku_sub_1_year");
        return subscriptions;
    }

    public List<String> getInAppProductIds() {
        List<String> products = new ArrayList<>();
        return products;
    }


    /**
     * Result codes come from PurchaseBuyCallback: 1 means success, 0 means the user cancelled, 2
     * means any other failure. The file work runs through ThreadUtils.execute rather than inline.
     */
    final void logOrder(String orderId, String skuId, int result) {
        ThreadUtils.execute(() -> {
            this.writeOrderLog(orderId, skuId, result);
        });
    }


    private void writeOrderLog(String orderId, String skuId, int result) {
        // The file sits in the app's private files directory as crashLog/orders.json and holds one
        // JSON array of order entries.
        String fileName = context.getFilesDir() + "/crashLog/orders.json";
        File file = FileUtils.createFile(fileName);
        if (file == null) {
            return;
        }
        JSONArray jsonArray = null;
        // If the stored text is not a valid JSON array, the error is printed and a new array is
        // used, so the rewrite below drops the earlier entries.
        try {
            String content = FileUtils.readFileToString(file);
            if (content != null && content.length() > 0) {
                jsonArray = new JSONArray(FileUtils.readFileToString(file));
            } else {
                jsonArray = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("productId", skuId);
            // The price is the micros amount divided by one million, written as float text:
            // 1990000 becomes "1.99".
            object.put("price", PurchaseManager.getPriceAmountMicrosByProductId(skuId) / 1e6f + "");
            object.put("currency", PurchaseManager.getPriceCurrencyCodeByProductId(skuId));
            object.put("result", result);
            // True for any id containing "sub", which covers all three subscription ids.
            object.put("isSubscription", skuId.contains("sub"));
            DateTime time = new DateTime();
            object.put("timestamp", time);
            // Joda's DateTime uses the device's default time zone for this text.
            object.put("date", time.toString("yyyy-MM-dd HH:mm:ss"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(object);
        // The whole array is rewritten each time. The false flag is passed to FileUtils.writeString.
        FileUtils.writeString(file, jsonArray, false);
    }

    /**
     * The remove-ads flag is read first so that a remove-ads purchase keeps VIP true; without one,
     * VIP becomes false.
     */
    private void clearSubscribeFlag() {
        boolean purchased = isRemoveAdsPurchased();
        PreferenceUtils.putInt(context, "subscribe_success", 0);
        if (!purchased) {
            vipLiveData.postValue(false);
        }
    }

    /**
     * date is an epoch time in milliseconds, and hasVipDate treats the user as VIP until that time
     * passes.
     */
    public void setVipInvalidDate(long date) {
        storage.putLong("local_vip_invalid_date", date);
    }

    /**
     * Collects order ids from the cached query results, in-app first, then subscriptions. The list
     * is empty until a query has answered.
     */
    public List<String> getOrderIds() {
        List<String> orders = new ArrayList<>();
        if (inAppPurchases != null) {
            for (Purchase purchase : inAppPurchases) {
                orders.add(purchase.getOrderId());
            }
        }

        if (subscriptionPurchases != null) {
            for (Purchase purchase : subscriptionPurchases) {
                orders.add(purchase.getOrderId());
            }
        }
        return orders;
    }

    /**
     * Receives the existing purchases of one type and then launches the buy. silent holds the
     * preload flag, which selects the quiet success path in PurchaseBuyCallback.
     */
    class PurchaseBuyListener implements PurchaseDetailsListener {
        final IapService owner;
        final String type;
        final List subscriptionIds;
        final Activity activity;
        final String productId;
        final boolean silent;
        final ResultCallback<String> tokenCallback;
        final String tag;
        final VoidCallback failCallback;

        PurchaseBuyListener(IapService owner, String type, List subscriptionIds, Activity activity, String productId, boolean preload, ResultCallback<String> tokenCallback, String tag, VoidCallback failCallback) {
            this.owner = owner;
            this.type = type;
            this.subscriptionIds = subscriptionIds;
            this.activity = activity;
            this.productId = productId;
            this.silent = preload;
            this.tokenCallback = tokenCallback;
            this.tag = tag;
            this.failCallback = failCallback;
        }

        @Override
        public void onSuccess(List<Purchase> products) {
            if (products == null) {
                products = new ArrayList<>();
            }
            if ("inapp".equals(this.type)) {
                owner.inAppPurchases = products;
            }
            if ("subs".equals(this.type)) {
                owner.subscriptionPurchases = products;
            }
            Purchase old = null;
            // The first owned purchase whose first product id is a subscription id is taken as the
            // old purchase, and its token is set as the old product token in the buy params.
            for (Purchase p : products) {
                if (subscriptionIds != null && subscriptionIds.contains(getProductId(p))) {
                    old = p;
                    break;
                }
            }
            PurchaseDispatcher.BuyParams params = new PurchaseDispatcher.BuyParams(activity, productId).setBuyCallback(new PurchaseBuyCallback(this));
            if (old != null) {
                params.setOldProductPurchaseToken(old.getPurchaseToken());
            }
            PurchaseManager.buy(params);
        }

        @Override
        public void onFail(PurchaseError error) {
            // A failed query only logs: no buy is launched and failCallback is not called.
            Logger2.log("queryAllPurchases on failed.");
        }
    }

    /**
     * Reports the outcome of one buy started by PurchaseBuyListener, reading the product, silent
     * flag and callbacks from that listener.
     */
    class PurchaseBuyCallback implements com.drarania.purchase.BuyCallback {
        final PurchaseBuyListener listener;

        PurchaseBuyCallback(PurchaseBuyListener listener) {
            this.listener = listener;
        }


        /**
         * Pending purchases are ignored here; only success or failure has an effect.
         */
        @Override
        public void onPending(@NonNull Purchase purchase) {
        }

        @Override
        public void onSuccess(Purchase purchase) {
            SudokuAnalyze.getInstance().sendPurchaseResult("success", listener.productId, purchase.getOrderId(), listener.silent);
            if (listener.tokenCallback != null) {
                listener.tokenCallback.onResult(purchase.getPurchaseToken());
            }
            // Silent buys only track the item. Otherwise the success time is stored, the success
            // dialog is shown (closing it finishes the activity), and a resync posts the new VIP
            // state.
            if (this.listener.silent) {
                SudokuAnalyze.getInstance().trackBuyItem(this.listener.productId);
            } else {
                listener.owner.recordSubscribeSuccessTime(this.listener.productId);
                SudokuAnalyze.getInstance().trackSubscribeItem(this.listener.productId);
                new SubscribeSuccessDialog(listener.activity, "from_subscribe_success", listener.activity, listener.tag).show();
                listener.owner.syncPurchases();
            }
            PurchaseManager.getPriceAmountMicrosByProductId(getProductId(purchase));
            listener.owner.logOrder(purchase.getOrderId(), this.listener.productId, 1);
        }

        @Override
        public void onFail(PurchaseError error) {
            // Cancellation is recognised only by the error message "user_canceled"; every other
            // failure is logged with code 2. Both paths show the purchase-failed toast, even for
            // silent buys.
            if ("user_canceled".equals(error.getMsg())) {
                SudokuAnalyze.getInstance().sendPurchaseResult("cancelled", listener.productId, null, listener.silent);
                listener.owner.logOrder(null, listener.productId, 0);
            } else {
                SudokuAnalyze.getInstance().sendPurchaseResult("failure", listener.productId, null, listener.silent);
                listener.owner.logOrder(null, listener.productId, 2);
            }
            if (listener.failCallback != null) {
                listener.failCallback.call();
            }
            ToastHelper.makeToastFromRes(listener.activity, R.string.purchase_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before the other methods, since they read context and storage. It also calls
     * setValue on vipLiveData, which LiveData allows only on the main thread.
     */
    public void init(Context context, PrefsManager storage) {
        this.context = context;
        this.storage = storage;
        // A true "iap-bought-product" boolean is carried over into the int remove-ads flag that
        // isRemoveAdsPurchased reads.
        boolean iapBoughtProduct = PreferenceUtils.getBoolean(context, "iap-bought-product");
        if (iapBoughtProduct) {
            PreferenceUtils.putInt(context, "iap-remove-ads", 1);
        }
        // Offline builds always start as VIP. Otherwise VIP starts from the saved flags until the
        // first sync corrects it.
        if (BuildConfigValues.isOffline()) {
            vipLiveData.setValue(true);
        } else {
            boolean removeAdsPurchased = isRemoveAdsPurchased();
            int subscribePurchased = PreferenceUtils.getInt(context, "subscribe_success", 0);
            boolean value = subscribePurchased == 1;
            if (removeAdsPurchased || value) {
                vipLiveData.setValue(true);
            } else {
                vipLiveData.setValue(false);
            }
        }

        PurchaseManager.init(new InitParameter.Builder(context).setProductionId(BuildConfigValues.getAppId()).setShowLog(BuildConfigValues.isDebug()).setInAppProductList(getInAppProductIds()).setSubsProductList(getSubscriptionProductIds()).setEventListener((event, bundle) -> {
            SudokuAnalyze.getInstance().sendEvent(event, bundle);
        }).setConnectedCallback(new ConnectedCallback() {
            // Keeps the startup sync from running again when the connection succeeds more than
            // once.
            boolean hasCalled = false;

            @Override
            public void onSuccess() {
                if (!hasCalled) {
                    syncPurchases();
                    hasCalled = true;
                }
            }

            @Override
            public void onFail(PurchaseError error) {
            }
        }).build());
        // These two queries only fill the caches. They store the list as given, null included, and
        // change no flags.
        PurchaseManager.queryPurchases("subs", new PurchaseDetailsListener() {
            @Override
            public void onSuccess(List<Purchase> products) {
                subscriptionPurchases = products;
            }

            @Override
            public void onFail(PurchaseError error) {
            }
        });
        PurchaseManager.queryPurchases("inapp", new PurchaseDetailsListener() {
            @Override
            public void onSuccess(List<Purchase> products) {
                inAppPurchases = products;
            }

            @Override
            public void onFail(PurchaseError error) {
            }
        });
    }

    /**
     * A date of 0, the default when none is stored, is never in the future, so it gives no local
     * VIP.
     */
    public boolean hasVipDate() {
        long localVipInvalidDate = storage.getLong("local_vip_invalid_date", 0L);
        return localVipInvalidDate > System.currentTimeMillis();
    }

    public boolean isRemoveAdsPurchased() {
        return PreferenceUtils.getInt(context, "iap-remove-ads", 0) == 1;
    }

    @NonNull
    public LiveData<Boolean> getVipLiveData() {
        return vipLiveData;
    }

    public boolean isVip() {
        // With this build flag set, the stored debug value overrides the real state: negative
        // forces non-VIP, positive forces VIP, and zero falls through.
        if (BuildConfigValues.isFlagSetAlt()) {
            int flag = this.storage.getInt("debug_remove_ads_status", 0);
            if (flag < 0) {
                return false;
            }
            if (flag > 0) {
                return true;
            }
        }
        // VIP when remove-ads is bought or the live data holds true; an unset value counts as
        // false.
        return isRemoveAdsPurchased() || vipLiveData.getValue() != null && vipLiveData.getValue();
    }

    /**
     * Returns the cached list, which may be null before the first subscription query answers.
     */
    public List<com.android.billingclient.api.Purchase> getSubscriptionPurchases() {
        return subscriptionPurchases;
    }
}
