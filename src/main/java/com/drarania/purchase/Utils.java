/*
 * Converts between JSONObject and Bundle, returning an empty container for null input. JSON to
 * Bundle copies only Boolean, Integer, Double, String and Long values and skips others, such as
 * nested objects and arrays. On any exception, both directions print the stack trace and return
 * what was copied so far.
 */
package com.drarania.purchase;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class Utils {
    /**
     * JSONObject -> Bundle
     */
    public static Bundle transformJsonToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if (jsonObject == null) {
            return bundle;
        }
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = jsonObject.get(key);
                // Chosen by runtime type: Android's org.json parses whole numbers that fit an int
                // as Integer, so {"n":5} uses putInt, {"n":5000000000} uses putLong and {"n":1.5}
                // uses putDouble.
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Bundle -> JSONObject
     */
    public static JSONObject transformBundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle == null) {
            return jsonObject;
        }

        try {
            Set<String> set = bundle.keySet();
            for (String key : set) {
                // JSONObject.put throws for NaN or infinite doubles; the throw ends the loop, so
                // the remaining keys are missing from the result.
                jsonObject.put(key, bundle.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
