package com.minovex.statistics.utils;

import com.minovex.data.db.entity.SudokuGame;
import com.minovex.util.TimeFormatUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Time spans for the statistics: a day's bounds and the total play time of a list of games.
 */
public class StatsTimeUtils {

    /**
     * The start and the end, in ms, of the day that lies daysAgo days before today.
     */
    public static List<Long> getTimeRange(int daysAgo) {
        // Today's start is taken in the device time zone and moved back, so daysAgo 0 is today.
        // The end is the next day's start, so a day with a clock change is 23 or 25 hours long.
        DateTime start = DateTime.now().withTimeAtStartOfDay().minusDays(daysAgo);
        List<Long> range = new ArrayList<>();
        range.add(start.getMillis());
        range.add(start.plusDays(1).getMillis());
        return range;
    }

    /**
     * The summed game time, formatted as the game screen shows a time.
     */
    public static String sumDuration(List<SudokuGame> games) {
        // Games with no time add nothing, and an empty list formats 0.
        int seconds = 0;
        for (SudokuGame game : games) {
            if (game.getTime() != null) {
                seconds += game.getTime();
            }
        }
        return TimeFormatUtils.formatDuration(seconds);
    }
}
