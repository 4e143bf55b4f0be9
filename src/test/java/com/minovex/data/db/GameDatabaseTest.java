/*
 * Exercises the Room DAOs against a fresh in-memory SudokuGameDataBase for each test. It covers a
 * daily challenge record round trip through DcGameData.toRecord and fromRecord, game statistics
 * filtered by mode and result, medal lookup, and the reminder alarm store. The alarm test uses the
 * SudokuAlarmDataBase singleton built from the application rather than the in-memory database, so
 * close() does not touch it.
 */
package com.minovex.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;

import com.minovex.data.bean.DcGameData;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.ActiveMedal;
import com.minovex.data.db.entity.Alarm;
import com.minovex.data.db.entity.DcRecord;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The game records as the app keeps them: Room 2.2.5 over the hand-written _Impl classes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    private SudokuGameDataBase db;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        // Being in memory, every test starts empty. Room rejects queries on the main thread, which
        // is the thread Robolectric runs tests on, so main-thread queries must be allowed.
        db = Room.inMemoryDatabaseBuilder(context, SudokuGameDataBase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void dailyChallengeRecordKeepsTheDaysPuzzleAndResult() {
        DcGameData day = new DcGameData();
        day.setDate("03/07/2024");
        day.setMode(GameMode.MEDIUM);
        day.setSudokuType(SudokuType.NORMAL);
        day.setQuestionId(9);
        day.setLayer(2);
        day.setLevel(4);
        day.setState(15);
        // The record is stored under the "MM/dd/yyyy" date string, which is also the lookup key
        // below.
        db.dcDao().insertOne(DcGameData.toRecord(day));

        List<DcRecord> rows = db.dcDao().findByDate("03/07/2024");
        assertEquals(1, rows.size());
        DcGameData read = DcGameData.fromRecord(rows.get(0));
        assertEquals(GameMode.MEDIUM, read.getMode());
        assertEquals(9, read.getQuestionId());
        assertEquals(2, read.getLayer());
        assertEquals(4, read.getLevel());
        assertEquals(15, read.getState());
        // The next day's key finds nothing, so lookup matches the exact date string.
        assertEquals(0, db.dcDao().findByDate("03/08/2024").size());
    }

    @Test
    public void statisticsCountWinsOfTheModeAndTheirBestTime() {
        SudokuGameDao games = db.sudokuGameDao();
        // Four games: EASY with state 15 and times 300 and 200, EASY with state 1 and time 100,
        // and HARD with state 15 and time 50.
        games.insertGames(Arrays.asList(
                game(GameMode.EASY, 15, 300), game(GameMode.EASY, 15, 200),
                game(GameMode.EASY, 1, 100), game(GameMode.HARD, 15, 50)));

        SudokuGameDao.GameStats easy = games.getGameStats(GameMode.EASY.getValue(), GameType.NORMAL.getValue(), 0, 0);
        // A count of 2 shows that the state-1 EASY game and the HARD game are left out. The
        // minimum of 200 (not 100 or 50) confirms the same filtering.
        assertEquals(2, easy.getCount());
        assertEquals(200, easy.getMinTime());
        // A mode with no rows still yields a stats object, with count 0.
        assertEquals(0, games.getGameStats(GameMode.MEDIUM.getValue(), GameType.NORMAL.getValue(), 0, 0).getCount());
    }

    @Test
    public void eventMedalKeepsItsIconAndPlayerTag() {
        ActiveMedal medal = new ActiveMedal();
        medal.setLevel(7);
        medal.setState(3);
        medal.setIconUrl("icons/gold.png");
        medal.setTag("Ana");
        db.activeMedalDao().insertAll(Arrays.asList(medal));

        // The two arguments are the level and state values set on the medal above.
        ActiveMedal read = db.activeMedalDao().getMedalsByActiveIdAndPage(7, 3).get(0);
        assertEquals("icons/gold.png", read.getIconUrl());
        assertEquals("Ana", read.getTag());
    }

    @Test
    public void reminderDatabaseFindsAlarmsByEventAndDueTime() {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton must be initialized before getInstance is used.
        SudokuAlarmDataBase.initialize(context);
        Alarm noon = new Alarm();
        noon.setLabel("12");
        noon.setType(2);
        noon.setReminderTime(System.currentTimeMillis() + 60_000);
        SudokuAlarmDataBase.getInstance().alarmDao().insert(noon);

        assertEquals(noon.getReminderTime(), SudokuAlarmDataBase.getInstance().alarmDao().findByEventAndType("12", 2).getReminderTime());
        assertNull(SudokuAlarmDataBase.getInstance().alarmDao().findByEventAndType("18", 2));
        // The single stored alarm, set a minute ahead, is the one row returned for the current
        // time.
        assertEquals(1, SudokuAlarmDataBase.getInstance().alarmDao().findDue(System.currentTimeMillis()).size());
    }

    private static SudokuGame game(GameMode mode, int state, int time) {
        SudokuGame game = new SudokuGame();
        game.setMode(mode.getValue());
        game.setState(state);
        game.setTime(time);
        // The dc field holds the NORMAL game type value, matching the game type argument passed to
        // getGameStats.
        game.setDc(GameType.NORMAL.getValue());
        game.setLastOperationTime(1L);
        return game;
    }
}
