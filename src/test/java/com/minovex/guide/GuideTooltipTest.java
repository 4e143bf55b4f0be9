package com.minovex.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovex.guide.view.GuideSudokuView;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.SplashActivity;
import com.minovex.ui.view.ViewTooltip;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The new-user guide from the app's first start: its tooltips on the guide board. */
@RunWith(RobolectricTestRunner.class)
public class GuideTooltipTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ViewTooltip tooltipIn(View view) {
        // The search is depth-first and returns the first tooltip found.
        if (view instanceof ViewTooltip) return (ViewTooltip) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewTooltip found = tooltipIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void neverPlayedStartsTheGuideWhoseTooltipGoesWhenTheCellIsTappedAndWhichEndsInTheGame() {
        // The package's own launch intent has no auto-test category, so this is a normal first
        // start.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The consent dialog has shown by 4 s.
        idle(4000);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        idle(6000);
        // The splash opens home, then the guide's game over it (the latest start comes first).
        Intent guideGame = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), guideGame.getComponent().getClassName());
        // The second start is home, which lies under the game.
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        Activity game = Robolectric.buildActivity(MainActivity.class, guideGame).setup().get();
        idle(1000);

        ShadowDialog.getLatestDialog().findViewById(R.id.neverPlayBtn).performClick();
        GuideSudokuView board = game.findViewById(R.id.guideSudoku);
        // The guide's guideline keeps its default place on a screen this short, so the pad is drawn smaller.
        assertEquals(0.9f, game.findViewById(R.id.guideInput).getScaleX(), 0f);
        // The reveal runs, then the first frame of the board anchors the tooltip to the cell.
        idle(1000);
        // Robolectric does not draw views by itself, so a draw into an offscreen bitmap is forced.
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(1000);
        ViewTooltip tooltip = tooltipIn(game.getWindow().getDecorView());
        assertNotNull(tooltip);
        assertTrue(tooltip.isAttachedToWindow());
        assertEquals(View.VISIBLE, tooltip.getVisibility());
        assertEquals(1f, tooltip.getAlpha(), 0f);
        assertEquals(game.getString(R.string.guide_rule_row), ((TextView) tooltip.getChildAt(0)).getText().toString());

        // Step one asks for the open cell of row 0, (0, 2); tapping it ends the step and its tooltip fades out.
        long now = SystemClock.uptimeMillis();
        // x at 2.5/9 of the width is the centre of column 2, and y at 0.5/9 of the height is the
        // centre of row 0. On a 900 px board that is (250, 50).
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, board.getWidth() * 2.5f / 9, board.getHeight() * 0.5f / 9, 0));
        idle(1000);
        assertEquals(View.GONE, tooltip.getVisibility());

        // The rest of the guide: the row's missing 4 on the pad, then the column's open cell (4, 4) and its 5.
        View pad = game.findViewById(R.id.guideInput);
        pad.findViewById(R.id.numberKey4).performClick();
        idle(1000);
        // 4.5/9 on both axes is the centre of cell (4, 4).
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, board.getWidth() * 4.5f / 9, board.getHeight() * 4.5f / 9, 0));
        idle(1000);
        pad.findViewById(R.id.numberKey5).performClick();
        // After the praise the guide fades out and the easy game the splash asked for comes on the screen.
        View gamePad = game.findViewById(R.id.inputLayout);
        // This polls for up to 500 rounds of 20 ms looper time plus 10 ms real time, for work that
        // runs off the main looper.
        for (int i = 0; i < 500 && gamePad.findViewById(R.id.numberKey1) == null; i++) {
            idle(20);
            // idle only moves the looper clock, so a real pause lets background work go on.
            LockSupport.parkNanos(10_000_000);
        }
        assertNotNull(gamePad.findViewById(R.id.numberKey1));
        idle(2000);
        // Once it has faded, the guide board is gone from the layout.
        assertNull(game.findViewById(R.id.guideSudoku));
    }
}
