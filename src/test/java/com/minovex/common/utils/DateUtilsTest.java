package com.minovex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.junit.Test;

public class DateUtilsTest {

    /**
     * Daily challenge records are keyed by "MM/dd/yyyy" strings (DailyChallengeViewModel, GameData's dc date): a key
     * reads back as the start of its day, and any other text as no day, which the calendar skips.
     */
    @Test
    public void dailyChallengeKeysReadBackAsTheirDay() {
        // 2024 is a leap year, so February 29 exists. The 18:30 time must be dropped by the key.
        DateTime leapDay = new DateTime(2024, 2, 29, 18, 30);
        DateTime parsed = DateUtils.parseDate(leapDay.toString("MM/dd/yyyy"));
        assertEquals(leapDay.withTimeAtStartOfDay(), parsed);
        assertTrue(DateUtils.isSameDay(leapDay, parsed));
        assertEquals("02/29/2024", DateUtils.formatDate(leapDay.toDate()));
        assertEquals(parsed, DateUtils.parse(DateUtils.formatDate(leapDay.toDate())));
        // The dashed ISO form is not the key format, so it reads as no day.
        assertNull(DateUtils.parse("2024-02-29"));
        // February 30 gives null rather than rolling over into March.
        assertNull(DateUtils.parseDateTime("02/30/2024"));
        assertNull(DateUtils.parseDate(null));
    }

    /**
     * The calendar pages by calendar month and marks days by calendar day: a minute past midnight is another day, and
     * the same month of another year is another page.
     */
    @Test
    public void monthsAndDaysCompareByCalendar() {
        DateTime lastMinuteOfJanuary = new DateTime(2024, 1, 31, 23, 59);
        // Two minutes later is 2024-02-01 00:01.
        DateTime firstMinuteOfFebruary = lastMinuteOfJanuary.plusMinutes(2);
        assertTrue(DateUtils.isSameMonth(lastMinuteOfJanuary, new DateTime(2024, 1, 1, 0, 0)));
        assertFalse(DateUtils.isSameMonth(lastMinuteOfJanuary, firstMinuteOfFebruary));
        assertFalse(DateUtils.isSameMonth(lastMinuteOfJanuary, new DateTime(2025, 1, 31, 23, 59)));
        assertFalse(DateUtils.isSameDay(lastMinuteOfJanuary, firstMinuteOfFebruary));
        // These two times are only two minutes apart but one calendar day apart.
        assertEquals(1, DateUtils.daysBetween(lastMinuteOfJanuary.getMillis(), firstMinuteOfFebruary.getMillis()));
        assertTrue(DateUtils.isToday(DateUtils.today().getMillis()));
        // One millisecond before today's start belongs to yesterday.
        assertFalse(DateUtils.isToday(DateUtils.today().getMillis() - 1));
    }
}
