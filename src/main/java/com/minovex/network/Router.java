package com.minovex.network;

import android.text.TextUtils;

import com.minovex.BuildConfigValues;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Reads the event config of the server: times and app-version windows.
 */
public class Router {
    /**
     * Values below this are epoch seconds, above it epoch milliseconds.
     */
    private static final long MILLIS_FROM = 100_000_000_000L;

    /**
     * The time under key in epoch milliseconds: a number of seconds or milliseconds, or ISO-8601
     * text. -1 when the key is absent or its value unreadable.
     */
    public static long getMillisFromJson(String key, JSONObject json) {
        Object value = json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return -1;
        }
        String text = String.valueOf(value).trim();
        try {
            long number = Long.parseLong(text);
            return number < MILLIS_FROM ? number * 1000 : number;
        } catch (NumberFormatException notNumber) {
            try {
                return DateTime.parse(text).getMillis();
            } catch (IllegalArgumentException notDate) {
                return -1;
            }
        }
    }

    /**
     * True when the app is at least minVersion, or minVersion is empty.
     */
    public static boolean isVersionAtMost(String minVersion) {
        return TextUtils.isEmpty(minVersion) || compare(minVersion, BuildConfigValues.getVersionName()) <= 0;
    }

    /**
     * True when the app is at most maxVersion, or maxVersion is empty.
     */
    public static boolean isVersionAtLeast(String maxVersion) {
        return TextUtils.isEmpty(maxVersion) || compare(BuildConfigValues.getVersionName(), maxVersion) <= 0;
    }

    /**
     * The version name for an old config's version code: this build's name for its own code or an
     * older one, and a name above it for a newer code.
     */
    public static String getVersionForCode(int code) {
        int current = BuildConfigValues.getVersionCode();
        String name = BuildConfigValues.getVersionName();
        return code <= current ? name : name + "." + (code - current);
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0.
     */
    private static int compare(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parsePart(left[i]) : 0;
            int r = i < right.length ? parsePart(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
