package com.minovex.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.minovex.AppConfig;
import com.minovex.SdkInitializer;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.db.SudokuAlarmDataBase;
import com.minovex.data.db.entity.Alarm;
import com.minovex.push.core.PushInitializer;
import com.minovex.push.service.MinovexPushService;
import com.minovex.ui.activity.SplashActivity;
import com.vitastudio.sudoku.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily and event reminders: armed at start and after a reboot, fired through AlarmReceiver, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000. The trailing L makes this a long,
     * so sums with epoch times never run in int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private NotificationHelper helper;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted here so tryNotify can show. The switched-off test denies it and grants it again
        // for its later steps.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Exact alarms are allowed, so the reminders can be armed at their exact times.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppConfig.INSTANCE.agreedPrivacy(app);
        helper = ServiceLocator.get(NotificationHelper.class);
        alarmManager = app.getSystemService(AlarmManager.class);
        notificationManager = app.getSystemService(NotificationManager.class);
    }

    /** The app's start (the splash after consent) arms the daily reminders at 12:00 and 18:00 and installs push, which shows a message. */
    @Test
    public void startArmsDailyRemindersAndInstallsPush() throws Exception {
        // a fresh process: the SDK and push start have not run yet
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        // SdkInitializer and PushInitializer keep static flags that outlive earlier tests. If they
        // are not cleared, the splash would skip the SDK and push start this test checks.
        initialized.setAccessible(true);
        initialized.set(null, false);
        PushInitializer.initialized = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of main-looper time let the splash run its delayed start steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Both daily alarms must be armed. Their hours come back sorted, so the order of arming
        // does not matter.
        assertEquals(List.of(12, 18), armedHours(2));

        Bundle message = new Bundle();
        message.putString("hms_id", "start-1");
        message.putString("hms_type", "bg_color");
        message.putString("hms_title", "A new daily challenge");
        message.putString("hms_text", "Today's puzzle is ready");
        Robolectric.setupService(MinovexPushService.class).handleIntent(new Intent().putExtras(message));
        // The message is shown off the test thread, so this polls for up to 250 × 20 ms = 5 s.
        for (int i = 0; i < 250 && shadowOf(notificationManager).size() == 0; i++) {
            Thread.sleep(20);
        }
        // The ticker text carries the message's title.
        assertEquals("A new daily challenge", shadowOf(notificationManager).getAllNotifications().get(0).tickerText.toString());
    }

    /** A reboot drops the alarms: the declared boot receiver has them armed again. */
    @Test
    public void bootRearmsTheReminders() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so it must be idled before waiting for
        // the alarms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(12, 18), armedHours(2));
    }

    /** A daily reminder fires through the declared AlarmReceiver and shows one of the reminder texts; a tap opens the splash. */
    @Test
    public void dailyReminderFiresAndShowsItsText() throws Exception {
        helper.requestReschedule(app);
        // This only waits for both alarms, so the next one is a daily reminder.
        armedHours(2);
        // The next alarm is the earlier of today's or tomorrow's 12:00 and 18:00.
        fire(shadowOf(alarmManager).getNextScheduledAlarm());

        Notification notification = shadowOf(notificationManager).getNotification(7800);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(NotificationType.DEFAULT.getName(), tap.getStringExtra("type"));
        // The tap's notificationId names the item whose title and text were shown.
        NotificationItem item = NotificationItems.getItemById(tap.getIntExtra("notificationId", 0));
        assertEquals(app.getString(item.getTitleRes()), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(item.getContentRes()), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** An event reminder fires with the event's text; a tap opens the splash, which routes to that event. */
    @Test
    public void eventReminderFiresAndOpensItsEvent() throws Exception {
        // Event 7 is set one minute ahead. The tap must carry that same id back.
        helper.scheduleAlarm(app, 7, "The tower event ends in an hour", System.currentTimeMillis() + 60_000);
        armedHours(1);
        fire(shadowOf(alarmManager).getNextScheduledAlarm());

        Notification notification = shadowOf(notificationManager).getNotification(9800);
        assertEquals(app.getString(R.string.appName), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The tower event ends in an hour", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(NotificationType.ACTIVITY.getName(), tap.getStringExtra("type"));
        assertEquals(7, tap.getIntExtra("notificationId", 0));
    }

    /** With the setting off nothing is armed or shown; without the permission, or for an alarm that is not stored, nothing is shown. */
    @Test
    public void noReminderWhenSwitchedOffNotAllowedOrUnknown() {
        // A value of 0 switches reminders off and 1 switches them on again.
        PreferenceUtils.putInt(app, app.getString(R.string.key_notification), 0);
        helper.requestReschedule(app);
        helper.tryNotify(app, eventAlarm("Switched off"));
        // Only the alarms are counted here. The single notification count at the end covers all
        // three cases.
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        PreferenceUtils.putInt(app, app.getString(R.string.key_notification), 1);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        helper.tryNotify(app, eventAlarm("Not allowed"));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // No alarm 999 is stored, so the receiver has nothing to show.
        app.sendBroadcast(AlarmUtils.createAlarmIntent(app).putExtra("alarmId", 999));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notificationManager).size());
    }

    /** Reminders are at least 30 minutes apart: a second one within that time is dropped. */
    @Test
    public void secondReminderWithinHalfAnHourIsDropped() {
        helper.tryNotify(app, eventAlarm("First"));
        // This runs right after the first, well within the 30 minutes.
        helper.tryNotify(app, eventAlarm("Second"));
        // Both use id 9800, so a second one shown would have replaced the first's text.
        Notification shown = shadowOf(notificationManager).getNotification(9800);
        assertEquals("First", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A daily reminder whose time has passed is armed again a day later; an hour already past today falls on tomorrow. */
    @Test
    public void passedDailyReminderMovesToTheNextDay() throws Exception {
        // This is the next 12:00 after now, at most one day ahead.
        long noon = DateUtils.getNextTimeOfHour(12);
        assertTrue(noon > System.currentTimeMillis() && noon <= System.currentTimeMillis() + DAY);
        Alarm passed = new Alarm();
        passed.setLabel("12");
        // Type 1 with repeat count -1 and a one-day repeat is a repeating daily alarm. Its
        // reminder time lies one day in the past.
        passed.setType(1);
        passed.setRepeatCount(-1);
        passed.setRepeatTime(DAY);
        passed.setReminderTime(noon - DAY);
        SudokuAlarmDataBase.getInstance().alarmDao().insert(passed);

        helper.requestReschedule(app);
        armedHours(1);
        // The passed time plus DAY lands on the next noon.
        assertEquals(noon, shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs());
    }

    /** An event reminder that is cancelled is no longer armed. */
    @Test
    public void cancelledEventReminderIsDisarmed() throws Exception {
        helper.scheduleAlarm(app, 7, "Soon", System.currentTimeMillis() + 60_000);
        armedHours(1);
        helper.cancelAlarm(app, 7);
        // Cancelling runs in the background, so this polls for up to 5 s.
        for (int i = 0; i < 250 && shadowOf(alarmManager).getNextScheduledAlarm() != null; i++) {
            Thread.sleep(20);
        }
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    /**
     * Type 2 with label "7" matches the event id that scheduleAlarm is given above.
     */
    private static Alarm eventAlarm(String content) {
        Alarm alarm = new Alarm();
        alarm.setType(2);
        alarm.setLabel("7");
        alarm.setContent(content);
        return alarm;
    }

    /** Delivers a fired alarm's broadcast to the receiver the manifest declares. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // This is the intent the alarm would deliver when it goes off.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) until the background scheduling has armed the given number of alarms; their hours, sorted. */
    private List<Integer> armedHours(int count) throws InterruptedException {
        // This polls for up to 250 × 20 ms = 5 s. On timeout it still returns what is armed, so
        // the assertion shows the shortfall.
        for (int i = 0; i < 250 && shadowOf(alarmManager).getScheduledAlarms().size() < count; i++) {
            Thread.sleep(20);
        }
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Hours are read in the default time zone.
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(time.get(Calendar.HOUR_OF_DAY));
        }
        // A null comparator sorts in natural order.
        hours.sort(null);
        return hours;
    }
}
