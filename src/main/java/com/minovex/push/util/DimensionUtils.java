package com.minovex.push.util;

import android.content.Context;

public class DimensionUtils {
    // dp to whole pixels, rounded, e.g. 24 dp at density 2.75 gives 66 px
    public static int dpToPx(Context context, float dp) {
        // Small sizes can round to 0: 0.4 dp at density 1 gives 0 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
