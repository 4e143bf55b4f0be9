/*
 * Loads the SDK's config as a list of ConfigItem and hands it to a ConfigCallback. When
 * DebugSettings enables a local config, it reads and parses that named file and skips caching and
 * network. Otherwise it posts a read of the cached config file to the ConfigWorker thread, and it
 * registers a keyed task that registerFrontListener runs on the first foreground entry. That task
 * fetches remote config on the same worker thread, writes new versions to the cache file and
 * stores the version in preferences. Both sources go through parseConfig, so one loadConfig call
 * can reach the callback twice: once with cached items and once with fetched ones.
 */
package com.drarania.grt.config;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.grt.InitConfig;
import com.drarania.grt.config.parser.AbTestConfigParser;
import com.drarania.grt.config.parser.AdPlatformConfig;
import com.drarania.grt.config.parser.BannerConfigParser;
import com.drarania.grt.config.parser.GlobalConfigParser;
import com.drarania.grt.config.parser.InterstitialConfigParser;
import com.drarania.grt.config.parser.NativeConfigParser;
import com.drarania.grt.config.parser.PlacementConfigParser;
import com.drarania.grt.config.parser.SplashConfigParser;
import com.drarania.grt.config.parser.SwitchConfigParser;
import com.drarania.grt.core.AppManager;
import com.drarania.grt.core.PreferenceStore;
import com.drarania.grt.core.TaskScheduler;
import com.drarania.grt.debug.DebugSettings;
import com.drarania.grt.event.adapter.ConfigItem;
import com.drarania.grt.utils.DebugLog;
import com.drarania.grt.utils.ErrorReporter;
import com.drarania.grt.utils.FileIo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Holder idiom: JVM class initialisation creates the instance once, when SingletonHolder is
     * first loaded on the first call here.
     */
    public static ConfigManager getInstance() {
        return ConfigManager.SingletonHolder.instance;
    }

    /**
     * The debug branch returns early, so with a local debug config neither the cache file nor the
     * server is touched.
     */
    public void loadConfig(InitConfig config, ConfigCallback callback) {
        if (DebugSettings.getInstance().isLocalConfigEnabled()) {
            ConfigWorker.post(() -> this.deliverDebugConfig(callback));
            return;
        }
        // The cached load is queued before the fetch is scheduled, and both run on the single
        // worker thread, so they never overlap and cached items can arrive first.
        this.scheduleLocalLoad(config, callback);
        this.scheduleFrontFetch(config, callback);
    }

    private void scheduleLocalLoad(InitConfig config, ConfigCallback callback) {
        ConfigWorker.post(() -> this.loadLocalConfig(config, callback));
    }

    private void scheduleFrontFetch(InitConfig config, ConfigCallback callback) {
        // registerFrontListener runs this task by the same key string, so the two keys must stay
        // equal.
        TaskScheduler.getInstance().addTask("task_key_app_enter_front", () -> this.fetchOnFront(config, callback));
    }

    /**
     * No empty check is made here; a parse failure is caught inside parseConfig, and the callback
     * still gets an empty or partial list.
     */
    private void deliverDebugConfig(ConfigCallback callback) {
        String localConfigJson = FileIo.readText(
                AppManager.getInstance().getContext(),
                DebugSettings.getInstance().getLocalConfigName()
        );
        callback.onSuccess(parseConfig(localConfigJson));
    }

    /**
     * A missing file or empty text returns without calling the callback, so on first launch config
     * arrives only through the remote fetch.
     */
    private void loadLocalConfig(InitConfig config, ConfigCallback callback) {
        File configFile = getConfigFile(config.getContext());
        if (!configFile.exists()) {
            DebugLog.log("GRT_ConfigManager", "get local config failed, file not exist");
            return;
        }
        String localConfigJson = FileIo.readFile(configFile);
        if (TextUtils.isEmpty(localConfigJson)) {
            return;
        }
        callback.onSuccess(parseConfig(localConfigJson));
    }

    private void fetchOnFront(InitConfig config, ConfigCallback callback) {
        // Moves the network call from whichever thread runs the scheduled task onto the worker
        // thread.
        ConfigWorker.post(() -> this.fetchRemoteConfig(config, callback));
    }

    private void fetchRemoteConfig(
            InitConfig config,
            ConfigCallback callback
    ) {
        String appId = config.getProductionId();
        // This is "" when nothing is saved yet, so the fetcher leaves out the version parameter
        // and the server sends its latest config.
        String version = getSavedVersion();
        try {
            JSONObject dataJson = new RemoteConfigFetcher(config).fetch(appId, version);
            // getString throws JSONException if "version" is absent, and buildError maps that to
            // code "1".
            String returnedVersion = dataJson.getString("version");
            if (TextUtils.isEmpty(returnedVersion)) {
                throw new IllegalArgumentException("version is null");
            }
            // Example: the saved version is "12" and the server returns "12", so nothing is
            // written and the callback is not called again; the cached copy already delivered
            // stands.
            if (TextUtils.equals(returnedVersion, version)) {
                DebugLog.log("GRT_ConfigManager", "config version not change, just return");
                return;
            }
            // The version is saved only once the file is written; if writeFile fails, the next
            // fetch still sends the old version and downloads the config again.
            String dataJsonString = dataJson.toString();
            FileIo.writeFile(getConfigFile(config.getContext()), dataJsonString);
            saveConfigVersion(returnedVersion);
            // The callback parses the same string that was just cached, so it sees exactly what
            // the next local load will read.
            callback.onSuccess(this.parseConfig(dataJsonString));

        } catch (final Throwable e) {
            // Every failure ends here, including HTTP, JSON and a missing version. The callback is
            // not called, and only a code and message are reported.
            e.printStackTrace();
            ConfigError error = this.buildError(e);
            ErrorReporter.report(error.getCode(), error.getMessage());
        }
    }

    private void saveConfigVersion(String returnedVersion) {
        PreferenceStore
                .getInstance()
                .getPreferences(AppManager.getInstance().getContext())
                .putString("sp_key_config_version", returnedVersion);
    }

    /**
     * Each parser appends to the shared list in this fixed order. If one throws, the later parsers
     * are skipped and the list keeps only the earlier items. A malformed string gives an empty
     * list, and the method never returns null.
     */
    List<ConfigItem> parseConfig(String configJsonString) {
        List<ConfigItem> configItems = new ArrayList<>();
        try {
            JSONObject dataJson = new JSONObject(configJsonString);
            BannerConfigParser.parse(configItems, dataJson);
            NativeConfigParser.parse(configItems, dataJson);
            AdPlatformConfig.parse(configItems, dataJson);
            InterstitialConfigParser.parse(configItems, dataJson);
            SplashConfigParser.parse(configItems, dataJson);
            PlacementConfigParser.parse(configItems, dataJson);
            AbTestConfigParser.parse(configItems, dataJson);
            GlobalConfigParser.parse(configItems, dataJson);
            SwitchConfigParser.parse(configItems, dataJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Logs the raw JSON and then each item's data, but only when debug logging is on.
        if (DebugLog.isEnabled()) {
            DebugLog.log("GRT_ConfigManager", configJsonString);
            for (ConfigItem item : configItems) {
                DebugLog.log("GRT_ConfigManager", item.getData().toString());
            }
        }
        return configItems;
    }


    // Error codes: "0" network, "1" bad content, "2" anything else
    ConfigError buildError(Throwable throwable) {
        // Example: a non-2xx response throws IOException and gives "0", while an empty version
        // throws IllegalArgumentException and gives "1". The message can be null for exceptions
        // created without one.
        ConfigError errorResult = new ConfigError();
        if (throwable instanceof IOException) {
            errorResult.setCode("0");
        } else if (throwable instanceof JSONException ||
                throwable instanceof IllegalArgumentException) {
            errorResult.setCode("1");
        } else {
            errorResult.setCode("2");
        }
        errorResult.setMessage(throwable.getMessage());
        return errorResult;
    }

    File getConfigFile(Context context) {
        // The path is in app-private storage. loadLocalConfig reads this file and
        // fetchRemoteConfig overwrites it.
        return new File(context.getFilesDir() + "/learnings_grt_config.json");
    }

    public String getSavedVersion() {
        // Returns "" when no version has been stored.
        return PreferenceStore.getInstance().getPreferences(AppManager.getInstance().getContext()).getString("sp_key_config_version", "");
    }

    public void registerFrontListener() {
        // The listener removes itself after its first onEnterFront, so each registration triggers
        // the fetch task at most once.
        AppManager.getInstance().addListener(new AppManager.BaseManager() {
            @Override
            public void onEnterFront() {
                super.onEnterFront();
                TaskScheduler.getInstance().runTask("task_key_app_enter_front");
                AppManager.getInstance().removeListener(this);
            }
        });
    }


    private ConfigManager() {
    }

    /**
     * Carries the code from buildError and the exception message to ErrorReporter.
     */
    public static class ConfigError {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private static class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();
    }

    /**
     * onSuccess is always invoked on the ConfigWorker thread, since every delivery path is posted
     * there.
     */
    public interface ConfigCallback {
        void onSuccess(List<ConfigItem> configItemList);
    }
}
