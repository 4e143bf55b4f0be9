package com.minovex.adsdk.common;

import android.content.Context;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.AdConfigManager;

/**
 * The user id the ad networks get: the app's luid from AdContext.
 */
public class UserIdManager {
    private static final UserIdManager instance = new UserIdManager();

    public static UserIdManager getInstance() {
        return instance;
    }

    /**
     * Null before AdManager.init.
     */
    public String getUserId(Context context) {
        // Read on every call, so the id follows the AdContext stored by the latest init.
        AdContext config = AdConfigManager.getInstance().getConfig();
        return config == null ? null : config.getLuid();
    }
}
