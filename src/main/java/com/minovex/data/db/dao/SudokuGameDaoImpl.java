/*
 * Persists SudokuGame entities in the SudokuGame table of a Room database and reads them back as
 * lists, single latest games and counts or statistics. Writes go through one insertion adapter
 * that binds 24 columns into an INSERT OR REPLACE inside a transaction, so a failure rolls the
 * write back. Each query borrows a pooled RoomSQLiteQuery, binds its arguments in placeholder
 * order, maps cursor rows field by field into new objects, and frees cursor and statement in a
 * finally block. observeAllGames instead keeps one statement for the life of its LiveData and
 * re-runs it whenever the invalidation tracker reports a change to SudokuGame.
 */
package com.minovex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.data.db.entity.SudokuGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no game data, only the database handle and the reusable write helpers built in the
 * constructor. Every method except observeAllGames runs its SQL on the calling thread and returns
 * fully built objects, so nothing returned here stays tied to an open cursor. Because the row
 * mapping is written out separately for each query, a new or renamed column has to be changed in
 * the insert SQL, both bind methods and every row-reading method alike.
 */
public final class SudokuGameDaoImpl implements SudokuGameDao {
    /**
     * The one database that all statements, transactions and the invalidation tracker come from;
     * the DAO never opens or closes it, so its lifetime belongs to whoever passed it to the
     * constructor.
     */
    private final RoomDatabase __db;

    /**
     * Used by insertGame and insertGames. It compiles the INSERT OR REPLACE lazily on first use
     * and rebinds the same compiled statement for each entity, so the two insert methods differ
     * only in whether they ask for the new rowid and in how many entities pass through bind.
     */
    private final EntityInsertionAdapter<SudokuGame> __insertionAdapterOfSudokuGame;

    /**
     * Reusable DELETE for deleteAll. A SharedSQLiteStatement hands its cached statement to one
     * user at a time, so each acquire must be matched by a release; a missing release would leave
     * later callers compiling fresh statements instead of reusing this one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only wires the statement helpers to the database; each SQL string below is asked for when
     * its statement is first acquired, so building the DAO does not itself run anything against
     * the database file.
     */
    public SudokuGameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSudokuGame = new EntityInsertionAdapter<SudokuGame>(__db) {
            @Override
            public String createQuery() {
                // Column names and placeholders line up by position: the Nth column here is filled
                // by bind index N below, 24 in all. OR REPLACE means a new row that clashes with
                // an existing one on a primary or unique key deletes the old row first, so saving
                // a game again with the same key overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `SudokuGame`(`id`,`level`,`mode`,`sudokuType`,`state`,`time`,`lastOperationTime`,`dcDate`,`isDc`,`hintCount`,`mistakeCount`,`totalMistakeCount`,`perfectTime`,`pkPos`,`isPerfect`,`activeId`,`activeShardId`,`uuid`,`gameStartTime`,`dcTaskLevel`,`isDcTaskComplete`,`layer`,`score`,`sudokuFrom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SudokuGame value) {
                // Every wrapper-typed property follows this shape: null is sent as SQL NULL rather
                // than a default such as 0, so absence survives the round trip and the readers'
                // isNull checks can restore null. For the id this means a game with no id is
                // inserted with NULL in the first column.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    // intValue gives the int, which bindLong widens to long; the readers use
                    // getInt, so the stored value round-trips exactly, e.g. id 42 is bound as 42L
                    // and read back as 42.
                    stmt.bindLong(1, value.getId().intValue());
                }
                if (value.getLevel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getLevel().intValue());
                }
                if (value.getMode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getMode().intValue());
                }
                if (value.getSudokuType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSudokuType().intValue());
                }
                if (value.getState() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getState().intValue());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTime().intValue());
                }
                if (value.getLastOperationTime() == null) {
                    stmt.bindNull(7);
                } else {
                    // lastOperationTime is a Long and is bound with longValue, unlike the Integer
                    // columns, so values past the int range, such as 3000000000, are stored whole;
                    // all readers use getLong for it, and the time-range queries compare it
                    // against long arguments.
                    stmt.bindLong(7, value.getLastOperationTime().longValue());
                }
                if (value.getDcDate() == null) {
                    stmt.bindNull(8);
                } else {
                    // dcDate is bound as text. The readers fetch it with getString, which already
                    // yields null for a NULL column, so unlike the numeric fields it needs no
                    // separate isNull check on the way back.
                    stmt.bindString(8, value.getDcDate());
                }
                if (value.getDc() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDc().intValue());
                }
                // hintCount and the fields after it up to pkPos are used as fields rather than
                // through getters, and the row readers assign them the same way; since this class
                // sits in a different package from the entity, these fields have to stay public
                // for the mapping to compile.
                if (value.hintCount == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.hintCount.intValue());
                }
                if (value.mistakeCount == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.mistakeCount.intValue());
                }
                if (value.totalMistakeCount == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.totalMistakeCount.intValue());
                }
                if (value.perfectTime == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.perfectTime.intValue());
                }
                if (value.pkPos == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.pkPos.intValue());
                }
                // isPerfect is a nullable Boolean flattened to three column values: null becomes
                // NULL, true becomes 1 and false becomes 0. The readers reverse this with a
                // nonzero test, so a stored 1 returns true, 0 returns false and NULL returns null.
                Integer _tmp;
                if (value.perfect == null) {
                    _tmp = null;
                } else {
                    _tmp = value.perfect ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp.intValue());
                }
                if (value.activeId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.activeId.intValue());
                }
                if (value.activeShardId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.activeShardId.intValue());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(18);
                } else {
                    // uuid is text handled like dcDate: NULL when the entity has none, and read
                    // back with getString, which restores null without an extra check.
                    stmt.bindString(18, value.getUuid());
                }
                if (value.getGameStartTime() == null) {
                    stmt.bindNull(19);
                } else {
                    // gameStartTime is a nullable Long bound whole like lastOperationTime, so
                    // large values keep every digit; NULL is stored when the entity has none.
                    stmt.bindLong(19, value.getGameStartTime().longValue());
                }
                // dcTaskLevel comes from a primitive int getter, so it is always bound as a number
                // and never as NULL; the readers match this by calling getInt without an isNull
                // check, which would turn a NULL placed there by other SQL into 0.
                stmt.bindLong(20, (long) value.getDcTaskLevel());
                // The primitive boolean is stored as 1 or 0; readers treat any nonzero value as
                // true, so a 1 written here comes back as true and a 0 as false.
                stmt.bindLong(21, value.isDcTaskComplete() ? 1L : 0L);
                if (value.getLayer() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getLayer().intValue());
                }
                if (value.getScore() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getScore().intValue());
                }
                if (value.getSudokuFrom() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getSudokuFrom().intValue());
                }
            }
        };
        // The update adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<SudokuGame>(__db) {
            @Override
            public String createQuery() {
                // Sets all 24 columns and finds the target row by id through a 25th placeholder.
                // UPDATE OR REPLACE lets a change that would clash with another row's unique key
                // delete that other row instead of failing. Because the WHERE uses =, an entity
                // with a null id matches nothing, since id = NULL is never true in SQL.
                return "UPDATE OR REPLACE `SudokuGame` SET `id` = ?,`level` = ?,`mode` = ?,`sudokuType` = ?,`state` = ?,`time` = ?,`lastOperationTime` = ?,`dcDate` = ?,`isDc` = ?,`hintCount` = ?,`mistakeCount` = ?,`totalMistakeCount` = ?,`perfectTime` = ?,`pkPos` = ?,`isPerfect` = ?,`activeId` = ?,`activeShardId` = ?,`uuid` = ?,`gameStartTime` = ?,`dcTaskLevel` = ?,`isDcTaskComplete` = ?,`layer` = ?,`score` = ?,`sudokuFrom` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SudokuGame value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId().intValue());
                }
                if (value.getLevel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getLevel().intValue());
                }
                if (value.getMode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getMode().intValue());
                }
                if (value.getSudokuType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSudokuType().intValue());
                }
                if (value.getState() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getState().intValue());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTime().intValue());
                }
                if (value.getLastOperationTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getLastOperationTime().longValue());
                }
                if (value.getDcDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDcDate());
                }
                if (value.getDc() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDc().intValue());
                }
                if (value.hintCount == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.hintCount.intValue());
                }
                if (value.mistakeCount == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.mistakeCount.intValue());
                }
                if (value.totalMistakeCount == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.totalMistakeCount.intValue());
                }
                if (value.perfectTime == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.perfectTime.intValue());
                }
                if (value.pkPos == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.pkPos.intValue());
                }
                Integer _tmp;
                if (value.perfect == null) {
                    _tmp = null;
                } else {
                    _tmp = value.perfect ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp.intValue());
                }
                if (value.activeId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.activeId.intValue());
                }
                if (value.activeShardId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.activeShardId.intValue());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getUuid());
                }
                if (value.getGameStartTime() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getGameStartTime().longValue());
                }
                stmt.bindLong(20, (long) value.getDcTaskLevel());
                stmt.bindLong(21, value.isDcTaskComplete() ? 1L : 0L);
                if (value.getLayer() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getLayer().intValue());
                }
                if (value.getScore() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getScore().intValue());
                }
                if (value.getSudokuFrom() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getSudokuFrom().intValue());
                }
                // Index 25 feeds the WHERE clause; it gets the same id already bound at index 1
                // for the SET list, so the matched row keeps the id it was found by.
                if (value.getId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getId().intValue());
                }
            }
        };
        // Has no WHERE clause, so executing it removes every row of SudokuGame; with no bound
        // arguments the one compiled statement can be reused as is on every call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SudokuGame";
            }
        };
    }

    @Override
    public long insertGame(SudokuGame game) {
        // The insert runs in its own transaction. When a caller already holds a transaction, this
        // one nests inside it, and the row is only kept if the outer transaction also commits.
        this.__db.beginTransaction();
        long _result;
        try {
            // insertAndReturnId binds the game, executes the insert and returns the rowid SQLite
            // used; with OR REPLACE this is the rowid of the freshly written row, even when it
            // replaced an older one.
            _result = this.__insertionAdapterOfSudokuGame.insertAndReturnId(game);
            // Marking success has to happen after the insert and before endTransaction; if the
            // insert throws, this line is skipped and endTransaction rolls the write back, so no
            // half-written row is left.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        // The rowid is returned only after endTransaction has run, so a caller never receives an
        // id for a write that an exception rolled back.
        return _result;
    }

    @Override
    public void insertGames(List<SudokuGame> games) {
        this.__db.beginTransaction();
        try {
            // insert(Iterable) reuses one compiled statement, binding and executing it once per
            // game. All rows share this transaction, so if any one throws none of the list is
            // kept; an empty list runs no statement and commits nothing. Two entries with the same
            // key simply let the later one replace the earlier, by OR REPLACE.
            this.__insertionAdapterOfSudokuGame.insert(games);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction begins and released in the finally
        // block after it ends, so it is handed back even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows were removed; the count is dropped, so
            // deleteAll gives no sign of whether the table was already empty.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<SudokuGame> getAllGames() {
        // No ORDER BY, so rows come back in whatever order SQLite scans them; a list sorted by
        // lastOperationTime comes from observeAllGames instead.
        String _sql = "Select * from SudokuGame";
        // The second argument is the number of ? placeholders, here none. RoomSQLiteQuery objects
        // come from a shared pool, which is why the release in the finally block matters: without
        // it the pool would have to build new ones for later queries.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop and reused for every
            // row. getColumnIndexOrThrow throws IllegalArgumentException when a name is missing,
            // so a renamed column fails here before any object is built.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            // Presized to the cursor's row count so adding items never regrows the list; with no
            // rows the loop is skipped and an empty list, not null, is returned.
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                // The isNull test comes first because getInt on a NULL column returns 0; without
                // it a row whose id is NULL would come back with id 0, indistinguishable from a
                // stored 0. Each wrapper-typed field below repeats this guard.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    // Read with getLong to match how it was bound; getInt here would cut a value
                    // such as 3000000000 down to the int range.
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                // No isNull guard is needed: getString returns null for a NULL column, which is
                // exactly what an unset dcDate was written as.
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                // Rebuilds the three-way Boolean: NULL stays null, 0 becomes false and any other
                // number becomes true, so a stored 1 reads as true and a stored 2, were one
                // present, would too.
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                // Read without an isNull check because the field is a primitive int; a NULL in
                // this column would arrive as 0.
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                // Any nonzero value maps to true, matching the 1 or 0 written by the insert
                // adapter.
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled statement are both freed in finally, so a throw from
            // getColumnIndexOrThrow or a setter still returns them; the list itself no longer
            // depends on the cursor by then.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<SudokuGame>> observeAllGames() {
        // Sorted ascending by lastOperationTime, so the most recently touched game is last; SQLite
        // places NULL before any number in ascending order, so games without a time come first.
        final String _sql = "Select * from SudokuGame order by lastOperationTime";
        // Acquired once, outside compute, and shared by every recomputation of this LiveData;
        // unlike the one-shot queries it is not released after each run but only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // ComputableLiveData runs compute on the database's query executor when the LiveData first
        // gains an active observer and again after each invalidate, then posts the result to the
        // LiveData that getLiveData returns.
        return new ComputableLiveData<List<SudokuGame>>(__db.getQueryExecutor()) {
            // Holds the table observer so it stays reachable; the invalidation tracker keeps it
            // only through a weak reference, so this field is what stops it being collected while
            // this computation object is alive.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<SudokuGame> compute() {
                // compute runs many times, but the null check makes registration happen on the
                // first run only, so the tracker never gets duplicate observers for one LiveData.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("SudokuGame") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change to SudokuGame, such as an insert or deleteAll, marks the
                            // value stale and schedules compute again, which re-runs the query and
                            // emits a fresh list.
                            invalidate();
                        }
                    };
                    // The observer is registered before the first query runs, so a change
                    // committed while that query executes still triggers a later recompute instead
                    // of being missed.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each run opens a new cursor on the same statement; with no arguments to bind,
                // the query text and result shape stay fixed between runs.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up again on each run from the new cursor rather
                    // than cached across runs.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
                    final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
                    final int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
                    final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
                    final int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
                    final int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
                    final int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
                    final int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
                    final int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
                    final int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
                    final int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
                    final int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
                    final int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
                    final int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
                    final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    final int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
                    final int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
                    final int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
                    final int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
                    final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
                    final int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
                    // A new list is built for every run, so observers receive a different List
                    // instance each time rather than a mutated one.
                    final List<SudokuGame> _result = new ArrayList<SudokuGame>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SudokuGame _item;
                        _item = new SudokuGame();
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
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
                        final Integer _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                        }
                        _item.setTime(_tmpTime);
                        final Long _tmpLastOperationTime;
                        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                            _tmpLastOperationTime = null;
                        } else {
                            _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                        }
                        _item.setLastOperationTime(_tmpLastOperationTime);
                        final String _tmpDcDate;
                        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                        _item.setDcDate(_tmpDcDate);
                        final Integer _tmpDc;
                        if (_cursor.isNull(_cursorIndexOfDc)) {
                            _tmpDc = null;
                        } else {
                            _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                        }
                        _item.setDc(_tmpDc);
                        if (_cursor.isNull(_cursorIndexOfHintCount)) {
                            _item.hintCount = null;
                        } else {
                            _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                            _item.mistakeCount = null;
                        } else {
                            _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                            _item.totalMistakeCount = null;
                        } else {
                            _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                            _item.perfectTime = null;
                        } else {
                            _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfPkPos)) {
                            _item.pkPos = null;
                        } else {
                            _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                        }
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfPerfect)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                        }
                        // Same three-way rebuild as the one-shot readers, so observers and
                        // getAllGames agree on the value of perfect for any row.
                        _item.perfect = _tmp == null ? null : _tmp != 0;
                        if (_cursor.isNull(_cursorIndexOfActiveId)) {
                            _item.activeId = null;
                        } else {
                            _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                        }
                        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                            _item.activeShardId = null;
                        } else {
                            _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                        }
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        _item.setUuid(_tmpUuid);
                        final Long _tmpGameStartTime;
                        if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                            _tmpGameStartTime = null;
                        } else {
                            _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                        }
                        _item.setGameStartTime(_tmpGameStartTime);
                        final int _tmpDcTaskLevel;
                        _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                        _item.setDcTaskLevel(_tmpDcTaskLevel);
                        final boolean _tmpDcTaskComplete;
                        _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                        _item.setDcTaskComplete(_tmpDcTaskComplete);
                        final Integer _tmpLayer;
                        if (_cursor.isNull(_cursorIndexOfLayer)) {
                            _tmpLayer = null;
                        } else {
                            _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                        }
                        _item.setLayer(_tmpLayer);
                        final Integer _tmpScore;
                        if (_cursor.isNull(_cursorIndexOfScore)) {
                            _tmpScore = null;
                        } else {
                            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                        }
                        _item.setScore(_tmpScore);
                        final Integer _tmpSudokuFrom;
                        if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                            _tmpSudokuFrom = null;
                        } else {
                            _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                        }
                        _item.setSudokuFrom(_tmpSudokuFrom);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement has to stay alive for the next
                    // recompute.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // finalize is called by the garbage collector once this computation object is
                // unreachable, and only then does the shared statement go back to the pool; until
                // that point it stays checked out.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<SudokuGame> getDcGames() {
        // Returns only rows whose isDc is exactly 1; rows with NULL or any other value in isDc
        // fail the comparison and are left out. No ORDER BY, so the list order is whatever SQLite
        // yields.
        String _sql = "Select * from SudokuGame where isDc = 1";
        // No placeholders, so the statement is acquired with an argument count of 0 and nothing is
        // bound before the query.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                // Same guarded mapping as in getAllGames: each wrapper field is set to null when
                // its column is NULL, so a row's missing values are not replaced by zeros.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            // An empty list comes back when no row has isDc = 1; this method does not return null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SudokuGame> getFinishedActiveGames() {
        // Two exact matches must both hold: isDc equal to 2 and state equal to 15, the same state
        // value the count and range queries below filter on. A row with NULL in either column
        // fails and is skipped. The result is unordered.
        String _sql = "Select * from SudokuGame where isDc = 2 and state = 15";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                // Same Boolean rebuild as the other readers: NULL to null, 0 to false, any other
                // value to true.
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            // Returns an empty list when no row meets both conditions.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SudokuGame> getActiveShardGames(int activeId) {
        // Narrows the isDc = 2 and state = 15 rows to one activeId and sorts them by activeShardId
        // ascending; rows with NULL activeShardId sort first, and rows with equal activeShardId
        // have no defined order among themselves.
        String _sql = "Select * from SudokuGame where isDc = 2 and state = 15 and activeId = ? order by activeShardId";
        // One placeholder, so the pooled statement is acquired for a single argument, bound just
        // below at index 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Placeholder indexes start at 1. The int is widened to long for binding, which compares
        // equal to the integer stored in activeId, e.g. activeId 7 matches rows holding 7.
        _statement.bindLong(1, activeId);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            // Empty when no rows exist for this activeId under the state and isDc filters.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SudokuGame> getWonGamesInRange(long startTime, long endTime, int mode) {
        // Selects rows with state 15 of one mode whose lastOperationTime lies after startTime and
        // up to and including endTime, and whose isDc is 0, 1 or 2. For startTime 1000 and endTime
        // 2000, a row at 1000 is excluded while rows at 1500 and 2000 are included; a NULL time or
        // isDc fails every comparison and is excluded.
        String _sql = "Select * from SudokuGame where state = 15 and lastOperationTime <= ? and lastOperationTime > ? and mode == ? and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Bind order follows the placeholders in the SQL, not the parameter list: the first ? is
        // the upper bound, so endTime goes to index 1 and startTime to index 2. Swapping them
        // would make the range empty whenever startTime is below endTime.
        _statement.bindLong(1, endTime);
        _statement.bindLong(2, startTime);
        // mode fills the third placeholder; the explicit long cast only widens it.
        _statement.bindLong(3, (long) mode);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            // Rows come back unordered; an empty list means nothing matched in the range.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SudokuGame> getWonGamesByMode(int mode) {
        // Same state, mode and isDc filters as the range query but with only a lower bound:
        // lastOperationTime must be above 0, so rows holding 0 or NULL there are left out while
        // every positive time counts.
        String _sql = "Select * from SudokuGame where state = 15 and mode = ?  and lastOperationTime > 0 and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The mode is the only bound value, at index 1.
        _statement.bindLong(1, (long) mode);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            // Unordered; empty when the mode has no matching rows.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SudokuGame> getWonGamesByModeBefore(int mode, long startTime) {
        // Keeps rows with state 15, the given mode and isDc 0, 1 or 2 whose lastOperationTime is
        // at or before the startTime argument. There is no lower bound, so unlike
        // getWonGamesByMode a row with time 0 is included; for startTime 500 a row at 500 counts,
        // one at 501 does not, and NULL times never match.
        String _sql = "Select * from SudokuGame where state = 15 and mode = ?  and lastOperationTime <= ?  and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Here mode is bound first and startTime second, matching the order of the placeholders in
        // this SQL.
        _statement.bindLong(1, (long) mode);
        _statement.bindLong(2, startTime);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            List<SudokuGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SudokuGame _item = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _item.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _item.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _item.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _item.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _item.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _item.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _item.hintCount = null;
                } else {
                    _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _item.mistakeCount = null;
                } else {
                    _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _item.totalMistakeCount = null;
                } else {
                    _item.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _item.perfectTime = null;
                } else {
                    _item.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _item.pkPos = null;
                } else {
                    _item.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _item.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _item.activeId = null;
                } else {
                    _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _item.activeShardId = null;
                } else {
                    _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _item.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _item.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _item.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _item.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _item.setSudokuFrom(_tmpSudokuFrom);
                _result.add(_item);
            }
            // Empty when no row falls at or before the bound.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countWonInRange(int mode, long todayEnd) {
        // Counts rows with state 15 and isDc 0, 1 or 2 whose lastOperationTime is at or before
        // todayEnd, with no lower bound. mode in (?) with a single bound value behaves like mode =
        // ?, so exactly one mode is counted per call.
        String _sql = "Select count(*) from SudokuGame where state = 15 and lastOperationTime <= ? and mode in (?) and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // todayEnd fills the first placeholder and mode the second, following their order in the
        // SQL rather than in the method signature.
        _statement.bindLong(1, todayEnd);
        _statement.bindLong(2, (long) mode);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _result = 0;
            // A count(*) without GROUP BY yields exactly one row, so moveToFirst succeeds and the
            // 0 default only covers an empty cursor; zero matching rows reads as 0 from the count
            // itself.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countPerfectWonInRange(int mode, long todayEnd) {
        // Same filters as countWonInRange plus mistakeCount = 0 and hintCount = 0. A row where
        // either count is NULL fails that equality and is not counted, so only rows with both
        // counts stored as 0 qualify; a row with 0 mistakes and 1 hint is left out.
        String _sql = "Select count(*) from SudokuGame where state = 15 and lastOperationTime <= ? and mode in (?) and mistakeCount = 0 and hintCount = 0 and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Bound in placeholder order: todayEnd at index 1, mode at index 2.
        _statement.bindLong(1, todayEnd);
        _statement.bindLong(2, (long) mode);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            // Returns 0 when no row qualifies, since count(*) itself yields 0.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countWonGames() {
        // Counts state 15 rows with a positive lastOperationTime across every mode and every isDc
        // value; unlike the per-mode counts it does not restrict isDc to 0, 1 or 2, so rows with
        // other isDc values are included.
        String _sql = "Select count(*) from SudokuGame where state = 15 and lastOperationTime > 0";
        // No arguments are bound, yet the pooled statement still has to be released in the finally
        // block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                // Reads the single count column by position 0, since the expression has no alias
                // to look up by name.
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countWonByMode(int mode) {
        // Per-mode form of countWonGames with the isDc 0, 1 or 2 filter added; the positive-time
        // condition drops rows whose lastOperationTime is 0 or NULL.
        String _sql = "Select count(*) from SudokuGame where state = 15 and lastOperationTime > 0 and mode in (?) and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Only the mode is bound; in (?) with one value acts as an equality test.
        _statement.bindLong(1, (long) mode);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countPerfectWonByMode(int mode) {
        // Adds mistakeCount = 0 and hintCount = 0 to the countWonByMode filters, so for the same
        // mode the result never exceeds that count; e.g. if 10 rows qualify there and 3 of them
        // have both counts at 0, this returns 3.
        String _sql = "Select count(*) from SudokuGame where state = 15 and lastOperationTime > 0 and mode in (?) and mistakeCount = 0 and hintCount = 0 and (isDc == 0 or isDc == 1 or isDc == 2)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Single mode argument at index 1.
        _statement.bindLong(1, (long) mode);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SudokuGame getLatestGame(int isDc) {
        // Finds the row with the given isDc that has the largest lastOperationTime; limit 1 keeps
        // only that row. In descending order SQLite puts NULL times last, so a row with a NULL
        // time is chosen only when no row with that isDc has a time. Ties between equal times have
        // no defined winner.
        String _sql = "Select * from SudokuGame where isDc = ? order by lastOperationTime desc limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The isDc argument is compared with =, so a value no row holds returns null rather than
        // an error.
        _statement.bindLong(1, (long) isDc);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            // Starts as null and stays null when the cursor is empty, so callers must handle a
            // missing game.
            SudokuGame _result = null;
            // moveToFirst rather than a loop because limit 1 allows at most one row.
            if (_cursor.moveToFirst()) {
                _result = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _result.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _result.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _result.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _result.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _result.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _result.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _result.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _result.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _result.hintCount = null;
                } else {
                    _result.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _result.mistakeCount = null;
                } else {
                    _result.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _result.totalMistakeCount = null;
                } else {
                    _result.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _result.perfectTime = null;
                } else {
                    _result.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _result.pkPos = null;
                } else {
                    _result.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _result.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _result.activeId = null;
                } else {
                    _result.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _result.activeShardId = null;
                } else {
                    _result.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _result.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _result.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _result.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _result.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _result.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _result.setSudokuFrom(_tmpSudokuFrom);
            }
            // Either the single mapped game or null; the cursor and statement are freed in the
            // finally block in both cases.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SudokuGame getLatestGameAny() {
        // Like getLatestGame but across isDc values 0, 1 and 2 together; rows with any other isDc,
        // or NULL, are never returned, and NULL times again sort last.
        String _sql = "Select * from SudokuGame where (isDc == 0 or isDc == 1 or isDc == 2) order by lastOperationTime desc limit 1";
        // No placeholders to bind, so the statement is acquired with a count of 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfSudokuType = _cursor.getColumnIndexOrThrow("sudokuType");
            int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfLastOperationTime = _cursor.getColumnIndexOrThrow("lastOperationTime");
            int _cursorIndexOfDcDate = _cursor.getColumnIndexOrThrow("dcDate");
            int _cursorIndexOfDc = _cursor.getColumnIndexOrThrow("isDc");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hintCount");
            int _cursorIndexOfMistakeCount = _cursor.getColumnIndexOrThrow("mistakeCount");
            int _cursorIndexOfTotalMistakeCount = _cursor.getColumnIndexOrThrow("totalMistakeCount");
            int _cursorIndexOfPerfectTime = _cursor.getColumnIndexOrThrow("perfectTime");
            int _cursorIndexOfPkPos = _cursor.getColumnIndexOrThrow("pkPos");
            int _cursorIndexOfPerfect = _cursor.getColumnIndexOrThrow("isPerfect");
            int _cursorIndexOfActiveId = _cursor.getColumnIndexOrThrow("activeId");
            int _cursorIndexOfActiveShardId = _cursor.getColumnIndexOrThrow("activeShardId");
            int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            int _cursorIndexOfGameStartTime = _cursor.getColumnIndexOrThrow("gameStartTime");
            int _cursorIndexOfDcTaskLevel = _cursor.getColumnIndexOrThrow("dcTaskLevel");
            int _cursorIndexOfDcTaskComplete = _cursor.getColumnIndexOrThrow("isDcTaskComplete");
            int _cursorIndexOfLayer = _cursor.getColumnIndexOrThrow("layer");
            int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfSudokuFrom = _cursor.getColumnIndexOrThrow("sudokuFrom");
            SudokuGame _result = null;
            // At most one row is present because of limit 1; with none, null is returned.
            if (_cursor.moveToFirst()) {
                _result = new SudokuGame();
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                _result.setLevel(_tmpLevel);
                Integer _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                }
                _result.setMode(_tmpMode);
                Integer _tmpSudokuType;
                if (_cursor.isNull(_cursorIndexOfSudokuType)) {
                    _tmpSudokuType = null;
                } else {
                    _tmpSudokuType = _cursor.getInt(_cursorIndexOfSudokuType);
                }
                _result.setSudokuType(_tmpSudokuType);
                Integer _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                }
                _result.setState(_tmpState);
                Integer _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                }
                _result.setTime(_tmpTime);
                Long _tmpLastOperationTime;
                if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
                    _tmpLastOperationTime = null;
                } else {
                    _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
                }
                _result.setLastOperationTime(_tmpLastOperationTime);
                String _tmpDcDate;
                _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
                _result.setDcDate(_tmpDcDate);
                Integer _tmpDc;
                if (_cursor.isNull(_cursorIndexOfDc)) {
                    _tmpDc = null;
                } else {
                    _tmpDc = _cursor.getInt(_cursorIndexOfDc);
                }
                _result.setDc(_tmpDc);
                if (_cursor.isNull(_cursorIndexOfHintCount)) {
                    _result.hintCount = null;
                } else {
                    _result.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
                }
                if (_cursor.isNull(_cursorIndexOfMistakeCount)) {
                    _result.mistakeCount = null;
                } else {
                    _result.mistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfTotalMistakeCount)) {
                    _result.totalMistakeCount = null;
                } else {
                    _result.totalMistakeCount = _cursor.getInt(_cursorIndexOfTotalMistakeCount);
                }
                if (_cursor.isNull(_cursorIndexOfPerfectTime)) {
                    _result.perfectTime = null;
                } else {
                    _result.perfectTime = _cursor.getInt(_cursorIndexOfPerfectTime);
                }
                if (_cursor.isNull(_cursorIndexOfPkPos)) {
                    _result.pkPos = null;
                } else {
                    _result.pkPos = _cursor.getInt(_cursorIndexOfPkPos);
                }
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfPerfect)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfPerfect);
                }
                _result.perfect = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfActiveId)) {
                    _result.activeId = null;
                } else {
                    _result.activeId = _cursor.getInt(_cursorIndexOfActiveId);
                }
                if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
                    _result.activeShardId = null;
                } else {
                    _result.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
                }
                String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
                Long _tmpGameStartTime;
                if (_cursor.isNull(_cursorIndexOfGameStartTime)) {
                    _tmpGameStartTime = null;
                } else {
                    _tmpGameStartTime = _cursor.getLong(_cursorIndexOfGameStartTime);
                }
                _result.setGameStartTime(_tmpGameStartTime);
                int _tmpDcTaskLevel;
                _tmpDcTaskLevel = _cursor.getInt(_cursorIndexOfDcTaskLevel);
                _result.setDcTaskLevel(_tmpDcTaskLevel);
                boolean _tmpDcTaskComplete;
                _tmpDcTaskComplete = _cursor.getInt(_cursorIndexOfDcTaskComplete) != 0;
                _result.setDcTaskComplete(_tmpDcTaskComplete);
                Integer _tmpLayer;
                if (_cursor.isNull(_cursorIndexOfLayer)) {
                    _tmpLayer = null;
                } else {
                    _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                }
                _result.setLayer(_tmpLayer);
                Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _result.setScore(_tmpScore);
                Integer _tmpSudokuFrom;
                if (_cursor.isNull(_cursorIndexOfSudokuFrom)) {
                    _tmpSudokuFrom = null;
                } else {
                    _tmpSudokuFrom = _cursor.getInt(_cursorIndexOfSudokuFrom);
                }
                _result.setSudokuFrom(_tmpSudokuFrom);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SudokuGameDao.GameStats getGameStats(int mode, int isDc, long startTime, int minGameTime) {
        // Aggregates matching rows into one result row: c counts rows with a non-null id, m is the
        // smallest time and a the average time. Filters are state 15, exact mode and isDc,
        // lastOperationTime at or after startTime, inclusive unlike the range query's lower bound,
        // and time strictly above minGameTime, so with minGameTime 10 a row with time 10 is left
        // out and one with 11 counts.
        String _sql = "Select count(id) c, min(time) m, avg(time) a from SudokuGame where state = 15 and mode = ? and isDc = ? and lastOperationTime >= ? and time > ?";
        // Four placeholders, bound in the order mode, isDc, startTime, minGameTime, matching their
        // order in the SQL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        _statement.bindLong(1, (long) mode);
        _statement.bindLong(2, (long) isDc);
        _statement.bindLong(3, startTime);
        _statement.bindLong(4, (long) minGameTime);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // The aliases c, m and a are looked up by name, so renaming them in the SQL requires
            // changing these lookups too.
            int _cursorIndexOfC = _cursor.getColumnIndexOrThrow("c");
            int _cursorIndexOfM = _cursor.getColumnIndexOrThrow("m");
            int _cursorIndexOfA = _cursor.getColumnIndexOrThrow("a");
            SudokuGameDao.GameStats _result = null;
            // An aggregate without GROUP BY returns one row even when nothing matches; then c is 0
            // and m and a are NULL, which getInt reads as 0, so an empty set comes back as a
            // GameStats of zeros rather than null.
            if (_cursor.moveToFirst()) {
                _result = new SudokuGameDao.GameStats();
                _result.setCount(_cursor.getInt(_cursorIndexOfC));
                _result.setMinTime(_cursor.getInt(_cursorIndexOfM));
                // avg yields a floating-point value, but it is read with getInt, so the fractional
                // part does not reach GameStats; an average of 90.6 arrives as 90.
                _result.setAvgTime(_cursor.getInt(_cursorIndexOfA));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SudokuGameDao.ModeCount> getModeCounts(int startTime) {
        // Groups rows with isDc 0, state 15 and lastOperationTime at or after startTime by mode,
        // skipping mode 4, and returns one ModeCount per mode present. Column names are
        // case-insensitive in SQLite, so Mode and mode name the same column. A mode with no
        // matching rows gets no entry rather than a zero count, and NULL modes fail mode != 4 and
        // are dropped.
        String _sql = "Select Mode as mode, count(*) as counts from SudokuGame where isDc == 0  and `state` = 15 and `lastOperationTime` >= ? and mode != 4 group by Mode";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // startTime arrives as an int and is widened to long for binding against the long
        // lastOperationTime column, so a bound beyond the int range cannot be passed through this
        // method.
        _statement.bindLong(1, startTime);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Reads the aliased columns mode and counts; the alias counts is what feeds the count
            // field below.
            int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            int _cursorIndexOfCounts = _cursor.getColumnIndexOrThrow("counts");
            List<SudokuGameDao.ModeCount> _result = new ArrayList<SudokuGameDao.ModeCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SudokuGameDao.ModeCount _item;
                _item = new SudokuGameDao.ModeCount();
                // Each grouped row becomes a new ModeCount; e.g. three qualifying rows of mode 2
                // produce one item with mode 2 and count 3.
                _item.mode = _cursor.getInt(_cursorIndexOfMode);
                _item.count = _cursor.getInt(_cursorIndexOfCounts);
                _result.add(_item);
            }
            // The SQL has no ORDER BY, so the order of the items is not guaranteed; an empty list
            // means no row qualified.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
