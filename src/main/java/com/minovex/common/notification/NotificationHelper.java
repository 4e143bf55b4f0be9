/*
 * Drives local reminder notifications from alarm rows kept in the alarm database.
 * requestReschedule runs reschedule on the io scheduler: it first creates the two daily default
 * alarms or moves overdue repeating ones forward, then setAlarm registers each due alarm with
 * AlarmManager. When an alarm fires, AlarmReceiver calls tryNotify, which runs a chain of
 * permission and setting checks before posting either a random default item or an activity
 * notification built from the alarm's stored text. scheduleAlarm and cancelAlarm manage type-2
 * alarms keyed by hour, and posting shares the "push_last_show_time" preference with PushFilter to
 * keep a half-hour gap.
 */
package com.minovex.common.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.drarania.analyze.AnalyzeManager;
import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.rx.ApiObserver;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.SudokuAlarmDataBase;
import com.minovex.data.db.dao.AlarmDao;
import com.minovex.data.db.entity.Alarm;
import com.minovex.ui.activity.SplashActivity;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationHelper {

    /**
     * Held in memory only: pause sets it, resume clears it, and while it is true tryNotify drops
     * every alarm.
     */
    private boolean paused = false;

    /**
     * Stores the current time in whole epoch seconds, as an int, under "notification_set_<key>";
     * isNotSetToday reads the same key back.
     */
    private void saveSetDay(Context context, String key) {
        int time = (int) (System.currentTimeMillis() / 1000);
        PreferenceUtils.putInt(context, String.format(Locale.ROOT,
                "notification_set_%s", key), time);
    }

    /**
     * Order matters: overdue repeating alarms are moved to future times, or the defaults are
     * created, before setDueAlarms queries what to register.
     */
    private void reschedule(Context context) {
        ensureDefaultAlarms();
        setDueAlarms(context);
    }

    /**
     * Fetched on first use by cancelNotifications and kept after that.
     */
    private NotificationManager notificationManager;

    /**
     * Removes both the default and the activity notification if they are showing; the application
     * context is preferred when one is available.
     */
    private void cancelNotifications(Context context) {


        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTITY_DEFAULT_ID);
            notificationManager.cancel(NOTITY_ACTIVITY_ID);
        }
    }

    /**
     * Builds the tap target: SplashActivity in a new, cleared task, carrying the notification id,
     * the type name and the origin ("push" or "activity") as extras.
     */
    private static Intent createSplashIntent(Context context, int id, String type,
                                             String from) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction("android.intent.action.sudoku");
        intent.putExtra("notificationId", id);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AnalyzeManager.markPushIntent(intent);
        return intent;
    }

    /**
     * Only type-2 alarms become activity notifications; any other type, and a null alarm, posts a
     * randomly chosen default item.
     */
    private void notifyFromAlarm(Context context, Alarm alarm) {
        if (alarm != null) {
            if (alarm.getType() == 2) {
                showActivityNotification(context, alarm);
                return;
            }
        }

        NotificationItem item = NotificationItems.getRandomItem(context);
        Logger2.log("SudokuNotificationService", item.getId());
        showNotification(context, item, false);
    }


    /**
     * Each kind of notification uses one fixed id, so a new default or activity notification
     * replaces the previous one of the same kind.
     */
    private static final int NOTITY_DEFAULT_ID = 7800;
    private static final int NOTITY_ACTIVITY_ID = 9800;

    private static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "sudoku-daily-notification-channel-01";
    private static final String DEFAULT_NOTIFICATION_CHANNEL_NAME = "Sudoku Daily Notification";

    /**
     * Below API 33 there is no runtime permission, so the app-level notification switch is read;
     * from API 33 the POST_NOTIFICATIONS grant is checked instead.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        }

        int grantResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS);
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares day numbers from epoch seconds divided by 86400, so days are UTC days. Example:
     * stored 172800 and now 259199 are both day 2, so it returns false; a missing key reads as 0,
     * day 0, and returns true.
     */
    private boolean isNotSetToday(Context context, String key) {
        int lastTime = PreferenceUtils.getInt(context, String.format(Locale.ROOT,
                "notification_set_%s", key), 0);
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        if (lastTime / (60 * 60 * 24) == currentTime / (60 * 60 * 24)) {
            return false;
        }
        return true;
    }

    /**
     * true means the half-hour limit applies: always in release builds, and in debug builds unless
     * "debug_is_notification_time_limit" is set to false.
     */
    public static boolean canShowNow() {
        if (!BuildConfigValues.isDebug()) {
            return true;
        }
        return ServiceLocator.get(PrefsManager.class).getBoolean("debug_is_notification_time_limit", true);
    }

    /**
     * On API 33+ with notifications not permitted, returns true only while the preference is
     * unset; the preference is written before returning, so later calls return false.
     */
    public static boolean shouldRequestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !areNotificationsEnabled(activity)) {
            PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
            if (!prefsManager.getBoolean("is_request_notification_permission_app_start", false)) {
                prefsManager.putBoolean("is_request_notification_permission_app_start", true);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the io scheduler. The type-2 alarm for an hour is found by its label; if it already
     * has this reminder time nothing is written or scheduled. Otherwise the existing row is
     * reused, or a new one created, and it is saved as active (status 0) with source as its text
     * before setAlarm registers it.
     */
    @SuppressLint("CheckResult")
    public void scheduleAlarm(Context context, int hour, String source, long time) {
        Observable.just(1).map(integer -> {
            SudokuAlarmDataBase db = SudokuAlarmDataBase.getInstance();
            AlarmDao alarmDao = db.alarmDao();
            Alarm oldAlarm = alarmDao.findByEventAndType(hour + "", 2);
            if (oldAlarm != null) {
                if (oldAlarm.getReminderTime() == time) {
                    return 0;
                }
            }
            Alarm entity;
            if (oldAlarm != null) {
                entity = oldAlarm;
            } else {
                entity = new Alarm();
            }
            entity.setStatus(0);
            entity.setReminderTime(time);
            entity.setType(2);
            entity.setLabel(hour + "");
            entity.setContent(source);
            entity.setCreatedTime(System.currentTimeMillis());
            // insert's returned row id is cast to int and stored back, so the PendingIntent
            // request code and the "alarmId" extra match the row AlarmReceiver will load.
            entity.setId((int) alarmDao.insert(entity));
            setAlarm(context, entity);
            return 0;
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Integer>(null) {
                });
    }

    /**
     * Does nothing when the user turned notifications off; otherwise reschedule runs on the io
     * scheduler, off the caller's thread.
     */
    public void requestReschedule(Context context) {
        if (AlarmUtils.isNotificationOff(context)) {
            return;
        }
        Observable.just(1).map(i -> {
            reschedule(context);
            return 0;
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Integer>(null) {
                });
    }

    /**
     * Also clears any notification already showing, not only future ones.
     */
    public void pause(Context context) {
        paused = true;
        cancelNotifications(context);
    }

    /**
     * On the io scheduler, deletes the type-2 alarm for the hour and cancels its broadcast; the
     * intent is rebuilt exactly as setAlarm builds it so AlarmManager can match it.
     */
    @SuppressLint("CheckResult")
    public void cancelAlarm(Context context, int hour) {
        Observable.just(1).map(i -> {
            SudokuAlarmDataBase db = SudokuAlarmDataBase.getInstance();
            AlarmDao alarmDao = db.alarmDao();
            Alarm oldAlarm = alarmDao.findByEventAndType(hour + "", 2);
            if (oldAlarm == null) {
                return 0;
            }
            alarmDao.delete(oldAlarm);

            //取消定时任务
            Intent intent = AlarmUtils.createAlarmIntent(context);
            intent.putExtra("alarmId", oldAlarm.getId());
            AlarmUtils.cancelAlarm(context, oldAlarm.getId(), intent);

            return 0;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Integer>(null) {
                });
    }

    public void resume() {
        paused = false;
    }

    /**
     * Queries the database on the calling thread; reschedule calls it from the io scheduler. Each
     * alarm findDue returns for the current time is passed to setAlarm, and a null or empty result
     * does nothing.
     */
    public void setDueAlarms(Context context) {
        SudokuAlarmDataBase db = SudokuAlarmDataBase.getInstance();
        AlarmDao alarmDao = db.alarmDao();
        List<Alarm> alarmEntities = alarmDao.findDue(System.currentTimeMillis());
        if (alarmEntities == null) {
            return;
        }

        if (alarmEntities.size() == 0) {
            return;
        }


        for (Alarm alarmEntity : alarmEntities) {
            setAlarm(context, alarmEntity);
        }
    }

    /**
     * Performs its cleanup only once: the first call deletes every "notification_set_" preference,
     * and later calls return at the flag check.
     */
    private void removeOldSetKeys(Context context) {
        final String KEY_EVER_REMOVE_KEY = "is_ever_remove_notification_key";
        boolean isEverRemoved = PreferenceUtils.getBoolean(context, KEY_EVER_REMOVE_KEY, false);
        if (isEverRemoved) {
            return;
        }
        // The flag is saved before the loop, so the cleanup is not run again even if the loop does
        // not finish.
        PreferenceUtils.putBoolean(context, KEY_EVER_REMOVE_KEY, true);
        for (String key : PreferenceUtils.getKeys(context)) {
            if (key.startsWith("notification_set_")) {
                PreferenceUtils.remove(context, key);
            }
        }
    }

    /**
     * Cancelling before setting means that registering an alarm id a second time replaces its
     * earlier broadcast. With privacy consent given, an alarm-set analytics event is then sent at
     * most once per UTC day for each label.
     */
    private void setAlarm(Context context, Alarm alarmEntity) {
        Intent intent = AlarmUtils.createAlarmIntent(context);
        intent.putExtra("alarmId", alarmEntity.getId());
        AlarmUtils.cancelAlarm(context, alarmEntity.getId(), intent);
        AlarmUtils.setExactAlarm(context, alarmEntity.getId(), intent, alarmEntity.getReminderTime());
        if (BuildConfigValues.isDebug()) {
            String message = "set alarm alarmEntity:" + alarmEntity;
        }

        removeOldSetKeys(context);

        if (AppConfig.INSTANCE.isAgreedPrivacy(context)) {
            boolean isNoSetToday = isNotSetToday(context, alarmEntity.getLabel());
            if (isNoSetToday) {
                saveSetDay(context, alarmEntity.getLabel());
                SudokuAnalyze.getInstance().sendAlarmSetEvent();
            }
        }
    }

    /**
     * Each check returns silently: missing permission on API 33+, the paused flag, the user
     * setting, no privacy consent, app notifications disabled, or the default channel muted.
     */
    public void tryNotify(Context context, Alarm alarm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!areNotificationsEnabled(context)) {
                return;
            }
        }

        if (paused) {
            return;
        }
        if (AlarmUtils.isNotificationOff(context)) {
            return;
        }

        if (!AppConfig.INSTANCE.isAgreedPrivacy(context)) {
            return;
        }

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);

        if (!notificationManager.areNotificationsEnabled()) {
            return;
        }
        List<NotificationChannel> list = notificationManager.getNotificationChannels();
        // Only a channel whose id and display name both equal the defaults is checked, and only
        // IMPORTANCE_NONE blocks the post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (NotificationChannel channel : list) {
                if (DEFAULT_NOTIFICATION_CHANNEL_ID
                        .equals(channel.getId()) && DEFAULT_NOTIFICATION_CHANNEL_NAME.contentEquals(channel.getName())) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return;
                    }
                }
            }
        }
        notifyFromAlarm(context, alarm);
    }


    /**
     * Request code 1 means every default notification shares one PendingIntent, updated in place
     * by FLAG_UPDATE_CURRENT. imediately skips the half-hour limit and leaves the last-shown time
     * unchanged.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public static void showNotification(Context context, NotificationItem item, boolean imediately) {

        PendingIntent pendingIntent = AlarmUtils.getActivityPendingIntent(context, 1, createSplashIntent(context, item.getId(), item.getType().getName(), "push"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        String title = context.getString(item.getTitleRes());
        String message = context.getString(item.getContentRes());

        postNotification(context, item.getId() + "", title, message, pendingIntent, NOTITY_DEFAULT_ID, imediately);
    }

    /**
     * The last-shown time is the same preference PushFilter reads, so local notifications and
     * remote pushes share one half-hour window. Example: after a post at 10:00, a non-immediate
     * post at 10:20 is dropped while canShowNow is true, and one at 10:31 is shown.
     */
    private static void postNotification(Context context, String id, String title, String message,
                                         PendingIntent pendingIntent, int notifyId, boolean imediately) {
        long last_show_time = PreferenceUtils.getLong(context, "push_last_show_time",
                0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - last_show_time < 1000 * 60 * 30
                && !imediately && canShowNow()) {
            Logger2.info(
                    "Notification display failed because the notification has been displayed within half an hour");
            return;
        }

        if (!imediately) {
            PreferenceUtils.putLong(context, "push_last_show_time",
                    System.currentTimeMillis());
        }

        NotificationCompat.Builder mBuilder;
        NotificationManager manager;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.app_icon);

        // Channels are created only on API 26+, where this always takes the IMPORTANCE_HIGH
        // branch.
        int importance;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        } else {
            importance = NotificationManager.IMPORTANCE_NONE;
        }

        // Creating a channel that already exists does not change its importance, so a level the
        // user set later is kept.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID,
                    DEFAULT_NOTIFICATION_CHANNEL_NAME, importance);
            manager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        mBuilder.setTicker(title)
                .setContentTitle(title)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.ic_sudoku_notification)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setAutoCancel(true);
        // Cancelling first removes the previous notification with this id before the new one is
        // posted.
        manager.cancel(notifyId);
        manager.notify(notifyId, mBuilder.build());

        // id is the item id, or the alarm label for activity notifications, as a string.
        SudokuAnalyze.getInstance().trackPushType(id);
    }

    /**
     * The alarm label is parsed as the notification id extra, and 9999 is used when it is not a
     * number. Request code 2 keeps this PendingIntent separate from the default one, the title is
     * the app name and the text is the alarm's stored content.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private static void showActivityNotification(@NonNull Context context, Alarm alarm) {
        String idString = alarm.getLabel();
        int id;
        try {
            id = Integer.parseInt(idString);
        } catch (Exception e) {
            e.printStackTrace();
            id = 9999;
        }

        PendingIntent pendingIntent = AlarmUtils.getActivityPendingIntent(context, 2, createSplashIntent(context, id,
                NotificationType.ACTIVITY.getName(), "activity"),
                PendingIntent.FLAG_UPDATE_CURRENT);

        String message = alarm.getContent();
        String title = context.getString(R.string.appName);
        postNotification(context, alarm.getLabel(), title, message,
                pendingIntent, NOTITY_ACTIVITY_ID, false);

    }

    /**
     * With no repeating alarms stored, creates two daily alarms, at hours 12 and 18, with
     * unlimited repeats (-1). Otherwise each repeating alarm whose time has passed is moved
     * forward by its interval until it lies in the future, and only changed rows are saved.
     */
    private void ensureDefaultAlarms() {

        SudokuAlarmDataBase db = SudokuAlarmDataBase.getInstance();
        AlarmDao alarmDao = db.alarmDao();
        List<Alarm> allAlarms = alarmDao.findRepeating();
        if (allAlarms == null || allAlarms.size() == 0) {
            List<Alarm> alarmEntities = new ArrayList<>();

            // Configure alarm notifications every day at 12 noon and 6 PM.
            Alarm alarmEntity = new Alarm();
            alarmEntity.setCreatedTime(System.currentTimeMillis());
            alarmEntity.setLabel(String.valueOf(12));
            alarmEntity.setType(1);
            alarmEntity.setRepeatCount(-1);
            // 86,400,000 ms, one day, which still fits in an int.
            alarmEntity.setRepeatTime(1000 * 60 * 60 * 24);
            alarmEntity.setReminderTime(DateUtils.getNextTimeOfHour(12));
            alarmEntity.setStatus(0);
            alarmEntities.add(alarmEntity);

            alarmEntity = new Alarm();
            alarmEntity.setCreatedTime(System.currentTimeMillis());
            alarmEntity.setLabel(String.valueOf(18));
            alarmEntity.setType(1);
            alarmEntity.setRepeatCount(-1);
            alarmEntity.setRepeatTime(1000 * 60 * 60 * 24);
            alarmEntity.setReminderTime(DateUtils.getNextTimeOfHour(18));
            alarmEntity.setStatus(0);
            alarmEntities.add(alarmEntity);
            alarmDao.insertAll(alarmEntities);
        } else {
            List<Alarm> entitiesNeedUpdate = new ArrayList<>();
            for (Alarm alarmEntity :
                    allAlarms) {
                long currentTime = System.currentTimeMillis();
                boolean hasPast = false;
                // Example: a 12:00 reminder from two days ago with a one-day interval, checked at
                // 09:00 today, steps twice to 12:00 today. A positive repeat count drops by one
                // per step, and -1 is left unchanged.
                while (alarmEntity.getReminderTime() <= currentTime) {
                    int repeat = alarmEntity.getRepeatCount();
                    if (repeat > 0) {
                        --repeat;
                        alarmEntity.setRepeatCount(repeat);
                    }
                    long interval = alarmEntity.getRepeatTime();
                    alarmEntity.setReminderTime(alarmEntity.getReminderTime() + interval);
                    hasPast = true;
                }
                if (hasPast) {
                    entitiesNeedUpdate.add(alarmEntity);
                }
            }

            if (entitiesNeedUpdate.size() > 0) {
                // Written back with insertAll, the same call that stores new rows.
                alarmDao.insertAll(entitiesNeedUpdate);
            }
        }
    }

}
