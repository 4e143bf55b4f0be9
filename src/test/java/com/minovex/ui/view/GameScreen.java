package com.minovex.ui.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.bean.CellData;
import com.minovex.guide.GuideHelper;
import com.minovex.sudoku.GameMode;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.MainRoute;
import com.vitastudio.sudoku.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** The game screen as the home screen opens it for a returning player, driven by touches. */
final class GameScreen {
    final MainActivity activity;
    final SudokuView2 board;
    final SudokuInputLayout3 pad;
    final List<NumberInputView2> keys = new ArrayList<>();

    private GameScreen(MainActivity activity) {
        this.activity = activity;
        board = activity.findViewById(R.id.sudokuView);
        pad = activity.findViewById(R.id.inputLayout);
        // pressKey takes the key for digit n at index n - 1, so the pad's keys must come out of
        // this depth-first walk in the order 1 to 9.
        collectKeys(pad);
    }

    /** A new easy game from home: the player has made the user-type choice and done the guide before. */
    static GameScreen open() {
        return open(GameMode.EASY);
    }

    static GameScreen open(GameMode mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Both settings are written before the activity starts, so it reads them when it is
        // created.
        PreferenceUtils.putBoolean(app, "is_choose", false);
        ServiceLocator.get(GuideHelper.class).markGuideDone();
        MainRoute.startMainActivity(app, new MainRoute.NewGameMenuMsg(mode, false, "homepage_scr"), false);
        // The activity is built from the intent that startMainActivity left on the shadow
        // application.
        GameScreen screen = new GameScreen(Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get());
        // Up to 500 rounds: run the main looper, move Robolectric's clock 20 ms on, then give
        // other threads 20 ms of real time. That is about 10 s of real waiting before the assert
        // fails.
        for (int i = 0; i < 500 && screen.cell(0, 0) == null; i++) {
            idle();
            SystemClock.sleep(20);
            LockSupport.parkNanos(20_000_000);
        }
        assertNotNull("the game was laid on the board", screen.cell(0, 0));
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    CellData cell(int row, int col) {
        // The grid is null until the board has laid out, and a slot can be empty, so this gives
        // null rather than throwing.
        CellDrawable cell = board.getCellDrawGrid() == null ? null : board.getCellDrawGrid().get(row, col);
        return cell == null ? null : cell.getCellData();
    }

    /** {row, col} of the first given cell. */
    int[] givenCell() {
        // Index i is row i / 9 and column i % 9; i = 40 is (4, 4).
        for (int i = 0; i < 81; i++) {
            if (!cell(i / 9, i % 9).isCanEdit()) {
                return new int[]{i / 9, i % 9};
            }
        }
        throw new AssertionError("no given cell");
    }

    /** {row, col} of the first open cell whose answer is not excluded. */
    int[] openCell(int notAnswer) {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // A filled number of 0 is an empty cell. The tests pass 0 as notAnswer to take any
                // open cell.
                if (cell(r, c).isCanEdit() && cell(r, c).getFilledNum() == 0 && cell(r, c).getAnswerNum() != notAnswer) {
                    return new int[]{r, c};
                }
            }
        }
        throw new AssertionError("no open cell");
    }

    RectF rect(int row, int col) {
        return board.getCellDrawGrid().get(row, col).getRect();
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool, so it must not be touched after this.
        event.recycle();
    }

    /** A touch of one or two fingers either side of (x, y), each spread from it. */
    void pinch(int action, int fingers, float x, float y, float spread) {
        // Pointer ids equal their index. Finger 0 sits spread left of x and every other finger
        // spread right, so two fingers are 2 × spread apart: 50 gives 100 px.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -spread : spread);
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        // A pointer-down action must carry the pointer's index shifted into it; the caller does
        // that.
        MotionEvent event = MotionEvent.obtain(now, now, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    void tap(View view, float x, float y) {
        // Down and up share a timestamp and the looper is not idled in between, so no long press
        // can start.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    void tapCell(int row, int col) {
        RectF rect = rect(row, col);
        tap(board, rect.centerX(), rect.centerY());
    }

    /** A finger press and release on the pad key of the number. */
    void pressKey(int number) {
        NumberInputView2 key = keys.get(number - 1);
        // dispatchTouchEvent takes coordinates local to the view, so this is the key's own centre.
        tap(key, key.getWidth() / 2f, key.getHeight() / 2f);
    }

    void pressView(int id) {
        // This skips the touch path and goes straight to the view's click handling.
        activity.findViewById(id).performClick();
        idle();
    }

    /** What the view draws, as Robolectric's canvas records it. */
    static ShadowLegacyCanvas draw(View view) {
        // Bitmap.createBitmap throws for a width or height of 0, as a view has before layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Shadow.extract(canvas);
    }

    /** How much the view draws: its recorded shapes, texts and bitmaps. */
    static int drawn(View view) {
        ShadowLegacyCanvas canvas = draw(view);
        // An empty description still splits into one line, so the count is never below 1. Callers
        // only compare counts.
        return canvas.getRectPaintHistoryCount() + canvas.getPathPaintHistoryCount() + canvas.getTextHistoryCount()
                + canvas.getDescription().split("\n").length;
    }

    /** The colour the board fills the cell with (its last opaque fill of the cell). */
    int background(int row, int col) {
        RectF rect = rect(row, col);
        // This is an array so the anonymous canvas can write to it.
        int[] color = {0};
        board.draw(new Canvas() {
            @Override
            public void drawRect(RectF fill, Paint paint) {
                // Only drawRect(RectF, Paint) is seen, and the last fill over the centre wins.
                // Transparent paints are skipped. The result is 0 if nothing matches.
                if (fill.contains(rect.centerX(), rect.centerY()) && Color.alpha(paint.getColor()) != 0) {
                    color[0] = paint.getColor();
                }
            }
        });
        return color[0];
    }

    /** The texts the board draws inside the cell. */
    List<String> texts(int row, int col) {
        RectF rect = rect(row, col);
        List<String> texts = new ArrayList<>();
        board.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // A text counts when its drawing origin, at the baseline, lies inside the cell.
                if (rect.contains(x, y)) {
                    texts.add(text);
                }
            }
        });
        return texts;
    }

    private void collectKeys(View view) {
        if (view instanceof NumberInputView2) {
            keys.add((NumberInputView2) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectKeys(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
