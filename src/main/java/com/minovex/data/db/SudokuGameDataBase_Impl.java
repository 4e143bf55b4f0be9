/*
 * Builds and opens the SQLite database behind three tables, SudokuGame, Dc and active_medal, on
 * top of Room's runtime. createOpenHelper wires a RoomOpenHelper delegate into the open helper.
 * The delegate creates the schema on a fresh file, drops the tables when a rebuild is needed, and
 * after a migration checks that each table's columns match the expected shape. Its open hook
 * stores the database handle and starts invalidation tracking before any registered callbacks run.
 * The DAO accessors each lazily build one instance, shared by all callers through double-checked
 * locking on this object.
 */
package com.minovex.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.ActiveMedalDaoImpl;
import com.minovex.data.db.dao.DcDao;
import com.minovex.data.db.dao.DcDaoImpl;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.dao.SudokuGameDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SudokuGameDataBase_Impl extends SudokuGameDataBase {
  // Cached DAO, filled on the first sudokuGameDao call; volatile so a thread taking the unlocked
  // fast path sees a fully built instance.
  private volatile SudokuGameDao _gameDao;

  private volatile DcDao _dcDao;

  private volatile ActiveMedalDao _activeMedalDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1, and the two hash strings at the end let
    // RoomOpenHelper compare the identity stored in the file with the one expected here.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In SudokuGame only dcTaskLevel and isDcTaskComplete are NOT NULL, and id itself is
        // nullable, so inserting a row with a null id lets AUTOINCREMENT assign a fresh one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SudokuGame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `level` INTEGER, `mode` INTEGER, `sudokuType` INTEGER, `state` INTEGER, `time` INTEGER, `lastOperationTime` INTEGER, `dcDate` TEXT, `isDc` INTEGER, `hintCount` INTEGER, `mistakeCount` INTEGER, `totalMistakeCount` INTEGER, `perfectTime` INTEGER, `pkPos` INTEGER, `isPerfect` INTEGER, `activeId` INTEGER, `activeShardId` INTEGER, `uuid` TEXT, `gameStartTime` INTEGER, `dcTaskLevel` INTEGER NOT NULL, `isDcTaskComplete` INTEGER NOT NULL, `layer` INTEGER, `score` INTEGER, `sudokuFrom` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `level` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `sudokuType` INTEGER, `state` INTEGER NOT NULL, `date` TEXT NOT NULL, `taskLevel` INTEGER NOT NULL, `isTaskComplete` INTEGER NOT NULL, `layer` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `active_medal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activeId` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `page` INTEGER NOT NULL, `theme` TEXT, `type` TEXT, `activeTitle` TEXT, `completedDate` TEXT, `medalIcon` TEXT, `medalLevel` INTEGER NOT NULL, `medalFrame` TEXT, `medalFrameType` INTEGER NOT NULL, `bestRanking` INTEGER NOT NULL)");
        // room_master_table holds the identity hash written on the next line; INSERT OR REPLACE
        // keeps a single row for that id, so rerunning creation never piles up duplicates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"aeb4a5c284344173690de572c54aee50\")");
      }

      // Drops only the three entity tables; room_master_table is left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SudokuGame`");
        _db.execSQL("DROP TABLE IF EXISTS `Dc`");
        _db.execSQL("DROP TABLE IF EXISTS `active_medal`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when none were registered, so it is checked before
        // iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored before internalInitInvalidationTracker runs, and user onOpen
        // callbacks run last so they see a database whose tracker is already set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table an expected TableInfo is built and compared with TableInfo.read from the
      // live file; the first mismatch throws IllegalStateException showing both shapes, so any
      // later tables go unchecked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSudokuGame = new HashMap<String, TableInfo.Column>(24);
        // Column arguments are name, type, not-null flag and primary-key position; 1 marks id as
        // the only key column and 0 means outside the key. Here id passes false, matching its
        // CREATE clause without NOT NULL, whereas Dc's id passes true.
        _columnsSudokuGame.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSudokuGame.put("level", new TableInfo.Column("level", "INTEGER", false, 0));
        _columnsSudokuGame.put("mode", new TableInfo.Column("mode", "INTEGER", false, 0));
        _columnsSudokuGame.put("sudokuType", new TableInfo.Column("sudokuType", "INTEGER", false, 0));
        _columnsSudokuGame.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
        _columnsSudokuGame.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsSudokuGame.put("lastOperationTime", new TableInfo.Column("lastOperationTime", "INTEGER", false, 0));
        _columnsSudokuGame.put("dcDate", new TableInfo.Column("dcDate", "TEXT", false, 0));
        _columnsSudokuGame.put("isDc", new TableInfo.Column("isDc", "INTEGER", false, 0));
        _columnsSudokuGame.put("hintCount", new TableInfo.Column("hintCount", "INTEGER", false, 0));
        _columnsSudokuGame.put("mistakeCount", new TableInfo.Column("mistakeCount", "INTEGER", false, 0));
        _columnsSudokuGame.put("totalMistakeCount", new TableInfo.Column("totalMistakeCount", "INTEGER", false, 0));
        _columnsSudokuGame.put("perfectTime", new TableInfo.Column("perfectTime", "INTEGER", false, 0));
        _columnsSudokuGame.put("pkPos", new TableInfo.Column("pkPos", "INTEGER", false, 0));
        _columnsSudokuGame.put("isPerfect", new TableInfo.Column("isPerfect", "INTEGER", false, 0));
        _columnsSudokuGame.put("activeId", new TableInfo.Column("activeId", "INTEGER", false, 0));
        _columnsSudokuGame.put("activeShardId", new TableInfo.Column("activeShardId", "INTEGER", false, 0));
        _columnsSudokuGame.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsSudokuGame.put("gameStartTime", new TableInfo.Column("gameStartTime", "INTEGER", false, 0));
        // These two true flags must mirror the NOT NULL clauses in the CREATE statement; changing
        // one side alone makes validation fail after the next migration.
        _columnsSudokuGame.put("dcTaskLevel", new TableInfo.Column("dcTaskLevel", "INTEGER", true, 0));
        _columnsSudokuGame.put("isDcTaskComplete", new TableInfo.Column("isDcTaskComplete", "INTEGER", true, 0));
        _columnsSudokuGame.put("layer", new TableInfo.Column("layer", "INTEGER", false, 0));
        _columnsSudokuGame.put("score", new TableInfo.Column("score", "INTEGER", false, 0));
        _columnsSudokuGame.put("sudokuFrom", new TableInfo.Column("sudokuFrom", "INTEGER", false, 0));
        // Empty foreign-key and index sets mean the live table must have neither, or equality
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSudokuGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSudokuGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSudokuGame = new TableInfo("SudokuGame", _columnsSudokuGame, _foreignKeysSudokuGame, _indicesSudokuGame);
        final TableInfo _existingSudokuGame = TableInfo.read(_db, "SudokuGame");
        if (! _infoSudokuGame.equals(_existingSudokuGame)) {
          throw new IllegalStateException("Migration didn't properly handle SudokuGame(com.minovex.data.db.entities.SudokuGameEntity).\n"
                  + " Expected:\n" + _infoSudokuGame + "\n"
                  + " Found:\n" + _existingSudokuGame);
        }
        // In Dc every column except sudokuType is expected NOT NULL, matching its CREATE statement
        // column for column.
        final HashMap<String, TableInfo.Column> _columnsDc = new HashMap<String, TableInfo.Column>(9);
        _columnsDc.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDc.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsDc.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsDc.put("sudokuType", new TableInfo.Column("sudokuType", "INTEGER", false, 0));
        _columnsDc.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsDc.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsDc.put("taskLevel", new TableInfo.Column("taskLevel", "INTEGER", true, 0));
        _columnsDc.put("isTaskComplete", new TableInfo.Column("isTaskComplete", "INTEGER", true, 0));
        _columnsDc.put("layer", new TableInfo.Column("layer", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDc = new TableInfo("Dc", _columnsDc, _foreignKeysDc, _indicesDc);
        final TableInfo _existingDc = TableInfo.read(_db, "Dc");
        if (! _infoDc.equals(_existingDc)) {
          throw new IllegalStateException("Migration didn't properly handle Dc(com.minovex.data.db.entities.DcGameEntity).\n"
                  + " Expected:\n" + _infoDc + "\n"
                  + " Found:\n" + _existingDc);
        }
        // In active_medal the six TEXT columns are nullable and every INTEGER column is NOT NULL,
        // as in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsActiveMedal = new HashMap<String, TableInfo.Column>(13);
        _columnsActiveMedal.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsActiveMedal.put("activeId", new TableInfo.Column("activeId", "INTEGER", true, 0));
        _columnsActiveMedal.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0));
        _columnsActiveMedal.put("page", new TableInfo.Column("page", "INTEGER", true, 0));
        _columnsActiveMedal.put("theme", new TableInfo.Column("theme", "TEXT", false, 0));
        _columnsActiveMedal.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsActiveMedal.put("activeTitle", new TableInfo.Column("activeTitle", "TEXT", false, 0));
        _columnsActiveMedal.put("completedDate", new TableInfo.Column("completedDate", "TEXT", false, 0));
        _columnsActiveMedal.put("medalIcon", new TableInfo.Column("medalIcon", "TEXT", false, 0));
        _columnsActiveMedal.put("medalLevel", new TableInfo.Column("medalLevel", "INTEGER", true, 0));
        _columnsActiveMedal.put("medalFrame", new TableInfo.Column("medalFrame", "TEXT", false, 0));
        _columnsActiveMedal.put("medalFrameType", new TableInfo.Column("medalFrameType", "INTEGER", true, 0));
        _columnsActiveMedal.put("bestRanking", new TableInfo.Column("bestRanking", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActiveMedal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActiveMedal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActiveMedal = new TableInfo("active_medal", _columnsActiveMedal, _foreignKeysActiveMedal, _indicesActiveMedal);
        final TableInfo _existingActiveMedal = TableInfo.read(_db, "active_medal");
        if (! _infoActiveMedal.equals(_existingActiveMedal)) {
          throw new IllegalStateException("Migration didn't properly handle active_medal(com.minovex.data.db.entities.ActiveMedalEntity).\n"
                  + " Expected:\n" + _infoActiveMedal + "\n"
                  + " Found:\n" + _existingActiveMedal);
        }
      }
    }, "aeb4a5c284344173690de572c54aee50", "e4664b8140acb32f3c7c3025a9cd2896");
    // The callback set here is the RoomOpenHelper above, so schema creation, migration checks and
    // the open hook all run when the factory's helper first opens the named file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for these three table names, so a table added to the schema must
    // also be listed here.
    return new InvalidationTracker(this, "SudokuGame","Dc","active_medal");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since deleting and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction, so if any of them throws, none of the tables is
      // emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SudokuGame`");
      _db.execSQL("DELETE FROM `Dc`");
      _db.execSQL("DELETE FROM `active_medal`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed; the checkpoint and
      // VACUUM after it run on the failure path too.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log back into the main file; the returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the volatile field is read without a lock, and the re-check
  // inside the lock makes racing threads get the same instance.
  @Override
  public SudokuGameDao sudokuGameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new SudokuGameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }

  // Same lazy, locked creation as sudokuGameDao, caching its instance in _dcDao.
  @Override
  public DcDao dcDao() {
    if (_dcDao != null) {
      return _dcDao;
    } else {
      synchronized(this) {
        if(_dcDao == null) {
          _dcDao = new DcDaoImpl(this);
        }
        return _dcDao;
      }
    }
  }

  // Same lazy, locked creation as sudokuGameDao, caching its instance in _activeMedalDao.
  @Override
  public ActiveMedalDao activeMedalDao() {
    if (_activeMedalDao != null) {
      return _activeMedalDao;
    } else {
      synchronized(this) {
        if(_activeMedalDao == null) {
          _activeMedalDao = new ActiveMedalDaoImpl(this);
        }
        return _activeMedalDao;
      }
    }
  }
}
