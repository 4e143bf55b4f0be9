/*
 * Describes one month cell of the trophy calendar. setDate derives the year, month number, short
 * month name and month length from a Joda-Time DateTime, and setDay records progress. isFilled
 * compares that progress with the month's length.
 */
package com.minovex.trophy.model;

import org.joda.time.DateTime;

public class CalendarItem {
    private DateTime date;
    private int month;
    private String monthLabel;
    private int year;
    private int day;
    private int daysInMonth;
    private boolean placeholder;

    public CalendarItem() {

    }

    public DateTime getDateTime() {
        return date;
    }

    public int getMonth() {
        return month;
    }

    public String getMonthLabel() {
        return monthLabel;
    }

    public int getYear() {
        return year;
    }

    public boolean isFilled() {
        // Filled once the recorded day reaches the month's last day, for example 30 or more in a
        // 30-day month. It stays false before setDate, because daysInMonth is 0 and the date is
        // never read.
        return daysInMonth != 0 && day >= date.dayOfMonth().getMaximumValue();
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setDay(int max) {
        this.day = max;
    }

    /**
     * Must run before isFilled and before DcTrophyFragment's inset math, which reads month and
     * year.
     */
    public void setDate(DateTime date) {
        this.year = date.getYear();
        this.month = date.getMonthOfYear();
        this.monthLabel = date.toString("MMM");
        this.daysInMonth = date.dayOfMonth().getMaximumValue();
        this.date = date;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
