package com.minovex.adsdk.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.minovex.adsdk.common.AppLifecycleManager;

/**
 * Debug settings of the ad SDK (SharedPreferences "adsdk_debug"): an asset path that replaces the
 * bundled ad config while enabled. Off unless set.
 */
public class AdDebugSp {
    private static final AdDebugSp instance = new AdDebugSp();

    public static AdDebugSp getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so a changed setting is seen at the next read.
     */
    private SharedPreferences prefs() {
        return AppLifecycleManager.getInstance().getContext().getSharedPreferences("adsdk_debug", Context.MODE_PRIVATE);
    }

    public boolean isCustomConfigEnabled() {
        return prefs().getBoolean("custom_config_enabled", false);
    }

    public String getCustomConfigPath() {
        // Empty when unset. Check isCustomConfigEnabled before using it.
        return prefs().getString("custom_config_path", "");
    }
}
