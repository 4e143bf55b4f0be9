package com.drarania.grt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drarania.grt.config.ConfigManager;
import com.drarania.grt.core.AppManager;
import com.drarania.grt.debug.GrtDebugActivity;
import com.drarania.grt.event.EventManager;
import com.drarania.grt.utils.DebugLog;

import java.util.Map;

/**
 * Starts growth tracking: revenue events are routed to the config's items, which come from the
 * cached config at once and from the server once the app is in front.
 */
class GrtManager {
    private static final GrtManager instance = new GrtManager();

    static GrtManager getInstance() {
        return instance;
    }

    void register(InitConfig initConfig) {
        // The application context is used so an Activity passed in is not held. AppManager ignores
        // any later init.
        AppManager.getInstance().init((Application) initConfig.getContext().getApplicationContext());
        DebugLog.setEnabled(initConfig.isLogEnabled());
        // register adds this manager to AppManager. initialize is queued, so later dispatches see
        // initialized params.
        EventManager.getInstance().register();
        EventManager.getInstance().initialize(initConfig);
        ConfigManager.getInstance().registerFrontListener();
        // The callback may run once for the cached config and again for the server's, and each
        // call replaces the items.
        ConfigManager.getInstance().loadConfig(initConfig, items -> EventManager.getInstance().setListeners(items));
    }

    void trackActivity(Activity activity) {
        // Opens the GRT debug screen on top of the given activity.
        activity.startActivity(new Intent(activity, GrtDebugActivity.class));
    }

    void setProperties(Map<String, String> properties) {
        EventManager.getInstance().setAfData(properties);
    }
}
