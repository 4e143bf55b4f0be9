/*
 * Handles a fired alarm broadcast. It reads the alarm id from the intent and loads that row from
 * the alarm database. NotificationHelper then gets the row to post a notification, the row is
 * marked done if it is a one-shot alarm, and NotificationHelper is asked to register the due
 * alarms again. Any exception is caught, printed and, when the app instance exists, reported.
 */
package com.minovex.common.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minovex.App;
import com.minovex.BuildConfigValues;
import com.minovex.reporting.CrashReporter;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.db.SudokuAlarmDataBase;
import com.minovex.data.db.dao.AlarmDao;
import com.minovex.data.db.entity.Alarm;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // -1 is used when the intent or its "alarmId" extra is missing; if no row has that id,
            // the null check below ends the method without notifying or rescheduling.
            int alarmId = -1;
            if (intent != null) {
                alarmId = intent.getIntExtra("alarmId", -1);
            }
            SudokuAlarmDataBase db = SudokuAlarmDataBase.getInstance();
            // If the database singleton has not been created yet in this process, it is
            // initialized from the receiver's context before the DAO is taken.
            if (db == null) {
                SudokuAlarmDataBase.initialize(context);
                db = SudokuAlarmDataBase.getInstance();
            }
            AlarmDao alarmDao = db.alarmDao();
            Alarm alarmEntity = alarmDao.findById(alarmId);
            if (alarmEntity == null) {
                return;
            }
            if (BuildConfigValues.isDebug()) {
                String message = "receive alarmEntity:" + alarmEntity;
            }
            NotificationHelper notificationHelper = ServiceLocator.get(NotificationHelper.class);
            notificationHelper.tryNotify(context, alarmEntity);
            // A repeat count of 0 means the alarm does not repeat, so its status becomes 1 and the
            // row is written back through insert; the default daily alarms use -1 and are left
            // active.
            if (alarmEntity.getRepeatCount() == 0) {
                alarmEntity.setStatus(1);
                alarmDao.insert(alarmEntity);
            }
            // Runs after every alarm that was found, one-shot or not, so the remaining due alarms
            // are registered with AlarmManager again.
            notificationHelper.requestReschedule(context);
        } catch (Exception e) {
            e.printStackTrace();
            // With no App instance the crash reporter is not asked for, and the printed stack
            // trace is the only record.
            if (App.getInstance() == null) {
                return;
            }
            ServiceLocator.get(CrashReporter.class).report(e);
        }
    }

}
