/*
 * Fans out start, ad revenue and purchase events to a replaceable list of ConfigItem listeners,
 * doing all the work on the EventWorker thread. Each public entry point only queues a task, so the
 * listener list and the shared EventParams are touched on that one thread, and tasks run in the
 * order they were posted. For example, calling initialize and then setListeners gives listeners
 * prepared params by the time their onInit runs. register hooks the instance into AppManager and
 * AmazonPurchaseHelper.
 */
package com.drarania.grt.event;

import com.drarania.grt.InitConfig;
import com.drarania.grt.data.AdData;
import com.drarania.grt.data.AmazonPurchaseHelper;
import com.drarania.grt.data.RevenueData;
import com.drarania.grt.event.adapter.ConfigItem;
import com.drarania.grt.event.adapter.EventParams;
import com.drarania.grt.core.AppManager;
import com.drarania.grt.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventManager extends AppManager.BaseManager implements AmazonPurchaseHelper.Listener {


    // Lazily created singleton holder
    private static class Holder {
        private final static EventManager instance = new EventManager();
    }

    public static EventManager getInstance() {
        return Holder.instance;
    }

    /**
     * Replaced as a whole by applyListeners, and read or written only from posted tasks.
     */
    private final List<ConfigItem> listeners = new ArrayList<>();
    private final EventParams eventParams = new EventParams();


    private EventManager() {
    }

    /**
     * Runs on the worker thread: it prepares and refreshes the params, then applies the init
     * config's params, then starts the revenue accumulator.
     */
    private void initSdk(InitConfig initConfig) {
        eventParams.prepare();
        eventParams.refresh();
        eventParams.setInitParams(initConfig.getParams());
        if (DebugLog.isEnabled()) {
            DebugLog.log("GRT_EventManager", "init：" + eventParams);
        }
        RevenueAccumulator.getInstance().init();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventWorker.post(() -> {
            // Catching Throwable keeps a failing listener from escaping the Looper and ending the
            // worker thread, but listeners after the failing one miss this event.
            try {
                dispatchStart();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void dispatchStart() {
        for (ConfigItem configItem : listeners) {
            configItem.onStart();
        }
    }

    @Override
    public void onAdRevenue(AdData adData) {
        EventWorker.post(() -> {
            try {
                dispatchAdRevenue(adData);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void dispatchAdRevenue(AdData adData) {
        // Each revenue event adds its eCPM to the running total before any listener sees it.
        RevenueAccumulator.getInstance().addRevenue(adData.getEcpm());
        for (ConfigItem listener : listeners) {
            listener.onAdRevenue(adData);
        }
    }

    @Override
    public void onEvent(RevenueData data) {
        EventWorker.post(() -> {
            try {
                dispatchEvent(data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void dispatchEvent(RevenueData data) {
        for (ConfigItem listener : listeners) {
            listener.onEvent(data);
        }
    }

    public void initialize(InitConfig initConfig) {
        EventWorker.post(() -> initSdk(initConfig));
    }

    public void setAfData(Map<String, String> afData) {
        EventWorker.post(() -> applyAfData(afData));
    }

    private void applyAfData(Map afData) {
        // A null map is ignored, which leaves earlier values in place.
        if (afData == null) return;
        eventParams.setAfData(afData);
        if (DebugLog.isEnabled()) {
            DebugLog.log("GRT_EventManager", "setAfData：" + eventParams);
        }
    }

    public void register() {
        AppManager.getInstance().addManager(this);
        AmazonPurchaseHelper.setListener(this);
    }

    public void setListeners(List<ConfigItem> listeners) {
        EventWorker.post(() -> applyListeners(listeners));
    }

    private void applyListeners(List<ConfigItem> listeners) {
        // Clearing first makes each call replace the list rather than append to it, and every
        // listener receives the same EventParams instance before its onInit.
        this.listeners.clear();
        this.listeners.addAll(listeners);
        for (ConfigItem listener : this.listeners) {
            listener.setEventParams(eventParams);
            listener.onInit();
        }

    }
}
