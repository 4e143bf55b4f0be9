/*
 * Typed wrapper over a BufferedStore in which each getter returns the default unless the stored
 * value has the expected type, and booleans are stored as the integers 1 or 0. One of the init
 * methods must run first to create and open the store. The default delay batches writes for 3000
 * milliseconds.
 */
package com.minovex.hook.storage;

import android.content.Context;

import java.util.List;

public class KeyValueStore {
    protected BufferedStore store;

    public void flush() {
        store.flush();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object result = store.get(key);
        // Any stored number above zero reads as true, so 1 gives true while 0 or -3 give false. A
        // stored String falls back to the default.
        if (result instanceof Number) return ((Number) result).intValue() > 0;
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object result = store.get(key);
        // A stored long is narrowed by intValue and wraps when out of range, so 4294967297L reads
        // as 1.
        if (result instanceof Number) return ((Number) result).intValue();
        return defaultValue;
    }

    public List<String> findKeys(String value) {
        return store.findKeys(value);
    }

    public long getLong(String key, long defaultValue) {
        Object result = store.get(key);
        if (result instanceof Number) return ((Number) result).longValue();
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object result = store.get(key);
        if (result instanceof String) return (String) result;
        return defaultValue;
    }

    public boolean contains(String key) {
        return store.data.containsKey(key);
    }

    public void initDefault(Context context) {
        initTable(context, "defaultTable");
    }

    public void initTable(Context context, String table) {
        initTableWithDelay(context, table, 3000);
    }

    public void initTableWithDelay(Context context, String table, int delay) {
        store = new BufferedStore();
        store.open(context, table, delay);
    }

    public void putBoolean(String key, boolean value) {
        store.put(key, value ? 1 : 0);
    }

    public void putInt(String key, int value) {
        store.put(key, value);
    }

    public void putLong(String key, long value) {
        store.put(key, value);
    }

    public void putString(String key, String value) {
        store.put(key, value);
    }

    public void remove(String key) {
        store.remove(key);
    }

    public void setErrorListener(StorageErrorListener listener) {
        store.setErrorListener(listener);
    }
}
