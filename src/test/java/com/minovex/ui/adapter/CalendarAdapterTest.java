package com.minovex.ui.adapter;

import static org.junit.Assert.assertEquals;

import com.minovex.data.bean.DayEntry;
import com.minovex.data.calendar.DayCalendar;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private final DayCalendar calendar = new DayCalendar();
    /**
     * Only the date lookup is used, so the other constructor arguments are null.
     */
    private final CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), null, null);

    /**
     * After a win the calendar moves on: in this month to today while today is still open; in a
     * past month back to the latest day not won yet (an open day with no entry counts as free);
     * a month all won keeps the day.
     */
    @Test
    public void nextDayToPlayAfterAWin() {
        adapter.setDataProvider(calendar);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // On the 1st of the month there is no earlier day in this month, so this case is skipped.
        if (today.getDayOfMonth() > 1) {
            DateTime won = today.withDayOfMonth(1);
            put(won, true);
            assertEquals(today.toLocalDate(), adapter.findNearestAvailableDate(won).toLocalDate());
        }

        DateTime september = new DateTime(2023, 9, 1, 0, 0);
        put(september.withDayOfMonth(30), true);
        put(september.withDayOfMonth(29), true);
        // Day 28 has an entry that is not won. Days 1 to 27 have no entry and count as open too,
        // but 28 is the nearest one before 29.
        put(september.withDayOfMonth(28), false);
        assertEquals(28, adapter.findNearestAvailableDate(september.withDayOfMonth(29)).getDayOfMonth());

        for (int day = 1; day <= 30; day++) {
            put(september.withDayOfMonth(day), true);
        }
        // Every day of the month is won, so the lookup keeps day 29.
        assertEquals(29, adapter.findNearestAvailableDate(september.withDayOfMonth(29)).getDayOfMonth());
    }

    private void put(DateTime day, boolean won) {
        DayEntry entry = new DayEntry();
        entry.setEnabled(won);
        calendar.putRecord(day, entry);
    }
}
