package com.drarania.grt.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarania.grt.core.AppManager;
import com.drarania.grt.data.AdData;
import com.drarania.grt.event.EventManager;

/**
 * What the GRT debug screen sets: an install time that replaces the real one, a manual ad
 * revenue, and a config from the assets in place of the server's.
 */
public class DebugSettings {
    private static final DebugSettings instance = new DebugSettings();

    public static DebugSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // The context comes from AppManager, so AppManager.init must have run first.
        return AppManager.getInstance().getContext().getSharedPreferences("learnings_grt_debug", Context.MODE_PRIVATE);
    }

    public boolean isLocalConfigEnabled() {
        return prefs().getBoolean("local_config_enabled", false);
    }

    public String getLocalConfigName() {
        // This asset name is used when no other is stored.
        return prefs().getString("local_config_name", "grt_config.json");
    }

    /**
     * 0 when not set.
     */
    public long getInstallTime() {
        return prefs().getLong("install_time", 0);
    }

    public void setInstallTime(long installTime) {
        prefs().edit().putLong("install_time", installTime).apply();
    }

    /**
     * Reports an ad revenue of the given eCPM for the placement, as a shown ad would.
     */
    public void setEcpm(String placement, double ecpm) {
        AdData adData = new AdData();
        adData.setPlacement(placement);
        // The placement fills the format as well, so both read the same value.
        adData.setFormat(placement);
        adData.setEcpm(ecpm);
        // Takes the same queue as real revenue, so it also adds to the stored total.
        EventManager.getInstance().onAdRevenue(adData);
    }
}
