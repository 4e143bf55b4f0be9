/*
 * Holds one shared SQLite database file and hands out one SqliteTable per table name, creating and
 * caching each table on its first request. init must run before getStore, and it opens the
 * database only once.
 */
package com.minovex.hook.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StorageManager {
    private static Map<String, SqliteTable> stores;
    private static SQLiteDatabase database;

    public static SqliteTable getStore(String table) {
        SqliteTable store = stores.get(table);
        if (store == null) {
            store = new SqliteTable();
            store.open(table, database);
            stores.put(table, store);
        }
        return store;
    }


    public static void init(Context context) {
        if (database != null) return;
        File path = context.getDatabasePath("MagicBoxSaveData.db");
        database = SQLiteDatabase.openOrCreateDatabase(path, null);
        stores = new HashMap<>();
    }
}
