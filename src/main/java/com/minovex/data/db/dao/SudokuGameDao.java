/*
 * Declares the Room queries over the SudokuGame table. It provides bulk and single inserts that
 * replace rows on key conflict, lookups and counts of rows in state 15 split by mode, isDc and
 * lastOperationTime, a time summary, per-mode counts and latest-row lookups. Most of the
 * statistics queries accept only isDc 0, 1 or 2 and bound lastOperationTime, so rows without a
 * positive timestamp drop out of several counts. Two small classes receive the aggregate columns.
 * Every method except observeAllGames returns synchronously, and Room by default rejects those
 * calls on the main thread.
 */
package com.minovex.data.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.data.db.entity.SudokuGame;
import com.minovex.sudoku.GameMode;

import java.util.List;

@Dao
public interface SudokuGameDao {

    /**
     * REPLACE deletes any row whose primary key collides with an incoming game and then inserts
     * the new one, so saving an already stored game overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGames(List<SudokuGame> games);

    /**
     * Returns the SQLite row id of the inserted row, which for this integer primary key equals the
     * game's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertGame(SudokuGame sudokuGames);

    @Query("Select * from SudokuGame")
    List<SudokuGame> getAllGames();

    @Query("DELETE FROM SudokuGame")
    void deleteAll();

    /**
     * The upper bound is inclusive and there is no lower bound, so rows with lastOperationTime 0
     * still match here, unlike getWonGamesByMode.
     */
    @Query("Select * from SudokuGame where state = 15 and mode = :mode  and lastOperationTime <= :time  and (isDc == 0 or isDc == 1 or isDc == 2)")
    List<SudokuGame> getWonGamesByModeBefore(int mode, long time);

    @Query("Select * from SudokuGame where state = 15 and mode = :mode  and lastOperationTime > 0 and (isDc == 0 or isDc == 1 or isDc == 2)")
    List<SudokuGame> getWonGamesByMode(int mode);

    /**
     * The upper bound comes first: lastTime 200 and startTime 100 select rows with
     * lastOperationTime in (100, 200], while swapped bounds match nothing.
     */
    @Query("Select * from SudokuGame where state = 15 and lastOperationTime <= :lastTime and lastOperationTime > :startTime and mode == :model and (isDc == 0 or isDc == 1 or isDc == 2)")
    List<SudokuGame> getWonGamesInRange(long lastTime, long startTime, int model);

    /**
     * A single int bound to in (:mode) matches just that mode, and only an upper time bound
     * applies. A null mistakeCount or hintCount fails the equality test and excludes the row.
     */
    @Query("Select count(*) from SudokuGame where state = 15 and lastOperationTime <= :time and mode in (:mode) and mistakeCount = 0 and hintCount = 0 and (isDc == 0 or isDc == 1 or isDc == 2)")
    int countPerfectWonInRange(int mode, long time);

    @Query("Select count(*) from SudokuGame where state = 15 and lastOperationTime <= :time and mode in (:mode) and (isDc == 0 or isDc == 1 or isDc == 2)")
    int countWonInRange(int mode, long time);

    @Query("Select count(*) from SudokuGame where state = 15 and lastOperationTime > 0 and mode in (:mode) and mistakeCount = 0 and hintCount = 0 and (isDc == 0 or isDc == 1 or isDc == 2)")
    int countPerfectWonByMode(int mode);

    @Query("Select count(*) from SudokuGame where state = 15 and lastOperationTime > 0 and mode in (:mode) and (isDc == 0 or isDc == 1 or isDc == 2)")
    int countWonByMode(int mode);

    /**
     * No mode or isDc filter applies here, so rows of every isDc value are counted.
     */
    @Query("Select count(*) from SudokuGame where state = 15 and lastOperationTime > 0")
    int countWonGames();

    /**
     * Only rows with time strictly above the given value count, so passing 0 skips games with no
     * recorded time. The columns "c" and "m" are mapped onto GameStats. On no match, count is 0 and
     * min and avg are null.
     */
    @Query("Select count(id) c, min(time) m, avg(time) a from SudokuGame where state = 15 and mode = :mode and isDc = :isDc and lastOperationTime >= :lastOperationTime and time > :time")
    GameStats getGameStats(int mode, int isDc, long lastOperationTime, int time);

    /**
     * Result holder for getGameStats. Count and minTime keep their values; setAvgTime discards its
     * argument.
     */
    class GameStats {
        @ColumnInfo(name = "c")
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAvgTime(int avgTime) {
        }

        @ColumnInfo(name = "m")
        private int minTime;

        public int getMinTime() {
            return minTime;
        }

        public void setMinTime(int minTime) {
            this.minTime = minTime;
        }
    }

    @Query("Select * from SudokuGame where isDc = 1")
    List<SudokuGame> getDcGames();

    /**
     * Only isDc 0 rows in state 15 are counted, and mode 4 is excluded. A mode with no matches is
     * absent from the list rather than reported as 0. The bound is inclusive and compared directly
     * with stored lastOperationTime values, so it must use their unit.
     */
    @Query("Select Mode as mode, count(*) as counts from SudokuGame where isDc == 0 " +
            " and `state` = 15 and `lastOperationTime` >= :afterTimeSeconds and mode != 4" +
            " group by Mode")
    List<ModeCount> getModeCounts(int afterTimeSeconds);

    /**
     * Room fills the public fields through the mode and counts aliases in getModeCounts, so
     * renaming either alias or ColumnInfo name breaks the mapping.
     */
    class ModeCount {
        @ColumnInfo(name = "mode")
        public int mode;
        @ColumnInfo(name = "counts")
        public int count;

        public int getCount() {
            return count;
        }

        public GameMode getGameMode() {
            return GameMode.fromInt(mode);
        }

    }

    /**
     * Returns null when no row with isDc 0, 1 or 2 exists. When lastOperationTime values tie,
     * which row is returned is unspecified.
     */
    @Query("Select * from SudokuGame where (isDc == 0 or isDc == 1 or isDc == 2) order by lastOperationTime desc limit 1")
    SudokuGame getLatestGameAny();

    /**
     * gameType is compared directly with the isDc column.
     */
    @Query("Select * from SudokuGame where isDc = :gameType order by lastOperationTime desc limit 1")
    SudokuGame getLatestGame(int gameType);

    @Query("Select * from SudokuGame where isDc = 2 and state = 15")
    List<SudokuGame> getFinishedActiveGames();

    /**
     * Rows for one activeId come back in ascending activeShardId order.
     */
    @Query("Select * from SudokuGame where isDc = 2 and state = 15 and activeId = :activeId order by activeShardId")
    List<SudokuGame> getActiveShardGames(int activeId);


    /**
     * Rows come back ascending by lastOperationTime, and while the LiveData is observed Room
     * re-runs the query after each write to SudokuGame.
     */
    @Query("Select * from SudokuGame order by lastOperationTime")
    LiveData<List<SudokuGame>> observeAllGames();
}
