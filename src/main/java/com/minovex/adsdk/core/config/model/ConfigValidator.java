/*
 * Static checks that throw IllegalArgumentException for bad values, or JSONException for missing
 * keys or wrong types. validate walks the whole config and stops at the first failure. It is
 * stricter than AdConfig.parse: placements, each optionAdUnits array and networkConfig must be
 * non-empty. Each unit's priority and price must also be present, and every requestNetwork must
 * equal the APPLOVINMAX platform name.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.minovex.adsdk.common.Platform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigValidator {

    /**
     * Only emptiness is checked; key appears in the message only.
     */
    public static void checkArray(String key, JSONArray adUnits) {
        if (adUnits.length() == 0) {
            throw new IllegalArgumentException("checkArray()  " + key + "  == empty");
        }
    }

    // 广告配置数组与必穿参数校验
    public static void validate(JSONObject configJSONObject) throws JSONException {
        checkNotEmpty("configId", configJSONObject.getString("configId"));

        JSONArray placements = configJSONObject.getJSONArray("placements");
        checkArray("placements", placements);

        for (int i = 0; i < placements.length(); i++) {
            JSONObject placement = placements.getJSONObject(i);
            checkNotEmpty("placementName", placement.getString("placementName"));
            checkNotEmpty("placementType", placement.getString("placementType"));

            JSONArray adUnits = placement.getJSONArray("optionAdUnits");
            // The error message names the placement instead of the key, for example "checkArray()
            // home  == empty" for a placement named home.
            checkArray(placement.getString("placementName"), adUnits);

            for (int j = 0; j < adUnits.length(); j++) {
                JSONObject adUnit = adUnits.getJSONObject(j);
                checkNotEmpty("adUnitId", adUnit.getString("adUnitId"));
                checkNotEmpty("requestNetwork", adUnit.getString("requestNetwork"));
                // A unit for any other network rejects the whole config. The message names the
                // placement and the adUnitId.
                if (!(TextUtils.equals(adUnit.getString("requestNetwork"), Platform.APPLOVINMAX.getName()))) {
                    throw new IllegalArgumentException("placementName："
                            + placement.getString("placementName") + ", adUnitId："
                            + adUnit.getString("adUnitId") + " is not max adUnit");
                }
                checkNotEmpty("adType", adUnit.getString("adType"));
                checkNotEmpty("groupName", adUnit.getString("groupName"));
                // getInt and getDouble throw when priority or price is missing, unlike
                // AdUnit.parse, which would default them to zero.
                checkPositiveInt("priority", adUnit.getInt("priority"));
                checkNotEmpty("idType", adUnit.getString("idType"));
                checkPrice("price", adUnit.getDouble("price"));
            }
        }


        JSONArray networks = configJSONObject.getJSONArray("networkConfig");
        ConfigValidator.checkArray("networkConfig", networks);

        for (int i = 0; i < networks.length(); i++) {
            JSONObject network = networks.getJSONObject(i);
            // Each network entry must have a non-empty requestNetwork and appId, although
            // AdConfig.NetworkConfig.parse defaults appId to "".
            checkNotEmpty("requestNetwork", network.getString("requestNetwork"));
            checkNotEmpty("appId", network.getString("appId"));
        }
    }

    /**
     * Zero counts as invalid: 0.0 throws and 0.01 passes.
     */
    public static void checkPrice(String key, double value) {
        if (value <= 0) {
            throw new IllegalArgumentException("checkDouble()  " + key + " == " + value);
        }
    }

    /**
     * Zero and negative values throw, so the smallest accepted value is 1.
     */
    public static void checkPositiveInt(String key, int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("checkInt()  " + key + " == " + value);
        }
    }

    /**
     * Null and "" both fail. A value of only spaces passes, because TextUtils.isEmpty checks only
     * length.
     */
    public static void checkNotEmpty(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("checkString()  " + key + "  == empty");
        }
    }
}
