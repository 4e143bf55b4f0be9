/*
 * Formats a count of seconds as mm:ss below one hour and as hh:mm:ss otherwise, padding each part
 * to at least two digits.
 */
package com.minovex.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatUtils {

    static {
        new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    private static String twoFigure(int val) {
        return val > 9 ? (val + "") : ("0" + val);
    }

    public static String formatDuration(int val) {
        if (val < 3600) {
            int m = val / 60 % 60;
            int s = val % 60;
            return twoFigure(m) + ":" + twoFigure(s);
        } else {
            // For example, 3725 s gives 62 total minutes, so h=1, m=2 and s=5, which prints as
            // 01:02:05.
            int totalMinutes = val / 60;
            int h = totalMinutes / 60;
            int m = totalMinutes % 60;
            int s = val % 60;
            return twoFigure(h) + ":" + twoFigure(m) + ":" + twoFigure(s);
        }
    }

}
