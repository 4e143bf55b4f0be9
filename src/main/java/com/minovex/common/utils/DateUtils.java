package com.minovex.common.utils;

import com.minovex.util.TimeFormatUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Daily challenge dates are stored and passed around as "MM/dd/yyyy" strings.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("MM/dd/yyyy");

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

    public static boolean isSameDay(DateTime d1, DateTime d2) {
        return d1.toLocalDate().equals(d2.toLocalDate());
    }

    public static boolean isSameMonth(DateTime d1, DateTime d2) {
        return d1.getYear() == d2.getYear() && d1.getMonthOfYear() == d2.getMonthOfYear();
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    /**
     * Start of the current day.
     */
    public static DateTime today() {
        return DateTime.now().withTimeAtStartOfDay();
    }

    /**
     * Calendar days from the day of start to the day of end: 23:00 to 01:00 the next day is 1.
     */
    public static int daysBetween(long start, long end) {
        return Days.daysBetween(new DateTime(start).toLocalDate(), new DateTime(end).toLocalDate()).getDays();
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String formatDuration(int seconds) {
        return TimeFormatUtils.formatDuration(seconds);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * A "MM/dd/yyyy" date at the start of that day; null when the text is null or not such a date.
     */
    public static DateTime parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return DATE_FORMAT.parseDateTime(date);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static DateTime parse(String date) {
        return parseDate(date);
    }

    public static DateTime parseDateTime(String date) {
        return parseDate(date);
    }

    public static String formatDate(Date date) {
        return DATE_FORMAT.print(date.getTime());
    }

    public static int currentHour() {
        return DateTime.now().getHourOfDay();
    }

    /**
     * Whole days of a duration, as text.
     */
    public static String getDays(long millis) {
        return String.valueOf(millis / (24 * 3600 * 1000L));
    }

    /**
     * Hours left over after the whole days.
     */
    public static String getHours(long millis) {
        return String.valueOf(millis / (3600 * 1000L) % 24);
    }

    /**
     * Minutes left over after the whole hours, or all minutes of the duration when total is true.
     */
    public static String getMinutes(long millis, boolean total) {
        long minutes = millis / (60 * 1000L);
        return String.valueOf(total ? minutes : minutes % 60);
    }

    /**
     * The next time the clock shows hour:00: today if that is still ahead, else tomorrow.
     */
    public static long getNextTimeOfHour(int hour) {
        DateTime next = today().withHourOfDay(hour);
        if (!next.isAfterNow()) {
            next = next.plusDays(1);
        }
        return next.getMillis();
    }

    /**
     * Today as "yyyyMMdd", the form the server takes.
     */
    public static String getCurrentDateKey() {
        return DateTime.now().toString("yyyyMMdd");
    }
}
