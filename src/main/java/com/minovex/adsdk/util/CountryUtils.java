/*
 * Reads device facts from Android system services and build constants: the country from the SIM
 * with the default locale as fallback, total RAM in whole megabytes, and the SDK level.
 */
package com.minovex.adsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device facts for the ad config request and its rules.
 */
public class CountryUtils {

    /**
     * The SIM's country, else the locale's, upper case.
     */
    public static String getCountry(Context context) {
        String country = null;
        // getSystemService can return null, which leaves country null so the locale fallback below
        // applies.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
        }
        // isEmpty catches both null and the empty string a device without a SIM reports; the
        // locale country can itself be "", giving "".
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }

    /**
     * Total RAM in MB; 0 when unknown.
     */
    public static long getTotalRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division truncates, e.g. 3,000,000,000 bytes / 1,048,576 gives 2861 MB.
        return memoryInfo.totalMem / (1024 * 1024);
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }
}
