package com.minovex.adsdk.utils;

import android.content.Context;

/**
 * Versions of the system packages ads depend on; "" when the package is missing.
 */
public class VersionUtils {

    public static String getWebViewVersion(Context context) {
        return getVersionName(context, "com.google.android.webview");
    }

    public static String getPlayServiceVersion(Context context) {
        return getVersionName(context, "com.google.android.gms");
    }

    private static String getVersionName(Context context, String packageName) {
        try {
            // versionName itself may be null for a package that has no version name.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
