/*
 * Toggles window and system-UI flags: immersive hiding of the status and navigation bars, whether
 * a window can take focus, and the fullscreen flag. Null views and windows are ignored.
 */
package com.minovex.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void hideSystemUi(View view) {
        if (view == null) {
            return;
        }
        // IMMERSIVE_STICKY lets swiped-in bars hide again by themselves. The LAYOUT flags lay
        // content out as if the bars were absent, so it does not jump when they show.
        int uiOptions =
                (
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );

        view.setSystemUiVisibility(uiOptions);
    }

    public static void setFocusable(boolean focusable, Window window) {
        if (window == null) {
            return;
        }
        if (focusable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            // setFlags with the same value and mask turns on only FLAG_NOT_FOCUSABLE and leaves
            // other flags unchanged.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
        }
    }

    /**
     * Lays the activity's window over the status bar (true) or below it (false).
     */
    public static void applyFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
