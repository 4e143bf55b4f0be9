package com.minovex.common.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUiUtil {
    /**
     * Make navigation bar and status bar hide.
     *
     * @param decorView  The view associated with activity window.
     */
    public static void hideSystemUi(View decorView) {
        // Null is ignored. The LAYOUT flags keep the content size fixed while the bars show or
        // hide.
        if (decorView == null) return;

        // Set the IMMERSIVE flag.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }


    public static void keepSystemUiHidden(View decorView) {
        if(decorView == null) return;
        // Hides the bars again after every visibility change, such as when the user swipes them
        // in.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> hideSystemUi(decorView));
    }

    // Toggles FLAG_NOT_FOCUSABLE on the window: cleared when true, set when false.
    public static void setFullscreen(boolean isFullscreen, Window window) {
        if (window == null) return;
        // Nothing here changes layout or bars. With false, the window no longer takes input focus.
        if (isFullscreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
