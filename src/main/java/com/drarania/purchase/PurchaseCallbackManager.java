/*
 * Keeps one process-wide list of purchase callbacks. Each successful purchase passed to onSuccess
 * is handed to every callback in the order they registered, on the caller's thread.
 */
package com.drarania.purchase;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every registered callback (e.g. the growth tracking's revenue events) about each
 * successful purchase.
 */
public class PurchaseCallbackManager {
    /**
     * Copy-on-write, so a callback may be added during a dispatch while the running loop keeps its
     * snapshot.
     */
    private final List<PurchaseCallback> callbacks = new CopyOnWriteArrayList<>();

    private PurchaseCallbackManager() {
    }

    public static PurchaseCallbackManager get() {
        return Holder.singleton;
    }

    public void addCallback(PurchaseCallback callback) {
        // Null callbacks and ones already present (by equals) are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void onSuccess(Purchase purchase, ProductDetails productDetails) {
        // An exception from one callback ends the loop, and the callbacks after it are not called.
        for (PurchaseCallback callback : callbacks) {
            callback.onSuccess(purchase, productDetails);
        }
    }

    public interface PurchaseCallback {
        void onSuccess(Purchase purchase, ProductDetails productDetails);
    }

    /**
     * The holder class delays creation until get() first runs, and class loading makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final PurchaseCallbackManager singleton = new PurchaseCallbackManager();
    }
}
