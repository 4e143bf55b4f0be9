/*
 * Opens one lazily created SQLite database per process through SQLiteOpenHelper. The single event
 * table is created the first time the file is opened, and the EventDao built with this helper runs
 * all queries against it.
 */
package com.drarania.learningsanalyze.repository.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarania.learningsanalyze.AnalyticsConfig;

/**
 * The event store: one SQLite table of events waiting for upload.
 */
public class Database extends SQLiteOpenHelper {
    private static Database instance;
    private final EventDao eventDao = new EventDao(this);

    private Database(Context context) {
        super(context, "learnings_analyze.db", null, 1);
    }

    /**
     * AnalyticsConfig must already hold a context, because the instance is built with it once and
     * then kept.
     */
    public static synchronized Database getInstance() {
        if (instance == null) {
            instance = new Database(AnalyticsConfig.getInstance().getContext());
        }
        return instance;
    }

    public EventDao eventDao() {
        return eventDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id records insertion order, which EventDao uses to return a commit's
        // events in stored order. Only value may be NULL.
        db.execSQL("CREATE TABLE event (id INTEGER PRIMARY KEY AUTOINCREMENT, commit_id INTEGER NOT NULL,"
                + " timestamp INTEGER NOT NULL, name TEXT NOT NULL, params TEXT NOT NULL, value REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
