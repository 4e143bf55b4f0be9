/*
 * Keeps the parsed ad configuration in one shared instance. parse turns ConfigContent into an
 * AdConfig, and parseConfig first registers every network with AdapterManager and initialises the
 * adapters. It then builds an AdUnitGroup for each placement from the units that have a valid,
 * supported platform. Units are stored by adUnitId, network configs by their raw network string,
 * and groups by placement name, and the getters read these maps. Lookups return null or empty
 * results until parse has run. The cache timeout and the priorities are set from outside.
 */
package com.minovex.adsdk.core;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.minovex.adsdk.manager.AdapterManager;
import com.minovex.adsdk.common.AdTestMode;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.ConfigContent;
import com.minovex.adsdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdDataRepository {

    /**
     * Zero until setCacheTimeout is called.
     */
    private long cacheTimeout;
    private final Map<String, AdUnitGroup> placements = new HashMap<>(8);
    private final Map<String, AdConfig.NetworkConfig> placementConfigs = new HashMap<>();
    /**
     * Keyed by adUnitId alone, so an id used in two placements gives a single AdUnit, built with
     * the first placement's name.
     */
    private final Map<String, AdUnit> adUnits = new HashMap<>();
    private String appId;
    private String configVersion;
    /**
     * Keyed by buildKey, the placement id and unit id joined.
     */
    private final Map<String, Integer> priorities = new HashMap<>();


    /**
     * Joins with no separator: ("home", "42") gives "home42".
     */
    private String buildKey(String placementId, String adUnitId) {
        return placementId + adUnitId;
    }

    public static AdDataRepository getInstance() {
        return SingletonHolder.instance;
    }

    private AdDataRepository() {
    }


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static final AdDataRepository instance = new AdDataRepository();
    }

    /**
     * Networks are handled before placements, so adapters exist by the time each unit is checked
     * with getAdapter.
     */
    private void parseConfig(AdConfig config) {
        // A null placement list or an empty network list aborts parsing; an empty placement list
        // passes and builds no groups.
        if (config.placements == null || config.networkConfigs.isEmpty()) {
            throw new IllegalArgumentException("placement configs is null or empty");
        }
        appId = config.configId;
        configVersion = config.abTestTag;

        for (AdConfig.NetworkConfig networkConfig : config.networkConfigs) {
            Platform p = Platform.fromStr(networkConfig.requestNetwork);
            AdapterManager.getInstance().registerPlatform(p);
            // getPlacementConfig looks up by this same raw network string.
            placementConfigs.put(networkConfig.requestNetwork, networkConfig);
        }

        // Runs after every network is registered and before any unit is built, so the adapter
        // check below sees every adapter.
        AdapterManager.getInstance().initAdapters();

        for (AdConfig.Placement placementConfig : config.placements) {
            List<AdConfig.AdUnit> configList = placementConfig.adUnits;
            if (configList == null || configList.isEmpty()) {
                Logger2.logVerbose("ADSDK.DataRepository", "placementConfig adItem config is null or empty: " + placementConfig.placementName);
                continue;
            }
            String placementId = placementConfig.placementName;

            AdType defaultAdType = AdType.fromStr(placementConfig.placementType);
            // An unknown placement type skips the whole placement, not just some units.
            if (!defaultAdType.valid()) {
                //未知广告类型
                Logger2.logVerbose("ADSDK.DataRepository", "unknown ad type: " + placementConfig.placementType);
                continue;
            }
            List<AdUnit> units = new ArrayList<>();
            for (AdConfig.AdUnit adItemConfig : placementConfig.adUnits) {

                Platform p = Platform.fromStr(adItemConfig.requestNetwork);
                if (!p.valid()) {
                    Logger2.logVerbose("ADSDK.DataRepository", "unknown platform: " + adItemConfig.requestNetwork);
                    continue;
                }

                // A valid platform with no adapter is dropped without logging.
                if (AdapterManager.getInstance().getAdapter(p) == null) {
                    String msg = "not support platform :" + p + " please check config";
                    continue;
                }

                String adUnitId = adItemConfig.adUnitId;
                // A unit id already built, in this placement or an earlier one, is reused rather
                // than rebuilt.
                AdUnit adUnit = adUnits.get(adUnitId);
                if (adUnit == null) {
                    //不要使用 模块的 adType, 可以单独配置, 如果服务器该字段错误的配置了未知类型，则使用模块类型
                    AdType adType = !TextUtils.isEmpty(adItemConfig.adType)
                            && AdType.fromStr(adItemConfig.adType).valid() ?
                            AdType.fromStr(adItemConfig.adType) : defaultAdType;

                    // The config's attachNetworks list is read with no null check;
                    // getFirstAdUnitId later searches these networks by platform.
                    List<AdNetwork> attachNetworks = new ArrayList<>();
                    for (AdConfig.AttachNetwork network : adItemConfig.attachNetworks) {
                        attachNetworks.add(AdConfig.AttachNetwork.toNetwork(network));
                    }

                    adUnit = new AdUnit();
                    adUnit.setPlacementName(placementId);
                    adUnit.setAdUnitId(adUnitId);
                    adUnit.setPrice(adItemConfig.price);
                    adUnit.setPlatform(p);
                    adUnit.setAdType(adType);
                    adUnit.setGroupName(adItemConfig.groupName);
                    adUnit.setPriority(adItemConfig.priority);
                    adUnit.setIdType(adItemConfig.idType);
                    adUnit.setRetryType(adItemConfig.retryType);
                    adUnit.setAttachNetworks(attachNetworks);
                    adUnits.put(adUnitId, adUnit);
                } else {
                    // Outside test mode the existing unit keeps its first placement name and
                    // fields; in test mode the whole parse stops with an exception.
                    Logger2.logVerbose("ADSDK.DataRepository", "found duplicate adUnit:" + adUnitId);
                    if (AdTestMode.isTestMode()) {
                        throw new RuntimeException("duplicate adUnit:" + adUnitId);
                    }
                }
                // When an id repeats inside one placement, the map returns the same object, so it
                // is listed only once.
                if (!units.contains(adUnit)) {
                    // 不允许重复的 adUnit
                    units.add(adUnit);
                }
            }

            if (units.isEmpty()) {
                //广告列表为空则跳过
                Logger2.logVerbose("ADSDK.DataRepository", "adUnits is empty: " + placementId);
                continue;
            }

            // Placements whose units were all filtered out never reach this point.
            AdUnitGroup p = new AdUnitGroup(placementConfig, units);
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("ADSDK.DataRepository", "parseConfig placementId :" + placementId + "  adUnits :" + units.size());
            }

            // A later placement with the same name replaces the earlier group.
            placements.put(placementId, p);
        }
    }

    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * 通过 adUnitId 获取 AdUnit
     */
    public AdUnit getAdUnit(String adUnitId) {
        return this.adUnits.get(adUnitId);
    }

    /**
     * 获取所有的 adUnitId
     */
    public List<String> getAdUnitIds() {
        return new ArrayList<>(adUnits.keySet());
    }

    /**
     * Walks units in HashMap order, which is unspecified, so when several units have a network for
     * the platform any one may win. It returns that network's id, not the unit's, and "" when none
     * match.
     */
    public String getFirstAdUnitId(Platform platform) {
        Set<String> keys = adUnits.keySet();
        for (String adUnitId : keys) {
            AdUnit unit = adUnits.get(adUnitId);
            AdNetwork network = unit.getNetwork(platform);
            if (network != null) {
                return network.getAdUnitId();
            }
        }
        return "";
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Whole days since the install date the app gave in AdContext; 0 on the first day.
     */
    public int getLivingDays() {
        // Integer division floors: 36 hours after install gives 1, and an install time in the
        // future is clamped to 0.
        long installTime = AdConfigManager.getInstance().getConfig().getInstallTime();
        return (int) Math.max(0, (System.currentTimeMillis() - installTime) / DateUtils.DAY_IN_MILLIS);
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public int getCacheTimeoutSeconds() {
        // A negative result comes out as 0.
        return Math.max(0, TimeUtil.toSeconds(getCacheTimeout()));
    }

    /**
     * 获取 placement 配置
     */
    public AdUnitGroup getPlacement(String placementId) {
        return placements.get(placementId);
    }


    /**
     * 按广告平台获取平台配置
     */
    public AdConfig.NetworkConfig getPlacementConfig(String placementId) {
        return placementConfigs.get(placementId);
    }

    /**
     * Errors from AdConfig.parse propagate. The maps are never cleared, so a second parse merges
     * into the old data, and repeated unit ids count as duplicates.
     */
    public void parse(ConfigContent config) throws Exception {
        parseConfig(AdConfig.parse(config.getContent()));
    }


    public void setCacheTimeout(long timeout) {
        this.cacheTimeout = timeout;
    }


    /**
     * A later call with the same pair overwrites the earlier priority.
     */
    public void putPriority(String placementId, String adUnitId, int priority) {
        String key = buildKey(placementId, adUnitId);
        priorities.put(key, priority);
    }
}
