/*
 * Implements ActiveMedalDao against a RoomDatabase by binding SQL directly. Reads run a pooled
 * RoomSQLiteQuery and copy each cursor row into a new ActiveMedal. Writes run inside a transaction
 * that commits only if the statement completes. One EntityInsertionAdapter serves both insert and
 * insertAll, and two SharedSQLiteStatement fields hold the reusable update and delete statements,
 * each acquired before use and released afterwards. Entity getters and setters are paired by
 * position with the thirteen table columns, so the adapter's bind order, the readers' column
 * lookups and the INSERT column list must stay in step.
 */
package com.minovex.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.data.db.entity.ActiveMedal;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActiveMedalDaoImpl implements ActiveMedalDao {
  // Database on which every statement and transaction here runs; it is set once from the
  // constructor argument.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement shared by insert and insertAll.
  private final EntityInsertionAdapter __insertionAdapterOfActiveMedal;

  // Reusable compiled UPDATE and DELETE statements; each acquire is matched by a release in a
  // finally block so that the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMedalIcon;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMedals;

  public ActiveMedalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActiveMedal = new EntityInsertionAdapter<ActiveMedal>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a medal with id 0 is written with a
        // NULL id while id 7 is written as 7; OR REPLACE removes any existing row that clashes on
        // a unique constraint before writing the new one.
        return "INSERT OR REPLACE INTO `active_medal`(`id`,`activeId`,`pageCount`,`page`,`theme`,`type`,`activeTitle`,`completedDate`,`medalIcon`,`medalLevel`,`medalFrame`,`medalFrameType`,`bestRanking`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActiveMedal value) {
        // Placeholders are 1-based and follow the column list in createQuery: getLevel fills
        // activeId, getMedalType fills pageCount, getState fills page, and so on down to
        // getExpireTime into bestRanking.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLevel());
        stmt.bindLong(3, value.getMedalType());
        stmt.bindLong(4, value.getState());
        // Each String column follows this pattern, so a null getter result is stored as SQL NULL
        // instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getTag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTag());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        if (value.getColorHex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getColorHex());
        }
        // int fields are bound with bindLong, which widens them without loss.
        stmt.bindLong(10, value.getPosition());
        if (value.getIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconUrl());
        }
        stmt.bindLong(12, value.getRank());
        stmt.bindLong(13, value.getExpireTime());
      }
    };
    // SharedSQLiteStatement calls createQuery lazily, so these statements are compiled on first
    // acquire rather than in the constructor.
    this.__preparedStmtOfUpdateMedalIcon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "UPDATE  active_medal SET medalIcon = ? "
                + " where activeId = ? and page = ?";
        return query;
      }
    };
    this.__preparedStmtOfDeleteAllMedals = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "delete from active_medal";
        return query;
      }
    };
  }

  @Override
  public List<ActiveMedal> getMedalsByActiveId(int activeId) {
    final String _sql = "select * from active_medal where activeId = ?";
    // The pool is asked for one argument slot to match the single placeholder, and the finally
    // block releases the query back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activeId);
    // No transaction is opened for reads; the cursor is closed in the finally block even if a
    // column lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result set lacks a column of that name.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("activeId");
      final int _cursorIndexOfMedalType = _cursor.getColumnIndexOrThrow("pageCount");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("theme");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("activeTitle");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("completedDate");
      final int _cursorIndexOfColorHex = _cursor.getColumnIndexOrThrow("medalIcon");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("medalLevel");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("medalFrame");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("medalFrameType");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("bestRanking");
      // Capacity comes from the row count, so the list does not grow inside the loop; no matching
      // rows yields an empty list, never null.
      final List<ActiveMedal> _result = new ArrayList<ActiveMedal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActiveMedal _item;
        _item = new ActiveMedal();
        // Setters are applied in the same column order as the insert binding, so a row read back
        // fills the fields that were written; for example, the activeId column goes to setLevel,
        // and NULL string columns read as null.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setMedalType(_cursor.getInt(_cursorIndexOfMedalType));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setTag(_cursor.getString(_cursorIndexOfTag));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setColorHex(_cursor.getString(_cursorIndexOfColorHex));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
        _item.setRank(_cursor.getInt(_cursorIndexOfRank));
        _item.setExpireTime(_cursor.getInt(_cursorIndexOfExpireTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActiveMedal> getMedalsByActiveIdAndPage(int activeId, int page) {
    // Uses the same row mapping as getMedalsByActiveId; for activeId 3 and page 2, only rows
    // holding both values are returned.
    final String _sql = "select * from active_medal where activeId = ? and page = ?";
    // Two placeholders, so the query is acquired with a count of 2 and activeId and page are bound
    // at indexes 1 and 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("activeId");
      final int _cursorIndexOfMedalType = _cursor.getColumnIndexOrThrow("pageCount");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("theme");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("activeTitle");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("completedDate");
      final int _cursorIndexOfColorHex = _cursor.getColumnIndexOrThrow("medalIcon");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("medalLevel");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("medalFrame");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("medalFrameType");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("bestRanking");
      final List<ActiveMedal> _result = new ArrayList<ActiveMedal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActiveMedal _item;
        _item = new ActiveMedal();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setMedalType(_cursor.getInt(_cursorIndexOfMedalType));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setTag(_cursor.getString(_cursorIndexOfTag));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setColorHex(_cursor.getString(_cursorIndexOfColorHex));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
        _item.setRank(_cursor.getInt(_cursorIndexOfRank));
        _item.setExpireTime(_cursor.getInt(_cursorIndexOfExpireTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateMedalIcon(String medalIcon, int activeId, int page) {
    // The statement is acquired before the transaction begins and released after it ends, so it is
    // returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMedalIcon.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null icon is bound as SQL NULL, which clears medalIcon on the matched rows.
      if (medalIcon == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, medalIcon);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, activeId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, page);
      // The count of changed rows is discarded, so a call that matches nothing returns normally.
      _stmt.executeUpdateDelete();
      // This is reached only if the update did not throw; without it, endTransaction rolls the
      // change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMedalIcon.release(_stmt);
    }
  }

  @Override
  public List<ActiveMedal> getAllMedals() {
    final String _sql = "select * from active_medal";
    // The query has no placeholders, so it is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("activeId");
      final int _cursorIndexOfMedalType = _cursor.getColumnIndexOrThrow("pageCount");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("theme");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("activeTitle");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("completedDate");
      final int _cursorIndexOfColorHex = _cursor.getColumnIndexOrThrow("medalIcon");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("medalLevel");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("medalFrame");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("medalFrameType");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("bestRanking");
      final List<ActiveMedal> _result = new ArrayList<ActiveMedal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActiveMedal _item;
        _item = new ActiveMedal();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setMedalType(_cursor.getInt(_cursorIndexOfMedalType));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setTag(_cursor.getString(_cursorIndexOfTag));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setColorHex(_cursor.getString(_cursorIndexOfColorHex));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
        _item.setRank(_cursor.getInt(_cursorIndexOfRank));
        _item.setExpireTime(_cursor.getInt(_cursorIndexOfExpireTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long insert(ActiveMedal medal) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id as a long, boxed into the Long result; if it
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      long _result = __insertionAdapterOfActiveMedal.insertAndReturnId(medal);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMedals() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMedals.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement within a transaction; on an empty table it succeeds and
      // changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMedals.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(List<ActiveMedal> medals) {
    __db.beginTransaction();
    try {
      // Every medal is inserted in one transaction, so a failure on any of them undoes those
      // before it; ids come back in input order, and an empty input gives an empty list.
      List<Long> _result = __insertionAdapterOfActiveMedal.insertAndReturnIdsList(medals);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
