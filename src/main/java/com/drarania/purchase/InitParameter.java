/*
 * Holds the settings for initialisation and can only be built through Builder, so the required
 * values are checked once in build. Builder collects a context, product id lists for one-time
 * products and for subscriptions, callbacks, a log flag, a production id and an event listener.
 * The built object exposes them through getters only.
 */
package com.drarania.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.purchase.event.IEventListener;

import java.util.List;
import java.util.Objects;

public class InitParameter {

    private Context context;

    private ConnectedCallback connectedCallback;

    private List<String> inAppProductList;

    private List<String> subsProductList;

    /**
     * this is used for deal pending purchases
     */
    private PendingPurchaseFinishCallback pendingPurchaseFinishCallback;

    private boolean isShowLog;

    private String productionId;

    private IEventListener eventListener;

    public ConnectedCallback getConnectedCallback() {
        return connectedCallback;
    }

    public Context getContext() {
        return context;
    }

    public IEventListener getEventListener() {
        return eventListener;
    }

    public List<String> getInAppProductList() {
        return inAppProductList;
    }

    public PendingPurchaseFinishCallback getPendingPurchaseFinishCallback() {
        return pendingPurchaseFinishCallback;
    }

    public String getProductionId() {
        return productionId;
    }

    public List<String> getSubsProductList() {
        return subsProductList;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    /**
     * Copies the builder's fields by reference, so the two lists are the caller's own list
     * objects.
     */
    private InitParameter(Builder builder) {
        context = builder.context;
        inAppProductList = builder.inAppProductList;
        subsProductList = builder.subsProductList;
        connectedCallback = builder.connectedCallback;
        pendingPurchaseFinishCallback = builder.pendingPurchaseFinishCallback;
        isShowLog = builder.isShowLog;
        productionId = builder.productionId;
        eventListener = builder.eventListener;
    }

    public static class Builder {

        private Context context;

        private ConnectedCallback connectedCallback;

        private List<String> inAppProductList;

        private IEventListener eventListener;

        private List<String> subsProductList;

        private PendingPurchaseFinishCallback pendingPurchaseFinishCallback;

        private boolean isShowLog;

        private String productionId;

        /**
         * The context is the only constructor argument, and build rejects a null one.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Fails fast with a NullPointerException for a null context and an
         * IllegalArgumentException for a null or empty productionId or a null eventListener. The
         * connected callback, product lists, pending callback and log flag are optional, and
         * isShowLog defaults to false.
         */
        public InitParameter build() {
            Objects.requireNonNull(context, "context must set, use Builder(Application context)");
            if (TextUtils.isEmpty(productionId)) {
                throw new IllegalArgumentException("productionId must set, use setProductionId(String productionId)");
            }
            if (eventListener == null) {
                throw new IllegalArgumentException("eventListener must set, use setEventListener(IEventListener eventListener)");
            }
            return new InitParameter(this);
        }

        public Builder setConnectedCallback(ConnectedCallback connectedCallback) {
            this.connectedCallback = connectedCallback;
            return this;
        }

        public Builder setEventListener(IEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        /**
         * Optional; PendingPurchaseManager skips a null or empty list when it gathers product ids.
         */
        public Builder setInAppProductList(List<String> inAppProductList) {
            this.inAppProductList = inAppProductList;
            return this;
        }

        /**
         * Optional; without it, finished pending purchases are still removed from storage and
         * reported as events, but the app is not called.
         */
        public Builder setPendingPurchaseFinishCallback(PendingPurchaseFinishCallback pendingPurchaseFinishCallback) {
            this.pendingPurchaseFinishCallback = pendingPurchaseFinishCallback;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            isShowLog = showLog;
            return this;
        }

        public Builder setSubsProductList(List<String> subsProductList) {
            this.subsProductList = subsProductList;
            return this;
        }
    }

}
