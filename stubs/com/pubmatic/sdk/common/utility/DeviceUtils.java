/* Stand-in for PubMatic OpenWrap's DeviceUtils: the screen orientation. */
package com.pubmatic.sdk.common.utility;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getDeviceOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
