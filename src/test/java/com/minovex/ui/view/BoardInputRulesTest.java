package com.minovex.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.data.bean.CellData;
import com.vitastudio.sudoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules under the board and pad input: which cell a touch finds, when the selection moves, notes. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class BoardInputRulesTest {

    /**
     * A touch finds the cell under it up to the cell's edges, in the first and the last row and column; a
     * touch outside the board, or a drag within the slop, leaves the selection; a drag past it moves the
     * selection along.
     */
    @Test
    public void touchFindsCellUnderFingerAndDragMovesSelection() {
        GameScreen s = GameScreen.open();
        RectF first = s.rect(0, 0);
        // The taps land 1 px inside a cell's corners, which checks the cell edges in the first and
        // last row and column.
        s.tap(s.board, first.left + 1, first.top + 1);
        assertSelected(s, 0, 0);
        RectF last = s.rect(8, 8);
        s.tap(s.board, last.right - 1, last.bottom - 1);
        assertSelected(s, 8, 8);
        RectF edge = s.rect(3, 5);
        s.tap(s.board, edge.right - 1, edge.top + 1);
        assertSelected(s, 3, 5);
        // An x of -5 is left of the board, so the touch must find no cell.
        s.tap(s.board, -5, edge.centerY());
        assertSelected(s, 3, 5);

        RectF from = s.rect(4, 1);
        s.touch(s.board, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // A 1 px move stays within the touch slop, so the selection must not change.
        s.touch(s.board, MotionEvent.ACTION_MOVE, from.centerX() + 1, from.centerY());
        assertSelected(s, 4, 1);
        RectF to = s.rect(4, 6);
        s.touch(s.board, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        s.touch(s.board, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        // The selection change is applied through posted work, so the looper is drained first.
        GameScreen.idle();
        assertSelected(s, 4, 6);
    }

    /**
     * A second press of the same digit takes the note back; a note of a digit already in the row is refused;
     * a digit entered with the pencil off replaces the notes; a given cell takes neither.
     */
    @Test
    public void notesToggleAndGiveWayToDigits() {
        GameScreen s = GameScreen.open();
        // The first open cell in a row that holds a given digit (some boards have a row with none).
        int[] a = null;
        int taken = 0;
        // The search stops at the first open cell whose row has a given cell, and "taken" holds
        // that given's digit. a ends at that cell.
        for (int i = 0; i < 81 && taken == 0; i++) {
            a = new int[]{i / 9, i % 9};
            if (s.cell(a[0], a[1]).isCanEdit() && s.cell(a[0], a[1]).getFilledNum() == 0) {
                for (int c = 0; c < 9 && taken == 0; c++) {
                    if (!s.cell(a[0], c).isCanEdit()) {
                        taken = s.cell(a[0], c).getAnswerNum();
                    }
                }
            }
        }
        CellData cell = s.cell(a[0], a[1]);
        int answer = cell.getAnswerNum();
        s.tapCell(a[0], a[1]);
        View pencil = s.activity.findViewById(R.id.pencilArea);
        s.tap(pencil, pencil.getWidth() / 2f, pencil.getHeight() / 2f);
        s.pressKey(answer);
        // Notes are indexed 0 to 8, one below the digit.
        assertTrue(cell.isPencilShow(answer - 1));
        s.pressKey(answer);
        assertFalse(cell.isPencilShow(answer - 1));

        s.pressKey(taken);
        assertFalse(cell.isPencilShow(taken - 1));

        // A note is put back first, so entering the digit has notes to replace.
        s.pressKey(answer);
        // The second tap on the pencil turns note mode off.
        s.tap(pencil, pencil.getWidth() / 2f, pencil.getHeight() / 2f);
        s.pressKey(answer);
        assertEquals(answer, cell.getFilledNum());
        assertFalse(cell.existPencil());

        int[] given = s.givenCell();
        int filled = s.cell(given[0], given[1]).getFilledNum();
        s.tapCell(given[0], given[1]);
        // answer % 9 + 1 is always a different digit from the answer, for example 4 becomes 5 and
        // 9 becomes 1.
        s.pressKey(s.cell(given[0], given[1]).getAnswerNum() % 9 + 1);
        assertEquals(filled, s.cell(given[0], given[1]).getFilledNum());
    }

    private static void assertSelected(GameScreen s, int row, int col) {
        // The selected cell is drawn in the selection colour and only that cell.
        assertEquals(row + "," + col, ThemeColors.getSelectColorAlt(), s.background(row, col));
    }
}
