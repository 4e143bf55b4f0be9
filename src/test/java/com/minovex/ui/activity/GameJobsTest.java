/*
 * Drives whole games on MainActivity through the GameScreen helper. Each test opens the screen
 * with a route message, plays through the helper's empty, fill, wrong and solveAll or through the
 * activity's viewModel and sudokuControl, then checks the game data, the board and the services
 * fetched from ServiceLocator. Work that finishes off the main thread, such as saving, counting
 * wins or the clock, is awaited with waitFor on a condition rather than asserted at once. A before
 * hook runs returningUser and an after hook closes whatever screen the test left open.
 */
package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.ui.activity.GameScreen.empty;
import static com.minovex.ui.activity.GameScreen.fill;
import static com.minovex.ui.activity.GameScreen.solveAll;
import static com.minovex.ui.activity.GameScreen.waitFor;
import static com.minovex.ui.activity.GameScreen.wrong;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.stats.WinRecorder;
import com.minovex.sudoku.ActionParams;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;

import com.vitastudio.sudoku.R;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The game's jobs as the game screen runs them: MainActivity started with the message home sends,
 * input going through GameViewModel and SudokuControl as MainActivity joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own helper.
     */
    private final GameScreen screen = new GameScreen();

    @Before
    public void returningUser() {
        GameScreen.returningUser();
    }

    @After
    public void leaveTheGame() {
        // Runs even when a test already closed and reopened the screen; it then closes the last
        // one opened.
        screen.close();
    }

    /**
     * Overloaded with open(MainActivity), which counts open cells; the two are told apart by
     * parameter type.
     */
    private MainActivity open(MainRoute.MainMsg msg) {
        return screen.open(msg);
    }

    @Test
    public void newGameLoadsAQuestionOfTheChosenMode() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
        GameData game = a.sudokuControl.getGameData();
        assertEquals(GameMode.HARD, game.getGameMode());
        // A 9x9 board holds 81 cells, and a non-null first empty cell shows the question left some
        // cells open.
        assertEquals(81, game.getCellDataList().size());
        assertNotNull(empty(a, 0));
    }

    @Test
    public void aWrongNumberCountsAMistakeAndARightOneStays() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        CellData cell = empty(a, 0);
        fill(a, cell, wrong(cell));
        assertEquals(1, a.sudokuControl.getGameData().getMistake());
        // The right answer replaces the wrong digit, but the mistake counter stays at 1, so
        // correcting a cell does not take back its mistake.
        fill(a, cell, cell.getAnswerNum());
        assertEquals(cell.getAnswerNum(), a.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol()).getFilledNum());
        assertEquals(1, a.sudokuControl.getGameData().getMistake());
    }

    /** Real seconds go by for the clock's timer; the screen's own delayed posts wait. */
    private static void secondsGoBy() throws InterruptedException {
        // 1.5 seconds is more than one tick, so a running clock would advance; idle runs only
        // main-looper tasks due now, leaving delayed posts queued.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theThirdMistakeLosesAndTheSecondChancePlaysOn() throws InterruptedException {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        for (int i = 0; i < 3; i++) {
            CellData cell = empty(a, i);
            fill(a, cell, wrong(cell));
        }
        GameData game = a.sudokuControl.getGameData();
        assertTrue(game.isDeath());
        assertTrue(game.isGameFinished());
        int lostAt = game.getTime();
        secondsGoBy();
        // The clock stays frozen after the loss.
        assertEquals(lostAt, game.getTime());
        a.viewModel.startSecondTimeGame();
        // The second chance restarts the clock, and mistakes are set back to 2 rather than
        // cleared.
        waitFor(() -> game.getTime() > lostAt);
        assertEquals(2, game.getMistake());
        assertFalse(game.isGameFinished());
        CellData cell = empty(a, 5);
        fill(a, cell, cell.getAnswerNum());
        assertEquals(cell.getAnswerNum(), cell.getFilledNum());
    }

    @Test
    public void notesGoIntoTheCellInPencilMode() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        a.viewModel.setPencil(true);
        CellData cell = empty(a, 0);
        fill(a, cell, cell.getAnswerNum());
        CellData now = a.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol());
        assertEquals(0, now.getFilledNum());
        // Pencil slots are indexed from zero, so an answer of 7 shows up in slot 6 and leaves the
        // filled digit at 0.
        assertTrue(now.isPencilShow(cell.getAnswerNum() - 1));
        assertEquals(0, a.sudokuControl.getGameData().getMistake());
    }

    @Test
    public void eraseClearsTheSelectedCell() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        CellData cell = empty(a, 0);
        fill(a, cell, wrong(cell));
        // The params are empty, so ERASE acts on the cell the preceding fill worked on.
        a.sudokuControl.dispatchAction(SudokuControl.Action.ERASE, new ActionParams());
        assertEquals(0, a.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol()).getFilledNum());
    }

    @Test
    public void undoTakesBackTheLastMove() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        CellData cell = empty(a, 0);
        fill(a, cell, wrong(cell));
        a.viewModel.undoMove();
        assertEquals(0, a.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol()).getFilledNum());
    }

    /**
     * Probes empty(a, n) with rising n until it returns null; with 40 open cells, indices 0 to 39
     * are non-null and 40 returns null, giving 40.
     */
    private static int open(MainActivity a) {
        int open = 0;
        while (empty(a, open) != null) {
            open++;
        }
        return open;
    }

    @Test
    public void theHintButtonExplainsTheCellInThreePagesAndFillsItOnApply() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        int hints = props.getCount(PropsType.HINT);
        int open = open(a);
        a.findViewById(R.id.hintView).performClick();
        // Runs the work the click posted, so the hint steps are built before hasSteps is checked.
        shadowOf(Looper.getMainLooper()).idle();
        SmartHintController smartHint = ServiceLocator.get(SmartHintController.class);
        assertTrue(smartHint.hasSteps());
        // the user reads each page before going on
        for (int page = 0; page < 3; page++) {
            // Each page advances the fake clock by three seconds; next is called only after the
            // first two pages, so the loop stops on the third page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (page < 2) {
                smartHint.next();
            }
        }
        smartHint.hide(true);
        // the hinted cell (the one the pages explained) now holds its answer
        waitFor(() -> open(a) == open - 1);
        assertFalse(smartHint.hasSteps());
        // Applying the hint uses up one hint prop.
        assertEquals(hints - 1, props.getCount(PropsType.HINT));
    }

    @Test
    public void autoCompleteIsOfferedNearTheEndAndFinishesTheGame() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        View button = a.findViewById(R.id.autoCompleteLayout);
        assertNotEquals(View.VISIBLE, button.getVisibility());
        // Fills the first open cell with its answer until empty(a, 6) is null, that is, until at
        // most six cells remain open.
        while (empty(a, 6) != null) {
            CellData cell = empty(a, 0);
            fill(a, cell, cell.getAnswerNum());
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        // The press is sent as raw down and up touch events at (1, 1) rather than performClick.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> a.sudokuControl.getGameData().isGameFinished());
        // Auto-complete leaves no open cell.
        assertNull(empty(a, 0));
    }

    @Test
    public void theClockTicksAndPlayedTimeIsAddedToTheTotal() throws InterruptedException {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        // Waits for at least one tick so the played time added to the total is non-zero.
        waitFor(() -> a.sudokuControl.getGameData().getTime() >= 1);
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        solveAll(a);
        int wonAt = a.sudokuControl.getGameData().getTime();
        secondsGoBy();
        // After the win the clock stays frozen like it does after a loss.
        assertEquals(wonAt, a.sudokuControl.getGameData().getTime());
        assertTrue(prefs.getLong("sudoku_user_all_game_time", 0L) >= 1);
    }

    @Test
    public void aSavedGameResumesWithItsMoves() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.MEDIUM, false, "home"));
        CellData cell = empty(a, 0);
        fill(a, cell, wrong(cell));
        String question = a.sudokuControl.getGameData().getQuestion();
        // The first screen is closed before the resume message opens a new one.
        screen.close();

        MainActivity b = open(new MainRoute.ResumeGameMsg(GameMode.MEDIUM, "home"));
        assertEquals(question, b.sudokuControl.getGameData().getQuestion());
        // The resumed board keeps the wrong digit and its mistake, not just the question.
        assertEquals(wrong(cell), b.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol()).getFilledNum());
        assertEquals(1, b.sudokuControl.getGameData().getMistake());
    }

    @Test
    public void aWonGameIsRecordedAndOpensTheResultScreen() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        WinRecorder wins = ServiceLocator.get(WinRecorder.class);
        int before = wins.getTypeCurrentWin(GameType.NORMAL);
        int games = a.sudokuRepository.countAllGames();
        solveAll(a);
        // The game count rising by one shows the win was stored; the streak is checked only after
        // that.
        waitFor(() -> a.sudokuRepository.countAllGames() == games + 1);
        assertEquals(before + 1, wins.getTypeCurrentWin(GameType.NORMAL));
        // Polls until the next activity the game screen started is the result screen, matched by
        // class-name suffix.
        waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("GameResultActivity");
        });
    }

    /** Dynamic difficulty: a lost game moves its mode one layer down for the next new game. */
    @Test
    public void aLostGameMovesTheNextGameOfItsModeOneLayerDown() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        QuestionBank bank = ServiceLocator.get(QuestionBank.class);
        int layer = bank.getBaseLayer(GameType.NORMAL, GameMode.EASY);
        for (int i = 0; i < 3; i++) {
            CellData cell = empty(a, i);
            fill(a, cell, wrong(cell));
        }
        // the layer is read from the recent games the repository keeps live
        waitFor(() -> a.sudokuRepository.findRecentGames(GameMode.EASY, null, 1) != null
                && a.sudokuRepository.findRecentGames(GameMode.EASY, null, 1).size() == 1);
        screen.close();
        open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        // A single loss lowers the base layer by exactly one.
        assertEquals(layer - 1, bank.getBaseLayer(GameType.NORMAL, GameMode.EASY));
    }

    @Test
    public void aLostGameEndsTheWinStreak() {
        MainActivity a = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        solveAll(a);
        WinRecorder wins = ServiceLocator.get(WinRecorder.class);
        // The streak must be positive before the loss, or dropping to 0 would prove nothing.
        waitFor(() -> wins.getTypeCurrentWin(GameType.NORMAL) > 0);
        screen.close();
        MainActivity b = open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        for (int i = 0; i < 3; i++) {
            CellData cell = empty(b, i);
            fill(b, cell, wrong(cell));
        }
        waitFor(() -> wins.getTypeCurrentWin(GameType.NORMAL) == 0);
    }

    @Test
    public void aDailyChallengeGameCarriesItsDate() {
        DateTime day = new DateTime(2024, 3, 7, 0, 0);
        MainActivity a = open(new MainRoute.DcBeginGameMsg(GameMode.MEDIUM, SudokuType.NORMAL, 1, 1, 0, day, "dc"));
        GameData game = a.sudokuControl.getGameData();
        assertEquals(GameType.DC, game.getGameType());
        // The challenge day is stored as zero-padded month/day/year text.
        assertEquals("03/07/2024", game.getDcDate());
        solveAll(a);
        waitFor(() -> {
            // blockingFirst takes the repository's first emitted list of stored games.
            List<SudokuGame> won = a.sudokuRepository.observeAllGames().blockingFirst();
            return won.stream().anyMatch(row -> "03/07/2024".equals(row.getDcDate()));
        });
    }

    @Test
    public void anEventGameCarriesItsEventAndShard() {
        MainActivity a = open(new MainRoute.ActiveRankBeginGamMsg(12, 3, GameMode.HARD, "event"));
        GameData game = a.sudokuControl.getGameData();
        assertEquals(GameType.ACTIVE, game.getGameType());
        // The two numbers in the event message become the game's active id and shard id.
        assertEquals(12, game.getActiveId());
        assertEquals(3, game.getActiveShardId());
    }
}
