/*
 * Helpers shared by the MAX mediation adapter. They map a MaxError onto the SDK's own AdError and
 * build Bundles of ad fields for error, base and revenue callbacks. They also keep a process-wide
 * map that hands out a stable random id per sequence id and ad unit. Bundle builders put "void" in
 * place of empty strings, and they report the per-key id as the secondary ad unit only for ads
 * whose network name contains "amazon".
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.minovex.adsdk.common.log.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MaxAdUtils {
    /**
     * Null maps to INTERNAL_ERROR with message "unknown". For a code of -1009, the condition `code
     * != -1009 && code != -1000` is false, so the result is NETWORK_ERROR. For 500 the condition
     * is true, and the result is INTERNAL_ERROR carrying "errorCode=500" plus the message.
     */
    public static AdError toSdkError(MaxError maxError) {
        if (maxError == null) {
            return AdError.INTERNAL_ERROR.withMessage("unknown");
        } else {
            int code = maxError.getCode();
            if (code == 204) {
                return AdError.NO_FILL;
            } else if (code == -1001) {
                return AdError.NETWORK_TIMEOUT;
            } else if (code != -1009 && code != -1000) {
                return AdError.INTERNAL_ERROR.withMessage("errorCode=" + code + " msg :" + maxError.getMessage());
            } else {
                return AdError.NETWORK_ERROR;
            }
        }
    }

    /**
     * Static and never cleared, so each entry lives for the whole process. Its key is the seqId
     * string followed directly by the adUnitId string.
     */
    private static final Map<String, String> uuidCache = new HashMap<>();

    /**
     * Returns a new random UUID on every call and does not touch uuidCache.
     */
    public static String getPlacementId() {
        return UUID.randomUUID().toString();
    }
    /**
     * Always replaces any existing entry for the key with a fresh UUID.
     */
    public static void putPlacementId(String seqId, String adUnitId) {
        uuidCache.put(seqId + adUnitId, UUID.randomUUID().toString());
    }

    /**
     * Creates an id lazily on first lookup, then returns the same one for that key until
     * putPlacementId replaces it.
     */
    public static String getNetworkPlacementId(String seqId, String adUnitId) {
        if (!uuidCache.containsKey(seqId + adUnitId)) {
            uuidCache.put(seqId + adUnitId, UUID.randomUUID().toString());
        }
        return uuidCache.get(seqId + adUnitId);
    }

    /**
     * Null and empty both become the literal "void", so callback bundles never carry an empty
     * value.
     */
    private static String valueOrVoid(String value) {
        return TextUtils.isEmpty(value) ? "void" : value;
    }

    // 错误回调bundle
    public static Bundle buildErrorBundle(MaxAd ad, String uuid, MaxError error) {
        Bundle bundle = buildBaseBundle(ad, uuid);
        // With no error object, all four error keys are still present, each set to "void", so
        // consumers can read a fixed key set.
        if (error == null) {
            bundle.putString("error_code", "void");
            bundle.putString("error_message", "void");
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");
            return bundle;
        }

        bundle.putString("error_code", String.valueOf(error.getCode()));
        bundle.putString("error_message", valueOrVoid(error.getMessage()));
        // Codes are written with String.valueOf, so only the message fields can become "void".
        bundle.putString("secondary_error_code", String.valueOf(error.getMediatedNetworkErrorCode()));
        bundle.putString("secondary_error_message", valueOrVoid(error.getMediatedNetworkErrorMessage()));

        return bundle;
    }

    // 基础回调bundle
    public static Bundle buildBaseBundle(MaxAd ad, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_id", valueOrVoid(ad.getCreativeId()));
        bundle.putString("secondary_network", valueOrVoid(ad.getNetworkName()));
        // The uuid is used only when it is non-empty and isAmazonAd is true. For a network named
        // "AppLovin" with uuid "u1", the field gets the network placement, or "void" if that is
        // empty.
        bundle.putString("secondary_ad_unit_id",
                TextUtils.isEmpty(uuid) || !isAmazonAd(
                        ad)
                        ? valueOrVoid(ad.getNetworkPlacement()) : uuid
        );
        return bundle;
    }

    // 收益回调bundle
    public static Bundle buildRevenueBundle(MaxAd ad, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putDouble("ad_value", ad.getRevenue());
        // Revenue is always labeled USD, whatever the ad reports.
        bundle.putString("currency", "USD");
        bundle.putInt("precision", toPrecisionCode(ad.getRevenuePrecision()));
        bundle.putString("secondary_network", valueOrVoid(ad.getNetworkName()));
        bundle.putString("creative_id", valueOrVoid(ad.getCreativeId()));
        bundle.putString("secondary_ad_unit_id",
                TextUtils.isEmpty(uuid) || !isAmazonAd(
                        ad)
                        ? valueOrVoid(ad.getNetworkPlacement()) : uuid
        );
        return bundle;
    }

    /**
     * Maps publisher_defined to 2, exact to 3, estimated to 1 and undisclosed to 0. Null or any
     * other text also gives 0, so it cannot be told apart from undisclosed.
     */
    private static int toPrecisionCode(String precision) {
        int precisionCode;
        if (TextUtils.equals("publisher_defined", precision)) {
            precisionCode = 2;
        } else if (TextUtils.equals("exact", precision)) {
            precisionCode = 3;
        } else if (TextUtils.equals("estimated", precision)) {
            precisionCode = 1;
        } else if (TextUtils.equals("undisclosed", precision)) {
            precisionCode = 0;
        } else {
            precisionCode = 0;
        }
        return precisionCode;
    }

    public static boolean isAmazonAd(MaxAd ad) {
        // Matching is case-insensitive on the lowercased name. A null name becomes "void" first,
        // so it returns false instead of throwing.
        return valueOrVoid(ad.getNetworkName()).toLowerCase().contains("amazon");
    }

    /**
     * Only an Integer 0 under retryType means immediate retry. A missing key gives false, and a
     * non-Integer value throws ClassCastException at the cast.
     */
    public static boolean isImmediateRetry(Map<String, Object> options) {
        Integer retryType = (Integer) options.get("retryType");
        if (retryType == null) {
            return false;
        }
        return retryType == 0;
    }
}
