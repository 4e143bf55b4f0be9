package com.minovex.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.notification.PushPermissionDialog;
import com.minovex.crosshatching.CrossHatchingTeachActivity;
import com.minovex.crosshatching.dialog.CrossHatchingMasterDialog;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.module.common.BaseActivity;
import com.minovex.share.SudokuShareActivity;
import com.minovex.statistics.view.StatisticsActivity;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.dialog.GoogleReviewDialog;
import com.minovex.ui.dialog.NewGameWithStarDialog;
import com.minovex.ui.dialog.RateUsFeedbackDialog;
import com.vitastudio.sudoku.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameResultTest {

    /** A solved 9x9 board: upper case given, lower case filled by the player. */
    static String solvedQuestion() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Each row shifts by 3 and each band of three rows by one more, so every row,
                // column and box holds each letter once: row 0 starts at 'A', row 1 at 'D', row 2
                // at 'G', row 3 at (9 + 1) % 9 = 1, so 'B'.
                char digit = (char) ('A' + (r * 3 + r / 3 + c) % 9);
                // Only the nine diagonal cells (c == r) are lower case, so the board has exactly
                // nine player-filled cells.
                sb.append(c == r ? Character.toLowerCase(digit) : digit);
            }
        }
        return sb.toString();
    }

    static GameWin win(GameType type, GameMode mode, int seconds) {
        GameData data = new GameData();
        data.setGameType(type);
        data.setGameMode(mode);
        data.setSudokuType(SudokuType.NORMAL);
        data.setTime(seconds);
        // One mistake and auto-complete give the win non-default values.
        data.setMistake(1);
        GameWin win = GameWin.fromGameData(data, false, solvedQuestion());
        win.setAutoComplete(true);
        return win;
    }

    /** The intent the game screen builds on a win. */
    static Intent resultIntent(GameWin win, boolean showRate) {
        // A plain activity hosts start(); the intent it starts is taken back and used to build the
        // result screen.
        BaseActivity game = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View board = new View(game);
        // Laid out to 600x600 so the board view handed to start has a non-zero size.
        board.layout(0, 0, 600, 600);
        GameResultActivity.start(game, win, board, showRate);
        // getNextStartedActivity removes the intent from the queue, so each call sees a newer
        // start.
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * A won normal game's result screen shows its difficulty and time, and its buttons lead where
     * they say: home back to the home screen with the mode, the statistics link to statistics.
     */
    @Test
    public void wonGameShowsTimeAndButtonsLeadOn() {
        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.HARD, 125), false)).setup().get();
        // Runs the screen's posted setup before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        View info = result.findViewById(R.id.gameInfoView);
        // 125 seconds is 2 minutes 5 seconds, shown zero-padded as "02:05".
        assertEquals("02:05", ((TextView) info.findViewById(R.id.secondInfoValue)).getText().toString());

        info.findViewById(R.id.statisticTv).performClick();
        assertEquals(StatisticsActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        result.findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeRoute.HomeNormalBackMsg msg = (HomeRoute.HomeNormalBackMsg) home.getSerializableExtra("homeMsg");
        assertEquals(GameMode.HARD, msg.mode);
        assertTrue(result.isFinishing());
    }

    /**
     * Continue goes on per game kind: a normal game offers the new-game picker, a daily challenge
     * goes back to its calendar at the won day.
     */
    @Test
    public void continueLeadsOnPerGameKind() {
        GameResultActivity normal = Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.EASY, 60), false)).setup().get();
        normal.findViewById(R.id.continueButton).performClick();
        // The picker dialog is shown from a posted task, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewGameWithStarDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        GameData dc = new GameData();
        dc.setGameType(GameType.DC);
        dc.setGameMode(GameMode.MEDIUM);
        dc.setSudokuType(SudokuType.NORMAL);
        dc.setDcDate("03/14/2026");
        GameWin dcWin = GameWin.fromGameData(dc, false, solvedQuestion());
        GameResultActivity daily = Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(dcWin, false)).setup().get();
        daily.findViewById(R.id.continueButton).performClick();
        Intent calendar = shadowOf(daily).getNextStartedActivity();
        assertEquals(DcActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(dcWin.getDateTime(), calendar.getSerializableExtra("dateTime"));
        assertTrue(daily.isFinishing());
    }

    /**
     * When the game has flagged the cross-hatching tip, it comes after the entry animation and its
     * button opens the teaching level, whose board walks through the three cross-hatching pages.
     */
    @Test
    public void crossHatchingTipOpensTheTeachingLevel() {
        // Set before the screen starts; the tip shows only while this flag is true.
        ServiceLocator.get(PrefsManager.class).putBoolean("is_can_show_cross_hatching_teach", true);
        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.EASY, 60), false)).setup().get();
        // Three seconds of looper time cover the entry animation that comes before the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof CrossHatchingMasterDialog);
        tip.findViewById(R.id.closeBtn).performClick();
        // Closing the tip clears the flag, so it does not show again, and starts the teaching
        // level.
        assertFalse(CrossHatchingMasterDialog.canShowTeach());
        Intent teach = shadowOf(result).getNextStartedActivity();
        assertEquals(CrossHatchingTeachActivity.class.getName(), teach.getComponent().getClassName());

        CrossHatchingTeachActivity level = Robolectric.buildActivity(CrossHatchingTeachActivity.class, teach).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pages = level.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertFalse(level.isFinishing());
    }

    /**
     * The rating prompt follows the entry animation at the first win (before the game has ever
     * judged cross-hatching), and once it was offered it never comes again.
     */
    @Test
    public void rateUsAtFirstWinOnlyOnce() {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // A win count of 1 makes this the first win.
        prefs.putIntByResId(R.string.key_player_win_count, 1);
        Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.EASY, 60), true)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof GoogleReviewDialog);
        rate.findViewById(R.id.yesButton).performClick();
        assertFalse(rate.isShowing());

        Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.EASY, 60), true)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second result screen shows no new dialog, so the latest one is still the first
        // prompt.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /** Only the third win asks for the notification permission; its OK asks the system for it. */
    @Test
    public void thirdWinAsksForTheNotificationPermission() {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // Two wins: no permission prompt yet.
        prefs.putInt("sudoku_win_count", 2);
        Robolectric.buildActivity(GameResultActivity.class, resultIntent(win(GameType.NORMAL, GameMode.EASY, 60), false)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PushPermissionDialog);

        prefs.putInt("sudoku_win_count", 3);
        // notifications off, as on Android 13 before the permission is given
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        GameResultActivity third = Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.EASY, 60), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PushPermissionDialog);
        ask.findViewById(R.id.okBtn).performClick();
        assertFalse(ask.isShowing());
        assertArrayEquals(new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(third).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Share on the result screen opens the share card of the won puzzle; its share button hands
     * a picture of the card to the system share sheet through the app's FileProvider.
     */
    @Test
    public void shareHandsThePuzzleImageToTheShareSheet() {
        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class,
                resultIntent(win(GameType.NORMAL, GameMode.EXPERT, 60), false)).setup().get();
        result.findViewById(R.id.shareButton).performClick();
        Intent shareScreen = shadowOf(result).getNextStartedActivity();
        SudokuShareActivity share = Robolectric.buildActivity(SudokuShareActivity.class, shareScreen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.primevalShare).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".fileprovider"; the content path
        // /share/shareImgFile.png maps to files/file/shareImgFile.png, which the next line
        // decodes.
        assertEquals(share.getPackageName() + ".fileprovider", image.getAuthority());
        assertEquals("/share/shareImgFile.png", image.getPath());
        assertNotNull(BitmapFactory.decodeFile(share.getFilesDir() + "/file/shareImgFile.png"));
    }

    /**
     * The rating dialog of test builds: stars one to four open the feedback form, the fifth star
     * sends the player to the store page and counts as rated.
     */
    @Test
    public void feedbackStarsLeadToTheFormOrTheStore() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RateUsFeedbackDialog dialog = new RateUsFeedbackDialog(screen, "game_win_scr");
        dialog.show();
        // Star 3 stands for stars one to four: the form appears and the dialog stays open.
        dialog.findViewById(R.id.rate_us_star_3).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.input).getVisibility());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.rate_us_star_5).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(screen.getPackageName()));
        // 1 under key_is_rate marks the player as having rated.
        assertEquals(1, ServiceLocator.get(PrefsManager.class).getIntByResId(R.string.key_is_rate, 0));
    }
}
