/*
 * Forwards purchase events to the IEventListener from the init parameters. sendEvent hands the
 * work to EventWorker, where the builder makes an entity that is always logged. When a listener is
 * set, the builder's purchase bean is flattened into a Bundle and sent under
 * PurchaseEventBean.EVENT_NAME. init must run first, because before it events are only logged.
 */
package com.drarania.purchase.event;

import android.os.Bundle;

import com.drarania.purchase.InitParameter;
import com.drarania.purchase.PurchaseLogUtil;
import com.drarania.purchase.event.db.EventEntity;

/**
 * Sends the purchase events (buy success, failure, pending) to the app's IEventListener as
 * "iap_purchase", on the event worker thread.
 */
public class EventManager {
    private static final String TAG = "Purchase_EventManager";

    private IEventListener eventListener;
    private String learningsId;

    private EventManager() {
    }

    public static EventManager get() {
        return Holder.singleton;
    }

    public void init(InitParameter initParameter) {
        eventListener = initParameter.getEventListener();
        // The production id goes to EventBuilder statically, so it applies to every builder.
        EventBuilder.setProductionId(initParameter.getProductionId());
    }

    public void setLearningsId(String learningsId) {
        this.learningsId = learningsId;
    }

    public void sendEvent(EventBuilder eventBuilder) {
        // The builder is read on the worker, not here, so changes made to it after sendEvent
        // returns may still appear in the event.
        EventWorker.get().run(() -> {
            EventEntity entity = eventBuilder.build();
            PurchaseLogUtil.log(TAG, "event " + entity.getEventId() + " (" + learningsId + "): " + entity.getEventJson());
            if (eventListener == null) {
                return;
            }
            PurchaseEventBean event = eventBuilder.buildPurchaseEvent();
            Bundle bundle = new Bundle();
            bundle.putString("status", event.getStatus());
            bundle.putString("reason", event.getReason());
            bundle.putString("sku_id", event.getSkuId());
            bundle.putString("order_id", event.getOrderId());
            bundle.putDouble("display_price", event.getDisplayPrice());
            bundle.putString("currency", event.getCurrency());
            bundle.putString("type", event.getType());
            // Added after the fixed keys, so an extra entry with the same key, such as "status",
            // replaces the value put above.
            if (event.getExtraData() != null) {
                bundle.putAll(event.getExtraData());
            }
            eventListener.sendEvent(PurchaseEventBean.EVENT_NAME, bundle);
        });
    }

    private static class Holder {
        private static final EventManager singleton = new EventManager();
    }
}
