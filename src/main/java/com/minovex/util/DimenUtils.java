package com.minovex.util;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class DimenUtils {

    /**
     * dpVal is read as a dimension resource id. getDimension already returns pixels, and adding
     * 0.5 rounds to the nearest pixel, e.g. 10.6 becomes 11.
     */
    public static int dpToPx(Context context, int dpVal) {
        return (int) (context.getResources().getDimension(dpVal) + 0.5f);
    }

    public static int getSafeTopInset(View view) {
        // Below API 30 (R), no cutout is read and the inset is 0.
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.R) {
            return 0;
        }
        return getSafeTopInsetFromInsets(view.getRootWindowInsets());
    }

    private static int getSafeTopInsetFromInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.R) {
            return 0;
        }

        // Root insets are null while the view is not attached to a window.
        if (insets == null) {
            return 0;
        }

        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout == null) {
            return 0;
        }

        return displayCutout.getSafeInsetTop();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
