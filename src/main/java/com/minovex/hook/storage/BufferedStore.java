/*
 * Keeps one table's key-value pairs in memory and writes changes to SQLite in batches on a
 * background thread. open loads every row into data and starts the save thread. put and remove
 * update data at once, record the change in pendingWrites with null marking a delete, and schedule
 * a flush after saveDelay milliseconds. open must run before put, remove, flush or
 * setErrorListener, because those use the handler or the store that open sets.
 */
package com.minovex.hook.storage;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BufferedStore {
    public Map<String, Object> data = new HashMap<>();
    public Map<String, Object> pendingWrites = new HashMap<>();
    private SqliteTable store;
    private Handler handler;
    private int saveDelay;

    /**
     * LOCK is static, so every instance shares it.
     */
    private static final Object LOCK = new Object();

    private void scheduleSave() {
        handler.sendEmptyMessageDelayed(1, saveDelay);
    }

    private void flushPending() {
        Map<String, Object> pending = null;
        synchronized (LOCK) {
            if (!pendingWrites.isEmpty()) {
                pending = pendingWrites;
                pendingWrites = new HashMap<>();
            }
        }
        if (pending != null) {
            // This write runs outside LOCK, so writers are not blocked by the database. A put that
            // arrives meanwhile lands in the fresh map and is written by the next flush.
            store.writeAll(pending);
        }
    }

    private void initHandler() {
        HandlerThread thread = new HandlerThread("save_data");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clears the other queued saves, so a burst of puts within the delay leads to one
                // write of everything pending when the first message fires.
                handler.removeMessages(1);
                if (msg.what != 1) return;
                flushPending();
            }
        };


    }

    public void flush() {
        // Writes pending changes synchronously on the calling thread instead of waiting for the
        // save thread.
        flushPending();
    }

    public List<String> findKeys(String value) {
        synchronized (LOCK) {
            Iterator<String> keys = data.keySet().iterator();
            List<String> result = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.contains(value)) result.add(key);
            }
            return result;
        }
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void open(Context context, String table, int delay) {
        initHandler();
        saveDelay = delay;
        StorageManager.init(context);
        store = StorageManager.getStore(table);
        data = store.readAll();
    }

    public void put(String key, Object value) {
        synchronized (LOCK) {
            data.put(key, value);
            pendingWrites.put(key, value);
            scheduleSave();
        }
    }

    public void remove(String key) {
        if (!data.containsKey(key)) return;

        synchronized (LOCK) {
            data.remove(key);
            // A null value in pendingWrites tells SqliteTable.writeAll to delete that row.
            pendingWrites.put(key, null);
            scheduleSave();
        }
    }

    public void setErrorListener(StorageErrorListener listener) {
        store.setErrorListener(listener);
    }
}
