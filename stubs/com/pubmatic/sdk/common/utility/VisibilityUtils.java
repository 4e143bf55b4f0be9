/* Stand-in for PubMatic OpenWrap's VisibilityUtils: the share of a view's area that is on screen, 0 to 1. */
package com.pubmatic.sdk.common.utility;

import android.graphics.Rect;
import android.view.View;

public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    public static float getVisibleRatio(View view) {
        Rect visible = new Rect();
        long area = (long) view.getWidth() * view.getHeight();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0f;
        }
        return (float) visible.width() * visible.height() / area;
    }
}
