/*
 * Inserts, reads and deletes rows of the event table through the helper's database, which
 * SQLiteOpenHelper opens on first use. Events are stored under their commit id, read back per
 * commit in insertion order and deleted per commit. Two MIN queries find the oldest commit with
 * events before a time, or from that time on.
 */
package com.drarania.learningsanalyze.repository.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarania.learningsanalyze.entity.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the event table. The commit-id lookups answer 0 when no event matches.
 */
public class EventDao {
    private final SQLiteOpenHelper helper;

    EventDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * A null value is stored as SQL NULL, which getEventsByCommitId reads back as null.
     */
    public void insert(Event event) {
        ContentValues values = new ContentValues();
        values.put("commit_id", event.getCommitId());
        values.put("timestamp", event.getTimestamp());
        values.put("name", event.getName());
        values.put("params", event.getParams());
        values.put("value", event.getValue());
        helper.getWritableDatabase().insert("event", null, values);
    }

    /**
     * Returns the number of rows removed, which is 0 when the commit has none.
     */
    public int deleteEventsByCommitId(long commitId) {
        return helper.getWritableDatabase().delete("event", "commit_id = ?", new String[]{String.valueOf(commitId)});
    }

    /**
     * The oldest commit holding events sent before the given time (earlier launches).
     */
    public long getMinCommitIdBeforeTime(long time) {
        return queryLong("SELECT MIN(commit_id) FROM event WHERE timestamp < ?", time);
    }

    /**
     * The oldest commit holding events sent from the given time on (this launch).
     */
    public long getMinCommitIdFromTime(long time) {
        return queryLong("SELECT MIN(commit_id) FROM event WHERE timestamp >= ?", time);
    }

    /**
     * Columns are read by their position in the SELECT list. ORDER BY id returns the events in the
     * order they were inserted.
     */
    public List<Event> getEventsByCommitId(long commitId) {
        List<Event> events = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT commit_id, timestamp, name, params, value FROM event WHERE commit_id = ? ORDER BY id",
                new String[]{String.valueOf(commitId)})) {
            while (cursor.moveToNext()) {
                events.add(new Event(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3),
                        cursor.isNull(4) ? null : cursor.getDouble(4)));
            }
        }
        return events;
    }

    /**
     * MIN over no matching rows yields one row holding NULL, and the isNull check turns that into
     * 0. For example, no event before time 1000 gives 0. CommitManager starts commits at 1, so 0
     * cannot be taken for a real commit.
     */
    private long queryLong(String sql, long arg) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(arg)})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        }
    }
}
