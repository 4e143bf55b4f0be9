package com.pubmatic.sdk.common.f;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Service which act as data store.
 *
 */
public class c_2 {

    //--------------------------------------------------------------------------
    // Internal variables
    //--------------------------------------------------------------------------

    /**
     * Singleton instance.
     */
    @Nullable
    private static c_2 b;
    /**
     * Data store.
     */
    @NonNull
    private final Map<String, Map<String, ?>> a = Collections.synchronizedMap(new HashMap<String, Map<String, ?>>());

    /**
     * Private constructor to restrict the direct instantiation.
     */
    private c_2() {
    }

    /**
     * Gives a singleton instance of cache service.
     *
     * @return {@link c_2} instance.
     */
    @NonNull
    public static synchronized c_2 a() {
        if (b == null) {
            b = new c_2();
        }
        return b;
    }

    /**
     * Method to fetch cached object available for given key.
     *
     * @param key cache name.
     * @return map instance for given reference key, created if missing.
     */
    @NonNull
    public <T> Map<String, T> b(@NonNull String key) {
        Map<String, T> modelCache = null;
        try {
            // The cast is unchecked and is not verified at runtime, so a map stored with another
            // value type only fails when an element is used.
            modelCache = (Map<String, T>) a.get(key);
        } catch (Exception e) {
            POBLog.error("POBCacheService", "Couldn't find cache for - %s", key);
        }

        // A missing key creates a new synchronized map and stores it, so later calls get the same
        // instance.
        if (modelCache == null) {
            modelCache = Collections.synchronizedMap(new HashMap<String, T>());
            // Two threads can both see no map and both put one, so the second map replaces the
            // first.
            a.put(key, modelCache);
        }

        return modelCache;
    }
}
