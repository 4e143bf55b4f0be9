package com.minovex.ui.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.animation.ShimmerFrameLayout;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.DayEntry;
import com.minovex.data.bean.DcGameData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.di.module.DatabaseModule;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.trophy.activity.DCTrophyActivity;
import com.minovex.trophy.adapter.TrophyAdapter;
import com.minovex.trophy.dialog.MedalDialog;
import com.minovex.trophy.model.CalendarItem;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.view.CalendarWidget;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DcActivityTest {

    private final DateTime first = DateTime.now().withDayOfMonth(1).withTimeAtStartOfDay();

    /**
     * The calendar opens on this month; a day picked on it and played starts that day's daily
     * challenge in the game screen, and the calendar closes.
     */
    @Test
    public void calendarShowsThisMonthAndPlaysThePickedDay() {
        MainRoute.DcBeginGameMsg msg = playFirstOfMonth();
        assertEquals(first.toLocalDate(), msg.date.toLocalDate());
    }

    /**
     * The day's game, once won (stored as the game screen stores a win), brings the calendar back
     * as the result screen does: the reward flies onto that day, which then shows as won.
     */
    @Test
    public void wonDayIsMarkedOnTheCalendar() {
        MainRoute.DcBeginGameMsg msg = playFirstOfMonth();
        GameData game = new GameData();
        game.setGameType(GameType.DC);
        game.setGameMode(msg.getMode());
        game.setDcDate(first.toString("MM/dd/yyyy"));
        game.setGameFinished(true);
        repository().saveWinGameAsync(game).blockingSubscribe();

        Activity result = Robolectric.buildActivity(Activity.class).create().get();
        DcActivity.startWithResult(result, first, true, true, "game_win_scr");
        Intent back = shadowOf(result).getNextStartedActivity();
        DcActivity activity = Robolectric.buildActivity(DcActivity.class, back).setup().get();
        waitFor(() -> {
            DayEntry entry = calendar(activity).findCell(first).getCalendarCellBean();
            return entry != null && entry.getEnabled();
        });
    }

    /**
     * Winning a month's last day completes it: after the reward flies onto the day, the calendar
     * shows that month's trophy sticker.
     */
    @Test
    public void wonLastDayShowsTheMonthSticker() {
        DateTime september = new DateTime(2023, 9, 1, 0, 0);
        saveWonMonth(september);
        Activity result = Robolectric.buildActivity(Activity.class).create().get();
        DcActivity.startWithResult(result, september.withDayOfMonth(30), true, true, "game_win_scr");
        Robolectric.buildActivity(DcActivity.class, shadowOf(result).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MedalDialog && ShadowDialog.getLatestDialog().isShowing());
        // Its flowers open on both sides: the right one is the left one mirrored.
        View rightFlower = ShadowDialog.getLatestDialog().findViewById(R.id.rightFlowerLottie);
        waitFor(() -> rightFlower.getScaleX() == -1f);
    }

    /**
     * The trophy room (the calendar's cup) lists one cup per month, newest first; a month with
     * every day won opens its sticker, and a month not yet won takes the calendar back to it.
     */
    @Test
    public void trophyRoomListsMonthCups() {
        DateTime start = new DateTime(2023, 9, 1, 0, 0);
        saveWonMonth(start);
        ActivityController<DcActivity> calendar = Robolectric.buildActivity(DcActivity.class,
                new Intent().putExtra("from", "homepage_scr")).setup();
        TextView month = calendar.get().findViewById(R.id.dcMonthText);
        waitFor(() -> month.getText().toString().equals(first.toString("MMM.yyyy")));
        calendar.get().findViewById(R.id.trophyImg).performClick();
        Intent trophyIntent = shadowOf(calendar.get()).getNextStartedActivityForResult().intent;

        ActivityController<DCTrophyActivity> room = Robolectric.buildActivity(DCTrophyActivity.class, trophyIntent).setup();
        RecyclerView cups = room.get().findViewById(R.id.listV);
        waitFor(() -> cups.getAdapter().getItemCount() > 1);
        TrophyAdapter adapter = (TrophyAdapter) cups.getAdapter();
        // The cups fade in and are then free to be recycled.
        assertTrue(cups.findViewHolderForAdapterPosition(0).isRecyclable());
        int last = adapter.getItemCount() - 1;
        CalendarItem september = adapter.getItem(last);
        assertEquals(start, september.getDateTime());
        assertTrue(september.isFilled());
        CalendarItem thisMonth = adapter.getItem(1);
        assertEquals(first.toLocalDate(), thisMonth.getDateTime().toLocalDate());
        assertFalse(thisMonth.isFilled());

        cups.scrollToPosition(last);
        waitFor(() -> cups.findViewHolderForAdapterPosition(last) != null);
        // The sticker opens; a shimmer sweeps over it after its entrance, and closing it stops the shimmer
        // (frames paced by the clock, so the running sweep can be seen).
        ShadowChoreographer.setPaused(true);
        cups.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rootBg).performClick();
        MedalDialog sticker = (MedalDialog) ShadowDialog.getLatestDialog();
        ShimmerFrameLayout shimmer = sticker.findViewById(R.id.activeMedalIvParent);
        waitFor(shimmer::isShimmerStarted);
        sticker.findViewById(R.id.closeBtn).performClick();
        assertFalse(sticker.isShowing());
        assertFalse(shimmer.isShimmerStarted());

        DateTime october = new DateTime(2023, 10, 1, 0, 0);
        cups.findViewHolderForAdapterPosition(last - 1).itemView.findViewById(R.id.rootBg).performClick();
        assertTrue(room.get().isFinishing());
        assertEquals(999, shadowOf(room.get()).getResultCode());
        shadowOf(calendar.get()).receiveResult(trophyIntent, 999, shadowOf(room.get()).getResultIntent());
        waitFor(() -> month.getText().toString().equals(october.toString("MMM.yyyy")));
    }

    private MainRoute.DcBeginGameMsg playFirstOfMonth() {
        DcActivity activity = Robolectric.buildActivity(DcActivity.class,
                new Intent().putExtra("from", "homepage_scr")).setup().get();
        TextView month = activity.findViewById(R.id.dcMonthText);
        waitFor(() -> month.getText().toString().equals(first.toString("MMM.yyyy")));

        calendar(activity).findCell(first).performClick();
        activity.findViewById(R.id.newGameBtn).performClick();
        waitFor(activity::isFinishing);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return (MainRoute.DcBeginGameMsg) MainRoute.getMainMsg(started);
    }

    /**
     * Stores every day of the month as a won daily challenge, as the game screen stores a win.
     */
    private static void saveWonMonth(DateTime month) {
        SudokuRepository repository = repository();
        for (int day = 1; day <= month.dayOfMonth().getMaximumValue(); day++) {
            DcGameData won = new DcGameData();
            won.setDate(month.withDayOfMonth(day).toString("MM/dd/yyyy"));
            won.setMode(GameMode.EASY);
            won.setSudokuType(SudokuType.NORMAL);
            won.setState(15);
            repository.saveStats(won);
            GameData game = new GameData();
            game.setGameType(GameType.DC);
            game.setGameMode(GameMode.EASY);
            game.setDcDate(won.getDate());
            game.setGameFinished(true);
            repository.saveWinGameAsync(game).blockingSubscribe();
        }
    }

    /**
     * The repository over the app's own database file, as the game screen saves through it.
     */
    private static SudokuRepository repository() {
        SudokuGameDataBase db = new DatabaseModule().provideDatabase(RuntimeEnvironment.getApplication());
        return new SudokuRepository(db.sudokuGameDao(), db.dcDao(), ServiceLocator.get(PrefsManager.class));
    }

    static CalendarWidget calendar(Activity activity) {
        RecyclerView pages = activity.findViewById(R.id.recyclerView);
        return pages.getChildAt(0).findViewById(R.id.calendar);
    }

    /**
     * Runs the main looper until the condition holds, giving background work up to five seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
