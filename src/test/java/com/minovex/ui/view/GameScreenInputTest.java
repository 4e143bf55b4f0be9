package com.minovex.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.common.eventbus.ThemeManager;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.CellData;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.theme.ThemeUtils;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The board, the number pad and the function bar inside the running game screen. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class GameScreenInputTest {

    /**
     * A tap selects the cell; the board draws it, its row, column and box, and the cells of its digit each in
     * their theme colour, in the light theme and again after the switch to the dark one.
     */
    @Test
    public void tapSelectsCellAndBoardHighlightsItInBothThemes() {
        // Every cell is a given or open here: the game is freshly laid, so nothing is filled yet.
        GameScreen s = GameScreen.open();
        int[] given = s.givenCell();
        int row = given[0], col = given[1], digit = s.cell(row, col).getAnswerNum();
        int[] same = null, other = null;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Peers share the row, the column or the 3×3 box. For (4, 7) the box is rows 3–5
                // and columns 6–8.
                boolean peer = r == row || c == col || (r / 3 == row / 3 && c / 3 == col / 3);
                // same is the last non-peer given with the selected digit. It stays null if the
                // digit's other givens are all peers.
                if (!peer && !s.cell(r, c).isCanEdit() && s.cell(r, c).getAnswerNum() == digit) {
                    same = new int[]{r, c};
                } else if (!peer && s.cell(r, c).getFilledNum() != digit && (s.cell(r, c).isCanEdit() || s.cell(r, c).getAnswerNum() != digit)) {
                    other = new int[]{r, c};
                }
            }
        }
        s.tapCell(row, col);
        int lightSelect = 0;
        for (int pass = 0; pass < 2; pass++) {
            assertEquals("pass " + pass, ThemeColors.getSelectColorAlt(), s.background(row, col));
            // A shift of 4 columns always leaves the box, so this checks a row peer that is not a
            // box peer.
            assertEquals("pass " + pass, ThemeColors.getDefaultBgColor(), s.background(row, (col + 4) % 9));
            assertEquals(ThemeColors.getDefaultBgColor(), s.background((row + 4) % 9, col));
            // This checks a box peer in another row and column, wrapping within the box: (4, 7)
            // gives (5, 8), and (5, 8) gives (3, 6).
            assertEquals(ThemeColors.getDefaultBgColor(), s.background(row / 3 * 3 + (row + 1) % 3, col / 3 * 3 + (col + 1) % 3));
            if (same != null) {
                assertEquals(ThemeColors.getSelectColor(), s.background(same[0], same[1]));
            }
            assertEquals(ThemeColors.getStrongBgColor(), s.background(other[0], other[1]));
            if (pass == 0) {
                // The light colour is kept so the last assert can show the theme really changed.
                // Without it, pass 1 could just repeat pass 0.
                lightSelect = ThemeColors.getSelectColorAlt();
                ThemeManager.getInstance().setTheme(s.activity, ThemeUtils.darkTheme);
                GameScreen.idle();
            }
        }
        assertNotEquals(lightSelect, ThemeColors.getSelectColorAlt());
    }

    /**
     * A digit on the pad goes into the selected cell; with the pencil switched on, a digit is a note in the
     * cell, which the board draws.
     */
    @Test
    public void padEntersValueAndNoteIntoSelectedCell() {
        GameScreen s = GameScreen.open();
        int[] a = s.openCell(0);
        int answer = s.cell(a[0], a[1]).getAnswerNum();
        s.tapCell(a[0], a[1]);
        s.pressKey(answer);
        assertEquals(answer, s.cell(a[0], a[1]).getFilledNum());

        // Cell a is filled now, so openCell gives a different cell.
        int[] b = s.openCell(0);
        s.tapCell(b[0], b[1]);
        // This checks that the cell draws no text before the note, so the note below is the only
        // text.
        assertEquals(List.of(), s.texts(b[0], b[1]));
        View pencil = s.activity.findViewById(R.id.pencilArea);
        s.tap(pencil, pencil.getWidth() / 2f, pencil.getHeight() / 2f);
        int note = s.cell(b[0], b[1]).getAnswerNum();
        s.pressKey(note);
        CellData cell = s.cell(b[0], b[1]);
        assertEquals(0, cell.getFilledNum());
        assertTrue(cell.isPencilShow(note - 1));
        assertEquals(List.of(String.valueOf(note)), s.texts(b[0], b[1]));
    }

    /** A digit placed nine times greys its key out; the key takes no more presses. */
    @Test
    public void numberUsedNineTimesIsShownDone() {
        GameScreen s = GameScreen.open();
        // Both calls give the same cell.
        int digit = s.cell(s.openCell(0)[0], s.openCell(0)[1]).getAnswerNum();
        assertEquals(1f, s.keys.get(digit - 1).getAlpha(), 0f);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Every open cell of the digit gets it, which with the givens makes nine.
                if (s.cell(r, c).isCanEdit() && s.cell(r, c).getAnswerNum() == digit) {
                    s.tapCell(r, c);
                    s.pressKey(digit);
                }
            }
        }
        assertEquals(0.7f, s.keys.get(digit - 1).getAlpha(), 0f);
        // The cell's answer is not the digit, so a pressed key would enter a wrong digit.
        int[] open = s.openCell(digit);
        s.tapCell(open[0], open[1]);
        s.pressKey(digit);
        assertEquals(0, s.cell(open[0], open[1]).getFilledNum());
    }

    /**
     * The function bar: undo takes back an entry, erase clears a digit, fast pencil (hard games) notes every
     * open cell, the hint fills the selected cell.
     */
    @Test
    public void functionBarUndoEraseFastPencilAndHintAct() {
        GameScreen s = GameScreen.open(GameMode.HARD);
        int[] a = s.openCell(0);
        // This is a digit in 1–9 other than the answer: 9 gives 1, and 4 gives 5.
        int wrong = s.cell(a[0], a[1]).getAnswerNum() % 9 + 1;
        s.tapCell(a[0], a[1]);
        s.pressKey(wrong);
        assertEquals(wrong, s.cell(a[0], a[1]).getFilledNum());
        s.pressView(R.id.undoClickArea);
        assertEquals(0, s.cell(a[0], a[1]).getFilledNum());
        // The cell is still selected after undo, so no second tap is needed.
        s.pressKey(wrong);
        s.pressView(R.id.eraseClickArea);
        assertEquals(0, s.cell(a[0], a[1]).getFilledNum());

        // A fast pencil the player holds, as a rewarded ad gives one.
        ServiceLocator.get(PropsManager.class).setCount(PropsType.FAST_PENCIL, 1);
        s.pressView(R.id.fastPencilFl);
        int[] b = s.openCell(0);
        assertTrue(s.cell(b[0], b[1]).existPencil());
        assertTrue(s.cell(b[0], b[1]).isPencilShow(s.cell(b[0], b[1]).getAnswerNum() - 1));

        // The hint goes to cell a, which is still the selected cell.
        s.pressView(R.id.hintView);
        assertEquals(s.cell(a[0], a[1]).getAnswerNum(), s.cell(a[0], a[1]).getFilledNum());
    }

    /** Holding a finger on a cell for a second shows the magnifier over it. */
    @Test
    public void longPressShowsMagnifier() {
        GameScreen s = GameScreen.open();
        View magnifier = s.activity.findViewById(R.id.magnifierView);
        int before = GameScreen.drawn(magnifier);
        RectF rect = s.rect(4, 4);
        s.touch(s.board, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        // No ACTION_UP is sent; 1100 ms passes the one-second hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1f, magnifier.getAlpha(), 0f);
        assertTrue(GameScreen.drawn(magnifier) > before);
        // The magnifier is centred over the cell: with left 100, a cell 40 wide and a magnifier
        // 120 wide, this gives 60.
        assertEquals(rect.left - (magnifier.getWidth() - rect.width()) / 2f, magnifier.getTranslationX(), 1f);
    }

    /** Tapping a digit makes every cell of that digit bounce on the overlay; the bounce ends. */
    @Test
    public void tappedDigitBouncesItsCells() {
        GameScreen s = GameScreen.open();
        View overlay = s.activity.findViewById(R.id.animView);
        int idle = GameScreen.drawn(overlay);
        int[] given = s.givenCell();
        RectF rect = s.rect(given[0], given[1]);
        // touch, not tap, so no idle runs before the first draw of the overlay.
        s.touch(s.board, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        s.touch(s.board, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        assertTrue(GameScreen.drawn(overlay) > idle);
        // After 3 s the bounce has ended, so the overlay draws as much as before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(idle, GameScreen.drawn(overlay));
    }

    /** Two fingers spreading from 100 to 200 px zoom the board twice; the animation overlay follows the zoom. */
    @Test
    public void pinchZoomsBoardAndOverlayFollows() {
        GameScreen s = GameScreen.open();
        float x = s.board.getWidth() / 2f, y = s.board.getHeight() / 2f;
        s.pinch(MotionEvent.ACTION_DOWN, 1, x, y, 0);
        // The second finger has index 1; the fingers move from 0 px to 100 px apart.
        s.pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 50);
        // The spread goes from 100 to 200 px, so the scale is 2.
        s.pinch(MotionEvent.ACTION_MOVE, 2, x, y, 100);
        assertEquals(2f, s.board.getSudokuScaled(), 0.01f);
        float[] values = new float[9];
        // The overlay's last concat matrix is kept and read.
        s.activity.findViewById(R.id.animView).draw(new Canvas() {
            @Override
            public void concat(Matrix matrix) {
                matrix.getValues(values);
            }
        });
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(s.board.getSudokuTranslateX() * 2f, values[Matrix.MTRANS_X], 0.5f);
    }

    /** Holding a pad key puts its digit first: each cell tapped afterwards gets that digit. */
    @Test
    public void heldKeyPutsNumberFirstAndTapsFillIt() {
        GameScreen s = GameScreen.open();
        int[] a = s.openCell(0);
        int digit = s.cell(a[0], a[1]).getAnswerNum();
        NumberInputView2 key = s.keys.get(digit - 1);
        s.touch(key, MotionEvent.ACTION_DOWN, key.getWidth() / 2f, key.getHeight() / 2f);
        // The key is held 2 s before release, so this is a long press, not a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        s.touch(key, MotionEvent.ACTION_UP, key.getWidth() / 2f, key.getHeight() / 2f);
        GameScreen.idle();
        s.tapCell(a[0], a[1]);
        assertEquals(digit, s.cell(a[0], a[1]).getFilledNum());
        // b's answer is not the digit, yet the held digit still fills it.
        int[] b = s.openCell(digit);
        s.tapCell(b[0], b[1]);
        assertEquals(digit, s.cell(b[0], b[1]).getFilledNum());
    }

    /** Filling the last open cell of a row flashes the whole row, out to its far end, and the flash ends. */
    @Test
    public void completedRowFlashes() {
        GameScreen s = GameScreen.open();
        // open starts above 9, so the first row with the fewest open cells wins. Row 0 stays if no
        // row has any.
        int row = 0, open = 10;
        for (int r = 0; r < 9; r++) {
            int n = 0;
            for (int c = 0; c < 9; c++) {
                n += s.cell(r, c).isCanEdit() ? 1 : 0;
            }
            if (n > 0 && n < open) {
                row = r;
                open = n;
            }
        }
        int last = -1;
        // Every open cell but the rightmost, last, is filled with its answer.
        for (int c = 0; c < 9; c++) {
            if (s.cell(row, c).isCanEdit()) {
                if (last >= 0) {
                    s.tapCell(row, last);
                    s.pressKey(s.cell(row, last).getAnswerNum());
                }
                last = c;
            }
        }
        int digit = s.cell(row, last).getAnswerNum();
        // The far end is column 8 when last lies in columns 0–4, else column 0.
        int far = last < 5 ? 8 : 0;
        // The loop steps inward past a cell whose answer is the placed digit. The first round only
        // rechecks the same column.
        for (int c = 0; s.cell(row, far).getAnswerNum() == digit; c++) {
            far = last < 5 ? 8 - c : c;
        }
        s.tapCell(row, last);
        s.pressKey(digit);
        // One task at a time: a single idleFor can run a cell's whole 300 ms pulse between two draws.
        long end = System.currentTimeMillis() + 30_000;
        while (!flashing(s, row, far) && System.currentTimeMillis() < end) {
            // The test waits 10 ms of real time only when nothing is queued, giving other threads
            // time to post work.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                LockSupport.parkNanos(10_000_000);
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(flashing(s, row, far));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(flashing(s, row, far));
    }

    /** Whether the board lays a part-transparent flash over the cell. */
    private static boolean flashing(GameScreen s, int row, int col) {
        RectF rect = s.rect(row, col);
        boolean[] seen = {false};
        s.board.draw(new Canvas() {
            @Override
            public void drawRect(RectF fill, android.graphics.Paint paint) {
                int alpha = android.graphics.Color.alpha(paint.getColor());
                // Alpha must lie strictly between 0 and 255: opaque cell fills and clear paints do
                // not count.
                seen[0] |= fill.contains(rect.centerX(), rect.centerY()) && alpha > 0 && alpha < 255;
            }
        });
        return seen[0];
    }
}
