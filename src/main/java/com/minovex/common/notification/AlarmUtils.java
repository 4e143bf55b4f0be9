/*
 * Shared helpers for the alarm flow. They read whether the user switched notifications off, build
 * activity and broadcast PendingIntents with the mutability flag newer Android needs, create the
 * intent aimed at AlarmReceiver, and set or cancel exact alarms through AlarmManager. Callers
 * build the intent with createAlarmIntent, add an "alarmId" extra, and pass that same id as the
 * request code to cancelAlarm and setExactAlarm, so both calls address the same PendingIntent.
 */
package com.minovex.common.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.minovex.common.utils.PreferenceUtils;
import com.minovex.reporting.CrashReporter;
import com.minovex.anchor.ServiceLocator;
import com.vitastudio.sudoku.R;

/**
 * 一些和alarm相关的通用逻辑
 */
public class AlarmUtils {

    /**
     * The preference defaults to 1, meaning on; any other stored value counts as off.
     */
    public static boolean isNotificationOff(Context context) {
        return PreferenceUtils.getInt(context, context.getString(R.string.key_notification), 1) != 1;
    }

    /**
     * PendingIntent matching uses the request code plus the intent's action, class and categories,
     * not its extras, so the intent must be built the same way as when the alarm was set.
     */
    public static void cancelAlarm(Context context, int alarmId, Intent intent) {
        PendingIntent pendingIntent = getBroadcastPendingIntent(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        am.cancel(pendingIntent);
    }

    public static PendingIntent getActivityPendingIntent(Context context, int alarmId, Intent intent, int flag) {
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is OR-ed into whatever flags the caller passed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, alarmId, intent, flag);
    }

    public static PendingIntent getBroadcastPendingIntent(Context context, int alarmId, Intent intent, int flag) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, alarmId, intent, flag);
    }

    /**
     * The explicit receiver class plus FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
     * AlarmReceiver even while the app is in the stopped state.
     */
    public static Intent createAlarmIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.sudoku");
        intent.setClass(context, AlarmReceiver.class);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Set to true the first time exact alarms are found to be disallowed.
     */
    private static boolean exactAlarmWarned;
    /**
     * time is wall-clock epoch milliseconds, as RTC_WAKEUP expects; FLAG_UPDATE_CURRENT makes an
     * existing PendingIntent with the same id take this intent's extras.
     */
    public static void setExactAlarm(Context context, int alarmId, Intent intent, long time) {
        PendingIntent pendingIntent = AlarmUtils.getBroadcastPendingIntent(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (am == null) {
            return;
        }

        try {
            // On API 31+ without exact-alarm permission the alarm is not scheduled at all, not
            // even inexactly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                if(!exactAlarmWarned) {
                    exactAlarmWarned = true;
                }
                return;
            }
            // Fires at the exact time, wakes the device and is allowed to run while the device is
            // idle.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } catch (Exception e) {
            // Platform failures such as a SecurityException are wrapped with a message and
            // reported only when a crash reporter is registered.
            CrashReporter crashReporter = ServiceLocator.get(CrashReporter.class);
            if(crashReporter != null) {
                crashReporter.report(new Throwable("AlarmUtils setAlarm fail", e));
            }
            e.printStackTrace();
        }
    }
}
