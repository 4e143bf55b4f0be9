/*
 * Stores one table of key-value rows in SQLite, with the key as primary key and one column per
 * value type. open creates the table if it is missing. readAll loads every row into a map, and
 * writeAll applies a batch of changes inside one transaction, deleting keys whose value is null
 * and upserting the rest. The insert and delete statements are compiled on first use and then
 * reused. Exceptions from reading or writing go to the optional StorageErrorListener instead of
 * being thrown.
 */
package com.minovex.hook.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SqliteTable {
    private SQLiteDatabase database;
    private String tableName;
    private StorageErrorListener errorListener;

    private SQLiteStatement deleteStatement;
    private SQLiteStatement insertStatement;

    private void removeKey(String key) {
        SQLiteStatement stat = getDeleteStatement();
        stat.bindString(1, key);
        stat.executeUpdateDelete();
    }

    /**
     * Compiled lazily, so tableName must already have been set by open.
     */
    private SQLiteStatement getDeleteStatement() {
        if (deleteStatement == null) {
            String sql = "DELETE FROM " + tableName + " WHERE key = ?";
            deleteStatement = database.compileStatement(sql);
        }
        return deleteStatement;
    }

    private SQLiteStatement getInsertStatement() {
        if (insertStatement == null) {
            String sql = "INSERT OR REPLACE INTO " + tableName + "(key, valueInt, valueLong, valueFloat, valueDouble, valueString) " +
                    "VALUES (?,?,?,?,?,?)";
            insertStatement = database.compileStatement(sql);
        }
        return insertStatement;
    }

    private void insert(String key, Object data) {
        SQLiteStatement stat = getInsertStatement();
        // Clearing first matters because the statement is reused; without it, a value bound for
        // the previous key would stay in its column.
        stat.clearBindings();
        stat.bindString(1, key);
        // Only the column matching the value's type is bound, and the other value columns stay
        // null. A value of any other type, such as Boolean, leaves all five columns null, and
        // readAll later skips that row.
        if (data instanceof Integer) {
            stat.bindLong(2, (Integer) data);
        }
        if (data instanceof Long) {
            stat.bindLong(3, (Long) data);
        }
        if (data instanceof Float) {
            stat.bindDouble(4, (Float) data);
        }
        if (data instanceof Double) {
            stat.bindDouble(5, (Double) data);
        }
        if (data instanceof String) {
            stat.bindString(6, (String) data);
        }
        // INSERT OR REPLACE on the primary key replaces the whole row, so a key that switches from
        // an int to a string keeps no trace of its old int column.
        stat.executeInsert();
    }

    /**
     * 表不存在时自动创建
     *
     * @param table table's name
     */

    public void open(String table, SQLiteDatabase database) {
        tableName = table;
        this.database = database;
        String defaultCreateTable = "CREATE TABLE IF NOT EXISTS " + table + " (key TEXT NOT NULL, valueInt INTEGER, valueLong LONG, valueFloat FLOAT, valueDouble DOUBLE, valueString TEXT, PRIMARY KEY (key) );";
        database.execSQL(defaultCreateTable);
    }

    public Map<String, Object> readAll() {
        Map<String, Object> map = new HashMap<>();
        try (Cursor cur = database.query(tableName, null, null, null, null, null, null)) {
            if (cur.moveToFirst()) {
                int columnValueInt = cur.getColumnIndex("valueInt");
                int columnValueDouble = cur.getColumnIndex("valueDouble");
                int columnValueString = cur.getColumnIndex("valueString");
                int columnValueLong = cur.getColumnIndex("valueLong");
                int columnValueFloat = cur.getColumnIndex("valueFloat");
                do {
                    String key = cur.getString(cur.getColumnIndex("key"));
                    // Columns are tried in the order int, string, long, float, double, and the
                    // first non-null one wins. A row whose value columns are all null is left out
                    // of the map.
                    if (!cur.isNull(columnValueInt)) {
                        map.put(key, cur.getInt(columnValueInt));
                    } else if (!cur.isNull(columnValueString)) {
                        map.put(key, cur.getString(columnValueString));
                    } else if (!cur.isNull(columnValueLong)) {
                        map.put(key, cur.getLong(columnValueLong));
                    } else if (!cur.isNull(columnValueFloat)) {
                        map.put(key, cur.getFloat(columnValueFloat));
                    } else if (!cur.isNull(columnValueDouble)) {
                        map.put(key, cur.getDouble(columnValueDouble));
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // When reading fails partway, the rows read so far are still returned.
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
        return map;
    }

    public void setErrorListener(StorageErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void writeAll(Map<String, Object> newData) {
        if (newData == null) return;

        try {
            database.beginTransaction();
            Set<String> keys = newData.keySet();
            for (String key : keys) {
                Object data = newData.get(key);
                if (data == null) {
                    removeKey(key);
                } else {
                    insert(key, data);
                }
            }
            // The batch is marked successful only after every key has been applied; otherwise
            // endTransaction rolls all of it back. The failed batch is not retried, because
            // BufferedStore has already dropped its pending map.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(e);
            }
        } finally {
            database.endTransaction();
        }
    }
}
