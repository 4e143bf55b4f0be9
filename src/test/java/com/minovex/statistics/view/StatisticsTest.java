package com.minovex.statistics.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.di.module.DatabaseModule;
import com.minovex.module.common.BaseActivity;
import com.minovex.stats.WinRecorder;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Saves a won game the way the game screen does at its end. */
    private static void win(GameMode mode, int seconds, int mistakes) {
        // The same database the app uses, built on the test application.
        SudokuGameDataBase db = new DatabaseModule().provideDatabase(RuntimeEnvironment.getApplication());
        GameData game = new GameData();
        game.setGameType(GameType.NORMAL);
        game.setGameMode(mode);
        game.setTime(seconds);
        game.setMistake(mistakes);
        game.setGameFinished(true);
        // blockingFirst waits for the save, so the statistics page reads this game.
        new SudokuRepository(db.sudokuGameDao(), db.dcDao(), ServiceLocator.get(PrefsManager.class))
                .saveWinGameAsync(game).blockingFirst();
        // The win is also recorded apart from the saved game, as the game screen does.
        ServiceLocator.get(WinRecorder.class).recordWin(mode, GameType.NORMAL);
    }

    /** Statistics as the result screen opens them, with the page of the shown mode once loaded. */
    private static ViewGroup openShownPage() {
        BaseActivity result = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The result screen asks to start statistics. The captured intent is then replayed to
        // build that screen.
        StatisticsActivity.start(result, "game_win_scr");
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Pages load asynchronously. The loop polls up to 500 rounds, about 5 s, until the adapter
        // has pages and the current one is bound.
        for (int i = 0; i < 500 && (pager.getAdapter().getItemCount() == 0
                || pages.findViewHolderForAdapterPosition(pager.getCurrentItem()) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives background threads time, while idleFor only advances the
            // looper's clock.
            LockSupport.parkNanos(10_000_000);
        }
        // If the page never bound, this fails on a null holder.
        return (ViewGroup) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /** Value and rank of each row of the shown mode. */
    private static List<String> shownRows(ViewGroup page) {
        List<String> rows = new ArrayList<>();
        // Each child of the page is one statistic row.
        for (int i = 0; i < page.getChildCount(); i++) {
            View row = page.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.statisticValueText)).getText() + " "
                    + ((TextView) row.findViewById(R.id.statisticRankText)).getText());
        }
        return rows;
    }

    /**
     * Statistics opened from the result screen show the mode last played with its recorded games:
     * wins, perfect wins (no mistake), best streak and best time, each with its rank by the
     * mode's thresholds (a medium game in 200 s is in the top 1 %).
     */
    @Test
    public void showsTheRecordedGamesOfTheLastMode() {
        win(GameMode.MEDIUM, 300, 2);
        win(GameMode.MEDIUM, 200, 0);
        // Two medium wins: 2 wins, 1 perfect (0 mistakes), a best streak of 2, and a best time of
        // 200 s shown as 03:20, the only row ranked.
        assertEquals(List.of("2 ", "1 ", "2 ", "03:20 Top 1%"), shownRows(openShownPage()));
    }

    /** A tap on a difficulty tab turns the pages to that difficulty, not to the first page. */
    @Test
    public void tappingATabShowsItsPage() {
        View screen = openShownPage().getRootView();
        RecyclerView tabs = screen.findViewById(R.id.modelListV);
        // Position 2 is not the current page, so a click that fell back to the first page would
        // fail.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager2) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * A game won after the last visit shows as "+1" on wins, perfect wins and best streak (the
     * visit is stored in milliseconds, the game in seconds: the stored visit is moved back a
     * second instead of waiting one).
     */
    @Test
    public void showsWhatGrewSinceTheLastVisit() {
        // The first visit stores the last-open time.
        openShownPage();
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        prefs.putLong("statistic_last_open_date", prefs.getLong("statistic_last_open_date", -1) - 1000);
        win(GameMode.MEDIUM, 200, 0);
        ViewGroup page = openShownPage();
        List<String> since = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            since.add(((TextView) page.getChildAt(i).findViewById(R.id.statisticSinceText)).getText().toString());
        }
        // Best time shows no growth mark.
        assertEquals(List.of("+1", "+1", "+1", ""), since);
    }
}
