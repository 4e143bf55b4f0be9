/*
 * Model of the ad config JSON. parse builds placements, their ad units, the units' attach networks
 * and the network configs. It checks required fields as it goes and throws JSONException or
 * IllegalArgumentException at the first bad entry. Unlike ConfigValidator.validate, it fills
 * defaults for optional keys. It also accepts empty placement and unit arrays and does not require
 * requestNetwork to be the MAX platform.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.AdNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    public String configId;
    /**
     * ABTest 标记
     */
    public String abTestTag;
    public List<Placement> placements;
    public List<NetworkConfig> networkConfigs;

    /**
     * Null or empty text throws IllegalArgumentException before any JSON parsing. A missing
     * configId defaults to "" and then fails checkNotEmpty. A missing placements key throws from
     * getJSONArray.
     */
    public static AdConfig parse(String configContent) throws JSONException {
        if (TextUtils.isEmpty(configContent)) {
            throw new IllegalArgumentException("ad config is empty!!!");
        }
        AdConfig adConfig = new AdConfig();
        JSONObject jsonObject = new JSONObject(configContent);
        adConfig.configId = jsonObject.optString("configId", "");
        // The JSON key is adAbTestTag; a missing key gives "", not null.
        adConfig.abTestTag = jsonObject.optString("adAbTestTag", "");
        ConfigValidator.checkNotEmpty("configId", adConfig.configId);
        adConfig.placements = new ArrayList<>();
        JSONArray placementJSONArray = jsonObject.getJSONArray("placements");
        for (int i = 0; i < placementJSONArray.length(); i++) {
            JSONObject placementJSONObject = placementJSONArray.getJSONObject(i);
            adConfig.placements.add(Placement.parse(placementJSONObject));
        }

        adConfig.networkConfigs = new ArrayList<>();
        JSONArray configs = jsonObject.optJSONArray("networkConfig");
        for (int i = 0; i < configs.length(); i++) {
            JSONObject JsonObject = configs.getJSONObject(i);
            adConfig.networkConfigs.add(NetworkConfig.parse(JsonObject));
        }

        return adConfig;
    }

    /**
     * One ad unit option within a placement; parse leaves attachNetworks non-null.
     */
    public static class AdUnit {
        public String groupName = "";
        public String adType = "";
        public int retryType;
        public String adUnitId;
        public String requestNetwork;

        public int priority;

        public double price;

        public String idType;

        public List<AttachNetwork> attachNetworks;

        public AdUnit() {

        }

        public static AdUnit parse(JSONObject JsonObject) throws JSONException {
            AdUnit adUnit = new AdUnit();
            // getString throws when the key is missing. The trim makes a whitespace-only id such
            // as "  " become "", which checkNotEmpty then rejects.
            adUnit.adUnitId = JsonObject.getString("adUnitId").trim();

            adUnit.requestNetwork = JsonObject.getString("requestNetwork");

            ConfigValidator.checkNotEmpty("adUnitId", adUnit.adUnitId);
            ConfigValidator.checkNotEmpty("requestNetwork", adUnit.requestNetwork);

            // A missing priority defaults to 0 and is then rejected, so priority must be present
            // and at least 1. Price works the same way: a missing price gives 0.0, which fails
            // because price must be above zero.
            adUnit.priority = JsonObject.optInt("priority", 0);
            ConfigValidator.checkPositiveInt("priority", adUnit.priority);

            adUnit.price = JsonObject.optDouble("price", 0);
            ConfigValidator.checkPrice("price", adUnit.price);

            adUnit.groupName = JsonObject.optString("groupName", "");
            ConfigValidator.checkNotEmpty("groupName", adUnit.groupName);

            adUnit.adType = JsonObject.optString("adType", "");
            ConfigValidator.checkNotEmpty("adType", adUnit.adType);

            adUnit.idType = JsonObject.optString("idType", "");
            ConfigValidator.checkNotEmpty("idType", adUnit.idType);


            // Defaults to 1 and is not range-checked.
            adUnit.retryType = JsonObject.optInt("retryType", 1);

            JSONArray networkJSONArray = JsonObject.optJSONArray("attachNetwork");
            adUnit.attachNetworks = new ArrayList<>();
            // A missing attachNetwork key yields an empty list, never null.
            if (networkJSONArray == null) {
                return adUnit;
            }

            for (int i = 0; i < networkJSONArray.length(); i++) {
                JSONObject networkJSONObject = networkJSONArray.getJSONObject(i);
                adUnit.attachNetworks.add(AttachNetwork.parse(networkJSONObject));
            }

            return adUnit;
        }
    }

    /**
     * One placement and its candidate ad units.
     */
    public static class Placement {
        public String placementType;
        public String placementName;
        public List<AdUnit> adUnits;

        /**
         * banner 刷新间隔
         */
        public int bannerRefreshSeconds;
        /**
         * 自动请求间隔
         */
        public int autoLoadSeconds;
        /**
         * 采样率
         */
        public int sampleSize;

        public Placement() {

        }

        /**
         * bannerRefreshSeconds defaults to 30, autoLoadSeconds to 60 and sampleSize to 2000 when
         * absent, with no range checks. placementType, placementName and optionAdUnits must be
         * present, or getString or getJSONArray throws.
         */
        public static Placement parse(JSONObject JsonObject) throws JSONException {
            Placement placement = new Placement();
            placement.placementType = JsonObject.getString("placementType");
            placement.placementName = JsonObject.getString("placementName");
            placement.bannerRefreshSeconds = JsonObject.optInt("bannerRefreshSeconds", 30);
            placement.autoLoadSeconds = JsonObject.optInt("autoLoadSeconds", 60);
            placement.sampleSize = JsonObject.optInt("sampleSize", 2000);

            ConfigValidator.checkNotEmpty("placementType", placement.placementType);
            ConfigValidator.checkNotEmpty("placementName", placement.placementName);

            placement.adUnits = new ArrayList<>();
            JSONArray adJSONArray = JsonObject.getJSONArray("optionAdUnits");

            for (int i = 0; i < adJSONArray.length(); i++) {
                JSONObject adJSONObject = adJSONArray.getJSONObject(i);
                placement.adUnits.add(AdUnit.parse(adJSONObject));
            }

            return placement;
        }
    }

    /**
     * A network attached to an ad unit. Every field is optional, and optString gives "" for a
     * missing key.
     */
    public static class AttachNetwork {
        public String networkName;
        public String appId;
        public String adUnitId;

        public static AttachNetwork parse(JSONObject JsonObject) throws JSONException {
            AttachNetwork attachNetwork = new AttachNetwork();
            attachNetwork.networkName = JsonObject.optString("networkName");
            attachNetwork.appId = JsonObject.optString("appId");
            // Trimmed like AdUnit.adUnitId, so surrounding whitespace never reaches AdNetwork.
            attachNetwork.adUnitId = JsonObject.optString("adUnitId").trim();

            return attachNetwork;
        }

        /**
         * Converts networkName to a Platform with Platform.fromStr and passes appId and adUnitId
         * through unchanged.
         */
        public static AdNetwork toNetwork(AttachNetwork attachNetwork) {
            return new AdNetwork(attachNetwork.appId,
                    Platform.fromStr(attachNetwork.networkName),
                    attachNetwork.adUnitId);
        }
    }

    public static class NetworkConfig {
        public String requestNetwork;
        public String appId;
        public String appKey;
        public String appSign;
        public String userId;

        public NetworkConfig() {

        }

        /**
         * Only requestNetwork is required; the other fields default to "".
         */
        public static NetworkConfig parse(JSONObject JsonObject) throws JSONException {
            NetworkConfig adConfig = new NetworkConfig();
            adConfig.requestNetwork = JsonObject.getString("requestNetwork");
            adConfig.appId = JsonObject.optString("appId", "");
            adConfig.appKey = JsonObject.optString("appKey", "");
            adConfig.appSign = JsonObject.optString("appSign", "");
            adConfig.userId = JsonObject.optString("userId", "");

            return adConfig;
        }

        /**
         * The map keys differ from the field names: appId becomes "appID" and userId becomes
         * "userID". requestNetwork is not included.
         */
        public Map<String, Object> toParams() {
            Map<String, Object> map = new HashMap<>(4);
            map.put("appID", appId);
            map.put("appKey", appKey);
            map.put("appSign", appSign);
            map.put("userID", userId);
            return map;
        }
    }
}
