/*
 * Keeps day entries indexed two ways, by exact date and grouped by month, so single-day lookups
 * and per-month counts each take one map access. putRecord is the only writer and fills both
 * indexes, which keeps the two maps in step.
 */
package com.minovex.data.calendar;

import com.minovex.data.bean.DayEntry;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class DayCalendar {
    /**
     * Outer key is the "yyyy-MM" month string, inner key the "yyyy-MM-dd" day string.
     */
    private Map<String, Map<String, DayEntry>> monthlyRecords = new HashMap<>();
    private Map<String, DayEntry> dailyRecords = new HashMap<>();

    public DayEntry getRecord(DateTime d) {
        return dailyRecords.get(d.toString("yyyy-MM-dd"));
    }

    public int countCompletedInMonth(DateTime d) {
        int count = 0;
        Map<String, DayEntry> monthly = monthlyRecords.get(d.toString("yyyy-MM"));
        if (monthly != null) {
            for (DayEntry entry : monthly.values()) {
                if (entry.getEnabled()) count++;
            }
        }
        return count;
    }

    public boolean isMonthComplete(DateTime d) {
        Map<String, DayEntry> monthly = monthlyRecords.get(d.toString("yyyy-MM"));
        if (monthly != null) {
            int count = 0;
            for (DayEntry entry : monthly.values()) {
                if (entry.getEnabled()) count++;
            }

            // A month with 30 enabled entries counts as complete in April but not in May, which
            // needs 31.
            return count >= d.dayOfMonth().getMaximumValue();
        }
        return false;
    }

    public void putRecord(DateTime d, DayEntry entry) {
        String year = d.toString("yyyy-MM");
        Map<String, DayEntry> monthly = monthlyRecords.get(year);
        if (monthly == null) {
            monthly = new HashMap<>();
            monthlyRecords.put(year, monthly);
        }
        // Putting the same date again replaces the entry in both maps, so counts never double.
        monthly.put(d.toString("yyyy-MM-dd"), entry);
        dailyRecords.put(d.toString("yyyy-MM-dd"), entry);
    }

}
