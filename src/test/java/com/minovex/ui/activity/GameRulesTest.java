package com.minovex.ui.activity;

import static com.minovex.ui.activity.GameScreen.empty;
import static com.minovex.ui.activity.GameScreen.fill;
import static com.minovex.ui.activity.GameScreen.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.ActionParams;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.vitastudio.sudoku.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the game's jobs rest on, on a classic game the game screen started: note conflicts and
 * auto-removal, undo of notes, the mistake limit setting, win detection, restart, input after the end.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * One screen per test: leaveTheGame closes whatever this test opened, so no activity or game
     * clock carries into the next test.
     */
    private final GameScreen screen = new GameScreen();

    @Before
    public void returningUser() {
        // Runs before every test, so a new game goes straight to the board with no first-run
        // question or guide in front of it.
        GameScreen.returningUser();
    }

    @After
    public void leaveTheGame() {
        screen.close();
    }

    private MainActivity newGame() {
        return screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
    }

    /**
     * Looks the cell up again on the board by row and column, so the assertions read the board's
     * current state rather than the instance a helper handed back.
     */
    private static CellData at(MainActivity a, CellData cell) {
        return a.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol());
    }

    /** A number already in the cell's row, column or box cannot be noted. */
    @Test
    public void aNoteThatConflictsWithTheRowColumnOrBoxIsRefused() {
        MainActivity a = newGame();
        SudokuBoard board = a.sudokuControl.getBoard();
        CellData cell = empty(a, 0);
        a.viewModel.setPencil(true);
        // Every given among the cell's row, column and box peers is tried as a note, and each one
        // must be refused.
        for (CellData[] peers : new CellData[][]{
                board.getRow(cell.getRow()),
                board.getColumn(cell.getCol()),
                board.getBlockCells(cell.getRow(), cell.getCol())}) {
            for (CellData peer : peers) {
                // Givens hold their answer from the start, so their answer number is the number
                // showing in that peer.
                if (!peer.isCanEdit()) {
                    fill(a, cell, peer.getAnswerNum());
                    // Note indexes run one below the number. A note of 5 is index 4.
                    assertFalse(at(a, cell).isPencilShow(peer.getAnswerNum() - 1));
                }
            }
        }
        // No given peer holds the cell's own answer, so that note is accepted. This shows the
        // refusals above come from the conflicts and not from noting being off.
        fill(a, cell, cell.getAnswerNum());
        assertTrue(at(a, cell).isPencilShow(cell.getAnswerNum() - 1));
    }

    /** Placing a number takes the same note out of the cells it sees. */
    @Test
    public void placingANumberRemovesThatNoteFromItsRow() {
        // without the duplicate check any open cell of the row takes the note
        ServiceLocator.get(PrefsManager.class).putInt(
                RuntimeEnvironment.getApplication().getString(R.string.key_auto_remove_duplicate_pencil), 0);
        MainActivity a = newGame();
        CellData cell = empty(a, 0);
        CellData peer = null;
        // Keeps the last other open cell of the row. The comparison is by identity against the
        // board's own instance of the cell.
        for (CellData other : a.sudokuControl.getBoard().getRow(cell.getRow())) {
            if (other.isCanEdit() && other != at(a, cell)) {
                peer = other;
            }
        }
        a.viewModel.setPencil(true);
        // Pencil is on here, so this writes a note into the peer. It is turned off before the
        // number is placed in the cell.
        fill(a, peer, cell.getAnswerNum());
        assertTrue(at(a, peer).isPencilShow(cell.getAnswerNum() - 1));
        a.viewModel.setPencil(false);
        fill(a, cell, cell.getAnswerNum());
        assertFalse(at(a, peer).isPencilShow(cell.getAnswerNum() - 1));
    }

    /** Undo takes back one note at a time, and a number placed over notes gives them back. */
    @Test
    public void undoAfterNotesTakesBackTheLastNoteAndRestoresNotesUnderANumber() {
        MainActivity a = newGame();
        CellData cell = empty(a, 0);
        int first = cell.getAnswerNum();
        a.viewModel.setPencil(true);
        // The same number goes into the same cell twice, first as a note and then as the placed
        // number.
        fill(a, cell, first);
        a.viewModel.setPencil(false);
        fill(a, cell, first);
        assertEquals(first, at(a, cell).getFilledNum());
        // Undo is last in, first out. The first undo lifts the number and shows the note under it
        // again. The second undo removes the note itself.
        a.viewModel.undoMove();
        assertEquals(0, at(a, cell).getFilledNum());
        assertTrue(at(a, cell).isPencilShow(first - 1));
        a.viewModel.undoMove();
        assertFalse(at(a, cell).isPencilShow(first - 1));
    }

    /** The game is won only when every open cell holds its answer; a wrong last number is no win. */
    @Test
    public void aFullBoardWithAWrongNumberIsNoWin() {
        MainActivity a = newGame();
        // A second unsolved cell exists only while at least two remain, so the loop stops with
        // exactly one open cell left.
        while (empty(a, 1) != null) {
            CellData cell = empty(a, 0);
            fill(a, cell, cell.getAnswerNum());
        }
        CellData last = empty(a, 0);
        // The board is now full, but one number is not its answer.
        fill(a, last, wrong(last));
        assertFalse(a.sudokuControl.getGameData().isGameFinished());
        fill(a, last, last.getAnswerNum());
        assertTrue(a.sudokuControl.getGameData().isGameFinished());
    }

    /** Restart empties the board and clears mistakes and time. */
    @Test
    public void restartClearsMovesMistakesAndTime() {
        MainActivity a = newGame();
        CellData cell = empty(a, 0);
        // One mistake is made, so restart has a filled cell and a mistake count to clear.
        fill(a, cell, wrong(cell));
        a.viewModel.restartGame();
        GameData game = a.sudokuControl.getGameData();
        assertEquals(0, at(a, cell).getFilledNum());
        assertEquals(0, game.getMistake());
        assertEquals(0, game.getTime());
    }

    /** Givens can't be overwritten or erased, and a lost game takes no more input. */
    @Test
    public void givensAndALostGameTakeNoInput() {
        MainActivity a = newGame();
        CellData given = null;
        for (CellData cell : a.sudokuControl.getGameData().getCellDataList()) {
            if (!cell.isCanEdit()) {
                given = cell;
            }
        }
        // A wrong number on a given must neither change it nor count as a mistake (checked below).
        fill(a, given, wrong(given));
        int kept = at(a, given).getFilledNum();
        a.sudokuControl.dispatchAction(SudokuControl.Action.ERASE, new ActionParams());
        assertEquals(kept, at(a, given).getFilledNum());
        assertNotEquals(wrong(given), at(a, given).getFilledNum());
        assertEquals(0, a.sudokuControl.getGameData().getMistake());
        // Three wrong numbers reach the mistake limit and end the game. Cells filled wrong still
        // do not hold their answer, so index i picks a new untouched cell each round.
        for (int i = 0; i < 3; i++) {
            CellData cell = empty(a, i);
            fill(a, cell, wrong(cell));
        }
        // Index 3 passes over the three cells filled wrong above and lands on an untouched one.
        CellData open = empty(a, 3);
        fill(a, open, open.getAnswerNum());
        // After the loss, even the right answer is not taken.
        assertEquals(0, at(a, open).getFilledNum());
    }

    /** Hard games get no smart-hint pages: the hint goes straight into the cell. */
    @Test
    public void aboveMediumAHintFillsTheCellAtOnce() {
        MainActivity a = screen.open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        int hints = props.getCount(PropsType.HINT);
        CellData cell = empty(a, 0);
        // The cell first holds a wrong number, and the hint must replace it with the answer while
        // spending exactly one hint.
        fill(a, cell, wrong(cell));
        a.viewModel.requestSmartHint();
        CellData now = a.sudokuControl.getBoard().getCell(cell.getRow(), cell.getCol());
        assertEquals(now.getAnswerNum(), now.getFilledNum());
        assertEquals(hints - 1, props.getCount(PropsType.HINT));
    }
}
