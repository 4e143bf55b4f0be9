/*
 * Room implementation of the alarm database. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the single alarm table as the database opens. clearAllTables
 * empties that table in a transaction, then checkpoints and vacuums the file. alarmDao lazily
 * creates one AlarmDaoImpl and shares it among callers.
 */
package com.minovex.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.minovex.data.db.dao.AlarmDao;
import com.minovex.data.db.dao.AlarmDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class SudokuAlarmDataBase_Impl extends SudokuAlarmDataBase {
  private volatile AlarmDao _alarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives the schema version, and the two hash strings passed at the end are the
    // identity hashes that RoomOpenHelper checks against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `reminderTime` INTEGER NOT NULL, `eventId` TEXT, `type` INTEGER NOT NULL, `repeatCount` INTEGER NOT NULL, `repeatTime` INTEGER NOT NULL, `content` TEXT, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here must equal the first hash passed to RoomOpenHelper, or
        // later opens fail the schema check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"466e3a423a562c655da2c41622e5bc86\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only alarm, and the delegate's createAllTables rebuilds it afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `alarm`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking is started before user callbacks run,
        // so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each column records its name, type, not-null flag and primary-key position (1 for id, 0
        // for others). Only eventId and content are nullable, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(9);
        _columnsAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAlarm.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsAlarm.put("reminderTime", new TableInfo.Column("reminderTime", "INTEGER", true, 0));
        _columnsAlarm.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0));
        _columnsAlarm.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsAlarm.put("repeatCount", new TableInfo.Column("repeatCount", "INTEGER", true, 0));
        _columnsAlarm.put("repeatTime", new TableInfo.Column("repeatTime", "INTEGER", true, 0));
        _columnsAlarm.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsAlarm.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarm = new TableInfo("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final TableInfo _existingAlarm = TableInfo.read(_db, "alarm");
        // Any difference between the expected schema and the on-disk schema stops the open, and
        // the message prints both.
        if (! _infoAlarm.equals(_existingAlarm)) {
          throw new IllegalStateException("Migration didn't properly handle alarm(com.minovex.data.db.entities.AlarmEntity).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
      }
    }, "466e3a423a562c655da2c41622e5bc86", "4b6727710a0bb4d5959749abb8fb11dc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "alarm");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread even though the builder allows main-thread DAO queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarm`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions to the main file. VACUUM runs only outside a
      // transaction, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AlarmDao alarmDao() {
    // The volatile field lets this unlocked read see a fully built DAO, and the recheck under the
    // lock stops concurrent first callers from creating two.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new AlarmDaoImpl(this);
        }
        return _alarmDao;
      }
    }
  }
}
