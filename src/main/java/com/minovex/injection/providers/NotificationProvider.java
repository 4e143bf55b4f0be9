/*
 * Lazily creates one NotificationHelper, initialising the alarm database with the App singleton
 * just before, on the first get only.
 */
package com.minovex.injection.providers;

import com.minovex.App;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.data.db.SudokuAlarmDataBase;

public class NotificationProvider extends LazyProvider<NotificationHelper> {
    @Override
    protected NotificationHelper create() {
        // the helper keeps its alarms in this database
        SudokuAlarmDataBase.initialize(App.getInstance());
        return new NotificationHelper();
    }
}
