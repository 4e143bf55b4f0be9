/*
 * Switches touch input for an activity's window using FLAG_NOT_TOUCHABLE, and does nothing when
 * the activity has no window.
 */
package com.minovex.common.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {
    public static void setKeepFlag(Activity activity, boolean animating) {
        if (activity.getWindow() == null) {
            return;
        }
        // Passing true clears the flag so the window receives touches; false sets it so the window
        // stops receiving them.
        if (animating) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

}
