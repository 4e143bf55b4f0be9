/*
 * Room database for the alarm table, kept in one static instance that initialize builds on the
 * file alarmDb. getInstance returns null until initialize runs, and each later call replaces the
 * instance. allowMainThreadQueries stops Room from rejecting queries made on the UI thread.
 */
package com.minovex.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.minovex.data.db.dao.AlarmDao;
import com.minovex.data.db.entity.Alarm;

@Database(entities = {Alarm.class}, version = 1, exportSchema = false)
public abstract class SudokuAlarmDataBase extends RoomDatabase {
    public static SudokuAlarmDataBase getInstance(){
        return instance;
    }
    private static SudokuAlarmDataBase instance;

    public static void initialize(Context context){
        instance= Room.databaseBuilder(context, SudokuAlarmDataBase.class,"alarmDb")
                .allowMainThreadQueries().build();
    }
    public abstract AlarmDao alarmDao();
}
