/*
 * Concrete local loader. It picks an asset path: a debug custom path, else a file chosen from
 * domain_config.json through VersionRule, else ad_config_global.json. The text is validated with
 * ConfigValidator, its configId is saved through ConfigIdStore, and the raw JSON is returned. The
 * cache file's location comes from CacheDirManager.
 */
package com.minovex.adsdk.core.config.local;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.cache.CacheDirManager;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.config.model.ConfigValidator;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.check.VersionRule;
import com.minovex.adsdk.debug.AdDebugSp;
import com.minovex.adsdk.util.ConfigIdStore;
import com.minovex.adsdk.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLocalConfig extends AbsLocalConfig {

    private static final String TAG = "AbsLocalConfig_AdLocalConfig";

    /**
     * 构造方法
     *
     * @param config
     */
    public AdLocalConfig(AdContext config) {
        super(config);
    }

    @Nullable
    private String getDomainConfigPath() throws JSONException {
        final String assetParentPath = getConfig().getAssetPath();
        final String str = FileUtil.readAssetFile(config.getApplication(), assetParentPath + "domain_config.json");
        JSONArray jsonArray = new JSONArray(str);
        List<DomainConfig> configs = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            DomainConfig config = DomainConfig.parse(jsonObject);
            configs.add(config);
        }

        DomainConfig temp = null;
        for (DomainConfig config : configs) {
            Rule rule = new VersionRule();

            // The loop variable shadows the field, so this.config is the AdContext. Entries for
            // which matches returns true are skipped; among the rest, the first becomes the
            // candidate and a later entry replaces it when compare(entry, candidate) returns true.
            if (rule.matches(this.config, config)) {
                continue;
            }
            if (temp == null) {
                temp = config;
                continue;
            }

            if (rule.compare(config, temp)) {
                temp = config;
            }
        }

        if (temp != null) {
            Logger2.logDebug(TAG, temp.getDomainName());
            return getConfig().getAssetPath() + temp.getConfigFileName();
        }

        return null;
    }

    @Override
    void parseConfig(String configStr) throws Exception {
        ConfigValidator.validate(new JSONObject(configStr));
    }

    @Override
    String getConfigPath() {
        // An enabled debug custom path overrides both domain selection and the global default.
        if (AdDebugSp.getInstance().isCustomConfigEnabled()) {
            return AdDebugSp.getInstance().getCustomConfigPath();
        }
        final String defaultConfig = config.getAssetPath() + "ad_config_global.json";
        // Any failure in domain selection, including unreadable or malformed JSON, falls back to
        // the global file instead of failing the load.
        try {
            String domainConfig = getDomainConfigPath();
            if (TextUtils.isEmpty(domainConfig)) {
                return defaultConfig;
            }
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(TAG, "domain ad config path：" + domainConfig);
            }
            return domainConfig;
        } catch (Throwable throwable) {
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(TAG, "domain ad config parse error：" + throwable.toString());
            }
            throwable.printStackTrace();
            return defaultConfig;
        }
    }

    @Override
    String readConfig() throws Exception {
        // Initialises CacheDirManager with the application before getConfigText calls
        // getConfigFile.
        CacheDirManager.getInstance().init(getConfig().getApplication());
        String str = getConfigText();

        // If the "{}" fallback was used, validate throws on the missing configId, and the error
        // reaches the subscriber as a load failure.
        JSONObject jsonObj = new JSONObject(str);

        //数据完整性校验
        ConfigValidator.validate(jsonObj);

        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug(TAG, "getLocalAdConfig success：" + str);
        }

        // The configId is saved only after the whole config has passed validation.
        String configId = jsonObj.getString("configId");
        ConfigIdStore.saveConfigId(getConfig().getApplication(), configId);

        return str;
    }

    @Override
    File getConfigFile() {
        return new File(CacheDirManager.getInstance().getConfigFilePath(getConfig().getApplication()));
    }
}
