/*
 * Computes end-of-day Unix timestamps for a week that starts on Monday, and formats the fastest
 * time among a list of games.
 */
package com.minovex.common.delay;

import com.minovex.common.utils.DateUtils;
import com.minovex.data.db.entity.SudokuGame;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeekRangeHelper {
    /**
     * Returns up to eight timestamps in seconds at 23:59:59: the Sunday before the week, then
     * Monday through Sunday. weekOffset 0 is the current week and -1 the previous one.
     */
    public static List<Long> getWeekEndTimestamps(int weekOffset) {
        List<Long> list = new ArrayList<>();
        for(int i = -1; i <= 6; i++){
            Calendar cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            // add week range
            cal.add(Calendar.DAY_OF_MONTH, weekOffset *7);
            // With Monday as the first day, setting DAY_OF_WEEK moves to that week's Monday, so i
            // = -1 lands on the preceding Sunday.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            cal.add(Calendar.DAY_OF_MONTH, i);
            SimpleDateFormat dtFmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat df = new SimpleDateFormat(
                "yyyyMMdd hhmmss", Locale.getDefault());
            Date date = df.parse(dtFmt.format(cal.getTime()) + " 235959", new ParsePosition(0));
            // A failed parse yields null and that day is skipped, so the list can be shorter than
            // eight.
            if(date != null){
                list.add(date.getTime() / 1000);
            }
        }
        return list;
    }

    public static String getMinFormatted(List<SudokuGame> data) {
        List<Integer> timeList = new ArrayList<>();
        for (SudokuGame game : data) {
            timeList.add(game.getTime());
        }
        // An empty input formats zero instead of letting Collections.min throw.
        if(timeList.size() == 0){
            return DateUtils.formatDuration(0);
        }
        int minTime = Collections.min(timeList);
        return DateUtils.formatDuration(minTime);
    }
}
