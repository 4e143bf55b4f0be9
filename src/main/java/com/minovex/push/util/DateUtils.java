package com.minovex.push.util;

import java.util.Calendar;

public class DateUtils {
    /**
     * Compares calendar year and day-of-year in the device's default time zone, not 24-hour spans.
     */
    public static boolean isSameDay(long d1, long d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(d1);
        c2.setTimeInMillis(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Signed result: negative when date2 is earlier. For example, 5400000 ms apart gives 1.5.
     */
    public static double hoursBetween(long date1, long date2) {
        return (date2 - date1) / (3600 * 1000.f);
    }

}
