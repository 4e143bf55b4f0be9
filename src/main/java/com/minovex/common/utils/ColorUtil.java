package com.minovex.common.utils;

import android.graphics.Color;

public class ColorUtil {
    /**
     * Get the alpha-variant of the given color.
     *
     * @param color  Source color.
     * @param alpha  Range 0~255, corresponding to a ratio of 0~1.
     * @return New color with the given alpha.
     */
    public static int withAlpha(int color, int alpha) {
        // The RGB of color is kept and only its alpha is replaced, e.g. (0xFF336699, 128) gives
        // 0x80336699.
        return alpha << 24 | Color.red(color) << 16 | Color.green(color) << 8 | Color.blue(color);
    }
}
