/*
 * A single SQLiteOpenHelper for the file minovex_push.db at schema version 1. init must run before
 * get, because get returns null until then, and each init call replaces the instance. onCreate
 * builds the notification_content table the first time the database is opened. onUpgrade has an
 * empty body.
 */
package com.minovex.push.local.data.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push library's store of local push contents (NotificationContentEntity rows), opened once
 * by PushInitializer.
 */
public class PushDatabase extends SQLiteOpenHelper {

    private static PushDatabase instance;

    private PushDatabase(Application application) {
        super(application, "minovex_push.db", null, 1);
    }

    public static void init(Application application) {
        instance = new PushDatabase(application);
    }

    public static PushDatabase get() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names are the ones NotificationContentEntity reads by name, so renaming a
        // column here breaks that constructor. id is filled in by SQLite.
        db.execSQL("CREATE TABLE notification_content (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " push_id TEXT, content_key TEXT, type TEXT, title TEXT, text TEXT, subtitle TEXT,"
                + " background_color TEXT, icon_path TEXT, icon_res_id INTEGER, icon_res_name TEXT,"
                + " image_path TEXT, image_res_id INTEGER, image_res_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
