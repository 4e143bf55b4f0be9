/*
 * Implements DcDao over one RoomDatabase: DcRecord inserts through a shared INSERT OR REPLACE
 * adapter, a lookup by date, a LiveData of rows in state 15, and a delete of all rows. The insert
 * methods and deleteAll each run in their own transaction, which rolls back if the statement
 * throws. Reads copy every column into a new DcRecord, turning NULL into null for the four Integer
 * fields and the stored number for isTaskComplete into a boolean. The LiveData watches the dc
 * table, so commits from insert, insertOne, insertAll or deleteAll make it recompute while it is
 * active.
 */
package com.minovex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.data.db.entity.DcRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DcDaoImpl implements DcDao {
  private final RoomDatabase database;

  /**
   * One adapter serves insert, insertOne and insertAll, so all three write with the same column
   * order and conflict rule.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Holds one compiled delete statement. Each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public DcDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DcRecord>(database) {
      @Override
      public String createQuery() {
        // The table is named `Dc` here but dc in the queries; SQLite table names are
        // case-insensitive, so both refer to the same table. nullif sends an id of 0 as NULL, so 0
        // stands for a record without an id yet.
        return "INSERT OR REPLACE INTO `Dc`(`id`,`level`,`mode`,`sudokuType`,`state`,`date`,`taskLevel`,`isTaskComplete`,`layer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DcRecord value) {
        stmt.bindLong(1, value.getId());
        // The four Integer fields are bound as NULL when absent, and the readers check isNull. A
        // null and a 0 therefore stay distinct through a write and a read.
        if (value.getLevel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLevel());
        }
        if (value.getMode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMode());
        }
        if (value.getSudokuType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSudokuType());
        }
        if (value.getState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getState());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        stmt.bindLong(7, value.getTaskLevel());
        final int _tmp;
        // Stored as 1 or 0; the readers turn any nonzero value back into true.
        _tmp = value.isTaskComplete() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getLayer());
      }
    };
    // Built but never kept or used by this class.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "update dc set state = 15 where date = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete  from dc";
      }
    };
  }

  /**
   * Writes one record in its own transaction, replacing any row with the same id. The steps are
   * the same as in insertOne.
   */
  @Override
  public void insert(DcRecord puzzleItem) {
    database.beginTransaction();
    try {
      insertAdapter.insert(puzzleItem);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the records for this date in ascending id order, or an empty list. A null date binds
   * NULL, which date = ? never matches, so it returns an empty list even when rows have a NULL
   * date.
   */
  @Override
  public List<DcRecord> findByDate(String date) {
    final String _sql = "select * from dc where date = ? order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTaskLevel = _cursor.getColumnIndexOrThrow("taskLevel");
      final int _cursorIndexOfIsTaskComplete = _cursor.getColumnIndexOrThrow("isTaskComplete");
      final int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
      final List<DcRecord> _result = new ArrayList<DcRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DcRecord _item;
        _item = new DcRecord();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final Integer _tmpLevel;
        // getInt returns a primitive and cannot report NULL. Without this check, an unset level
        // would come back as a number instead of null.
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpSudokuType;
        if (_cursor.isNull(_cursorIndexOfSudokuType)) {
          _tmpSudokuType = null;
        } else {
          _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
        }
        _item.setSudokuType(_tmpSudokuType);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setTaskLevel(_cursor.getInt(_cursorIndexOfTaskLevel));
        final boolean _tmpIsTaskComplete;
        _tmpIsTaskComplete = _cursor.getInt(_cursorIndexOfIsTaskComplete) != 0;
        _item.setTaskComplete(_tmpIsTaskComplete);
        _item.setLayer(_cursor.getInt(_cursorIndexOfLayer));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query is acquired once and shared by every recompute, so it is released in finalize and
   * not after each cursor closes. Releasing it sooner would return a pooled statement while this
   * LiveData may still run it.
   */
  @Override
  public LiveData<List<DcRecord>> findActiveLiveData() {
    final String _sql = "select * from dc where state = 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not the calling thread. The returned LiveData
    // has no value until the first compute finishes.
    return new ComputableLiveData<List<DcRecord>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DcRecord> compute() {
        // The observer is created and registered on the first compute only, so later recomputes do
        // not register duplicates.
        if (_observer == null) {
          // Watching dc means any committed change to that table calls invalidate, which schedules
          // compute again. For example, after insertOne commits a record with state 15 the next
          // list includes it, and after deleteAll the list is empty.
          _observer = new InvalidationTracker.Observer("dc") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so the _observer field is what keeps it
          // reachable while this LiveData object lives.
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
          final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
          final int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTaskLevel = _cursor.getColumnIndexOrThrow("taskLevel");
          final int _cursorIndexOfIsTaskComplete = _cursor.getColumnIndexOrThrow("isTaskComplete");
          final int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
          final List<DcRecord> _result = new ArrayList<DcRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DcRecord _item;
            _item = new DcRecord();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final Integer _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            }
            _item.setLevel(_tmpLevel);
            final Integer _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            final Integer _tmpSudokuType;
            if (_cursor.isNull(_cursorIndexOfSudokuType)) {
              _tmpSudokuType = null;
            } else {
              _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
            }
            _item.setSudokuType(_tmpSudokuType);
            final Integer _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getInt(_cursorIndexOfState);
            }
            _item.setState(_tmpState);
            _item.setDate(_cursor.getString(_cursorIndexOfDate));
            _item.setTaskLevel(_cursor.getInt(_cursorIndexOfTaskLevel));
            final boolean _tmpIsTaskComplete;
            _tmpIsTaskComplete = _cursor.getInt(_cursorIndexOfIsTaskComplete) != 0;
            _item.setTaskComplete(_tmpIsTaskComplete);
            _item.setLayer(_cursor.getInt(_cursorIndexOfLayer));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays acquired for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertOne(DcRecord dc) {
    database.beginTransaction();
    try {
      insertAdapter.insert(dc);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction and handed back in finally after
   * endTransaction, so it is released even when the delete throws.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * All records are written in one transaction, so an exception from any of them leaves none
   * committed. An empty list commits nothing.
   */
  @Override
  public void insertAll(List<DcRecord> mode) {
    database.beginTransaction();
    try {
      insertAdapter.insert(mode);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
