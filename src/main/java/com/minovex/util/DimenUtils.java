/*
 * Reads pixel sizes and screen metrics: dimension resources rounded to whole pixels,
 * display-cutout safe insets for the top and bottom, and screen width and height from the
 * resources' display metrics. The inset helpers return 0 whenever the platform level, the root
 * insets or the cutout is unavailable, so callers can add them without checks.
 */
package com.minovex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class DimenUtils {

    public static int dpToPx(Context context, int dpVal) {
        // getDimension returns pixels for a dimension resource id. Adding 0.5 before the int cast
        // rounds half up, so 10.5 px becomes 11.
        return (int) (context.getResources().getDimension(dpVal) + 0.5f);
    }

    public static int getDimenPixelSizeRounded(Context context, int dimenRes) {
        return dpToPx(context, dimenRes);
    }

    public static int getSafeTopInset(View view) {
        // The top inset requires API 30 (R), a stricter check than the bottom inset's API 28.
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.R) {
            return 0;
        }
        // getRootWindowInsets is null while the view is detached, and the helper maps that to 0.
        return getSafeTopInsetFromInsets(view.getRootWindowInsets());
    }

    /**
     * The bottom safe-area inset of the display cutout; 0 below API 28 (P) or while detached.
     */
    public static int getSafeBottomInset(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || view.getRootWindowInsets() == null) {
            return 0;
        }
        DisplayCutout displayCutout = view.getRootWindowInsets().getDisplayCutout();
        return displayCutout == null ? 0 : displayCutout.getSafeInsetBottom();
    }

    /**
     * Makes a window started translucent opaque again (API 30 and up; a no-op below).
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
        }
    }

    private static int getSafeTopInsetFromInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.R) {
            return 0;
        }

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

    public static int[] getScreenSize(Context context) {
        // Width comes first, height second.
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }
}
