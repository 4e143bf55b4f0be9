/*
 * Reads and writes rows of the alarm table as Alarm objects through one RoomDatabase. Writes go
 * through two adapters built once in the constructor: an INSERT OR REPLACE used by insert and
 * insertAll, and a delete keyed on id alone. Each read binds its arguments to a pooled
 * RoomSQLiteQuery, runs it, and copies all nine columns of each row into a new Alarm. The cursor
 * is closed and the query released in finally, so both are freed even when mapping throws. Each
 * write runs in its own transaction, which is marked successful only after the adapter call
 * returns.
 */
package com.minovex.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.data.db.entity.Alarm;

import java.util.ArrayList;
import java.util.List;

public final class AlarmDaoImpl implements AlarmDao {
  /**
   * Shared by every method here; both adapters are bound to this same database.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused, so each insert call binds a new Alarm to the same INSERT OR REPLACE
   * statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAlarm;

  /**
   * Only the id of the passed Alarm is bound, so a delete removes the row with that id whatever
   * the other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAlarm;

  public AlarmDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so 0 means the Alarm has no id yet and the key is left
        // to the database. A nonzero id that already exists makes OR REPLACE drop that row and
        // write the new values in its place.
        return "INSERT OR REPLACE INTO `alarm`(`id`,`createTime`,`reminderTime`,`eventId`,`type`,`repeatCount`,`repeatTime`,`content`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        // The placeholder order must match the column list in createQuery. The eventId column is
        // filled from label.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedTime());
        stmt.bindLong(3, value.getReminderTime());
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getRepeatCount());
        stmt.bindLong(7, value.getRepeatTime());
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        // The read queries in this class treat status 1 as excluded from findDue.
        stmt.bindLong(9, value.getStatus());
      }
    };
    this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alarm` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        // The match is on id alone, so an Alarm still holding id 0 matches no row unless one was
        // stored with id 0.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Returns the alarm with this id, or null when moveToFirst finds no row. All nine columns are
   * read, so an Alarm from here can be written back through insert without losing fields.
   */
  @Override
  public Alarm findById(int alarmId) {
    final String _sql = "select * from alarm where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alarmId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column. A
      // renamed column therefore fails here instead of silently filling the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
      // Because label is read from eventId, findByEventAndType matches against the label values
      // that insert wrote.
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("eventId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRepeatCount = _cursor.getColumnIndexOrThrow("repeatCount");
      final int _cursorIndexOfRepeatTime = _cursor.getColumnIndexOrThrow("repeatTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Alarm _result;
      if(_cursor.moveToFirst()) {
        _result = new Alarm();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        _result.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _result.setRepeatTime(_cursor.getLong(_cursorIndexOfRepeatTime));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns alarms whose status is not 1 and that have either repeatCount -1 or a reminderTime
   * strictly after time. With time 1000, a row with reminderTime 1500 and repeatCount 0 is
   * returned, one with reminderTime 900 and repeatCount 3 is not, and one with repeatCount -1 and
   * reminderTime 100 is returned. Any row in status 1 is left out, and so is a NULL status, since
   * NULL != 1 is not true in SQL.
   */
  @Override
  public List<Alarm> findDue(long time) {
    final String _sql = "select * from alarm where (repeatCount == -1 or reminderTime > ?) and status != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("eventId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRepeatCount = _cursor.getColumnIndexOrThrow("repeatCount");
      final int _cursorIndexOfRepeatTime = _cursor.getColumnIndexOrThrow("repeatTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // The list is presized to the row count. It is empty, not null, when no row matches.
      final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Alarm _item;
        _item = new Alarm();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        _item.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _item.setRepeatTime(_cursor.getLong(_cursorIndexOfRepeatTime));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose eventId and type both match, or null. The query has no ORDER BY,
   * so with several matches SQLite decides which row comes first.
   */
  @Override
  public Alarm findByEventAndType(String eventId, int type) {
    final String _sql = "select * from alarm where eventId = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null eventId is bound as NULL, and eventId = NULL is never true in SQL. A null argument
    // therefore always yields null, even when rows have a NULL eventId.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("eventId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRepeatCount = _cursor.getColumnIndexOrThrow("repeatCount");
      final int _cursorIndexOfRepeatTime = _cursor.getColumnIndexOrThrow("repeatTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Alarm _result;
      if(_cursor.moveToFirst()) {
        _result = new Alarm();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        _result.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _result.setRepeatTime(_cursor.getLong(_cursorIndexOfRepeatTime));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes the row carrying this Alarm's id. The deleted-row count from handle is dropped, so
   * deleting a missing row raises nothing.
   */
  @Override
  public void delete(Alarm alarms) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlarm.handle(alarms);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the adapter
      // skips that call, and the transaction rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid SQLite reports for the written row. For an Alarm with id 0 this is the newly
   * assigned id, which the caller must copy back because this method does not set it on the Alarm.
   */
  @Override
  public long insert(Alarm alarm) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAlarm.insertAndReturnId(alarm);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All alarms are written in one transaction, so if any insert throws, none is committed. An
   * empty list commits nothing, and when two alarms in the list share an id, OR REPLACE keeps the
   * later one.
   */
  @Override
  public void insertAll(List<Alarm> alarms) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarm.insert(alarms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every alarm whose repeatCount is not 0, which includes -1 and positive counts, with no
   * filter on status or reminderTime. A NULL repeatCount is left out.
   */
  @Override
  public List<Alarm> findRepeating() {
    final String _sql = "select * from alarm where repeatCount != 0";
    // The query takes no arguments, so it is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("eventId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRepeatCount = _cursor.getColumnIndexOrThrow("repeatCount");
      final int _cursorIndexOfRepeatTime = _cursor.getColumnIndexOrThrow("repeatTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Alarm _item;
        _item = new Alarm();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        _item.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _item.setRepeatTime(_cursor.getLong(_cursorIndexOfRepeatTime));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
