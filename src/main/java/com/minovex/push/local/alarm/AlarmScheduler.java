package com.minovex.push.local.alarm;

import android.app.Application;

import com.minovex.push.local.data.db.PushDatabase;

/**
 * Would arm the alarms of local pushes stored in PushDatabase. This app schedules no local pushes
 * of the library (its daily reminders are com.minovex.common.notification), so it only keeps what
 * init hands it.
 */
public class AlarmScheduler {

    private static final AlarmScheduler instance = new AlarmScheduler();

    private Application application;
    private PushDatabase database;

    public static AlarmScheduler getInstance() {
        return instance;
    }

    /**
     * Keeps the Application, not an activity, so holding it in this singleton keeps no screen
     * alive.
     */
    public void init(Application application, PushDatabase database) {
        this.application = application;
        this.database = database;
    }
}
