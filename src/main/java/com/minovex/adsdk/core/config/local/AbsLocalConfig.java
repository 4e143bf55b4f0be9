/*
 * Base for local ad config loaders. loadConfig first checks the cached config file and deletes it
 * if parseConfig rejects it, then delegates to the subclass's readConfig. readConfig can call
 * getConfigText to choose between the bundled asset and the validated cache.
 */
package com.minovex.adsdk.core.config.local;

import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.util.FileUtil;

import java.io.File;

public abstract class AbsLocalConfig {

    private static final String TAG = "AbsLocalConfig";

    /**
     * Set only by loadCache, and only after the file's text passed parseConfig.
     */
    String cachedConfig;

    AdContext config;

    AbsLocalConfig(AdContext config) {
        this.config = config;
    }

    abstract void parseConfig(String configStr) throws Exception;

    abstract File getConfigFile();

    abstract String getConfigPath();

    abstract String readConfig() throws Exception;


    /**
     * A cache file that fails parsing is deleted, so the next getConfigText call finds no file and
     * falls back to the asset.
     */
    void loadCache() {
        File file = getConfigFile();
        if (!file.exists()) {
            return;
        }
        String configStr = FileUtil.readFile(file);

        try {
            parseConfig(configStr);
            cachedConfig = configStr;
            Logger2.logDebug(TAG, "local config is right，do not read again");
        } catch (Throwable throwable) {
            file.delete();
            Logger2.logDebug(TAG, "delete error config: " + file.getName());
        }
    }

    /**
     * 获取配置数据
     */
    String getConfigText() {
        File file = getConfigFile();
        String configResult;

        // With forceLocal set, or with no cache file, the asset at getConfigPath is read;
        // otherwise the cached text is used.
        if (config.isForceLocal() || !file.exists()) {
            configResult = FileUtil.readAssetFile(config.getApplication(),
                    getConfigPath());
        } else {
            configResult = getCachedConfig();
        }

        // Null or empty text becomes "{}", which has no configId, so later validation fails
        // instead of parsing an empty string.
        if (TextUtils.isEmpty(configResult)) {
            configResult = "{}";
        }

        return configResult;
    }

    String getCachedConfig() {
        return cachedConfig;
    }

    AdContext getConfig() {
        return config;
    }

    /**
     * loadCache must run before readConfig so cachedConfig is filled before getConfigText reads
     * it.
     */
    public String loadConfig() throws Exception {
        loadCache();
        return readConfig();
    }
}
