/*
 * Stand-in for IronSource's GlobalDataReader (an ad SDK that can't be had here), which the vendored
 * IronSource readers ask for device data by key. The stand-in holds no device data, so every key
 * reads as absent.
 */
package com.ironsource.mediationsdk;

import org.json.JSONObject;

import java.util.List;

public class GlobalDataReader {
    public JSONObject getDataByKeys(List<String> keys) {
        return getDataByKeyArray(keys);
    }

    public static JSONObject getDataByKeyArray(List<String> keys) {
        return new JSONObject();
    }
}
