package com.minovex.common.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.minovex.AppConfig;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.db.SudokuAlarmDataBase;
import com.minovex.injection.providers.NotificationProvider;
import com.minovex.ui.activity.SplashActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;
    private NotificationHelper helper;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ServiceLocator.getInstance().register(NotificationHelper.class.getName(), new NotificationProvider());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppConfig.INSTANCE.agreedPrivacy(app);
        SudokuAlarmDataBase.initialize(app);
        helper = ServiceLocator.get(NotificationHelper.class);
        alarmManager = app.getSystemService(AlarmManager.class);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The first start arms one daily reminder at 12:00 and one at 18:00. */
    @Test
    public void dailyRemindersAreArmedAtNoonAndSix() {
        helper.requestReschedule(app);
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(time.get(Calendar.HOUR_OF_DAY));
        }
        hours.sort(null);
        assertEquals(List.of(12, 18), hours);
    }

    /** An event reminder fires through AlarmReceiver and posts its text; a tap opens the splash, which routes to that event. */
    @Test
    public void eventReminderFiresAndOpensItsEvent() {
        helper.scheduleAlarm(app, 7, "The tower event ends in an hour", System.currentTimeMillis() + 60_000);
        Intent fired = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9800);
        assertEquals("The tower event ends in an hour", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(NotificationType.ACTIVITY.getName(), tap.getStringExtra("type"));
        assertEquals(7, tap.getIntExtra("notificationId", 0));
    }
}
