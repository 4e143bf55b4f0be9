package com.minovex.adsdk.util;

public class TimeUtil {

    /**
     * Milliseconds to whole seconds.
     */
    public static int toSeconds(long millis) {
        // Truncates toward zero: 1999 ms gives 1, and -1500 ms gives -1.
        return (int) (millis / 1000);
    }
}
