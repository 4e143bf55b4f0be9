/*
 * Reads the SIM country code and whether the device has a connected network, using system services
 * fetched from the given Context. Both are guarded so that failures return a fallback value
 * instead of an exception.
 */
package com.minovex.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minovex.adsdk.common.log.Logger2;

public class NetworkUtils {

    @Nullable
    public static String getSimCountryCode(Context context) {
        // Returns the ISO code from TelephonyManager. Returns null when the service is missing,
        // the code is empty, or any Exception or Error is thrown.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String iso = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(iso)) {
                    return iso;
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * check if network is connected; returns true when the state cannot be checked
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager mConnectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is checked only when ACCESS_NETWORK_STATE is granted, and false
            // is returned only when that network is missing or not connected. Without the
            // permission, or on any exception, the answer is true.
            int perm = context.getPackageManager()
                    .checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                NetworkInfo activeNetInfo = mConnectMgr.getActiveNetworkInfo();
                if (null != activeNetInfo && activeNetInfo.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception ex) {
            Logger2.logError("NetworkUtils", "get network state error");
            return true;
        }
    }

}
