/*
 * Robolectric tests of the settings screen, opened from a BaseActivity the way the game's gear
 * opens it and reached through its data binding. Each test flips or taps one item, then looks for
 * the effect where another part of the app reads it: the result screen, the game's mistake rule,
 * the reminders, the started activities and dialogs, the guide pages, and the delete-account flow.
 * Stored values go through the PrefsManager from ServiceLocator, so a setting made here is visible
 * to screens built later in the same test.
 */
package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.notification.AlarmUtils;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.ActivitySettingBinding;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.statistics.view.StatisticsActivity;
import com.minovex.module.common.BaseActivity;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.ui.dialog.ExitDialog;
import com.minovex.ui.dialog.ThemeDialog;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** The settings screen as the game's gear opens it. */
    private static ActivitySettingBinding openSettings() {
        // The activity only serves as a launcher; its next started intent is captured below.
        BaseActivity game = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SettingActivity.start(game, "game_scr");
        // Built from the intent SettingActivity.start produced, so the settings screen gets the
        // same extras the game passes, including its "game_scr" source.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The first child of the content view is the inflated layout root;
        // DataBindingUtil.getBinding returns null if that view is not bound.
        return DataBindingUtil.getBinding(((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Every switch row includes the same layout, so one id finds the switch inside any row.
     */
    private static CompoundButton toggle(View item) {
        return item.findViewById(R.id.settingToggle);
    }

    /**
     * Turning "show time" off is saved under the key the game reads: the next won game's result
     * screen shows the difficulty alone, and the switch is still off when settings open again.
     */
    @Test
    public void showTimeOffReachesTheResultScreenAndSurvivesARestart() {
        CompoundButton showTime = toggle(openSettings().showTimeItem);
        // Show time starts checked; the click below turns it off and stores it.
        assertTrue(showTime.isChecked());
        showTime.performClick();

        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class,
                GameResultTest.resultIntent(GameResultTest.win(GameType.NORMAL, GameMode.EASY, 60), false)).setup().get();
        // Idling runs the posted layout work before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        View info = result.findViewById(R.id.gameInfoView);
        assertEquals(View.GONE, info.findViewById(R.id.secondInfoGroup).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.scoreInfoLayout).getVisibility());

        // A fresh settings activity reads the stored value, so this checks the saved state rather
        // than the old switch.
        assertFalse(toggle(openSettings().showTimeItem).isChecked());
    }

    /** Mistakes limit off in the settings: the next game goes on past three mistakes and is not lost. */
    @Test
    public void mistakesLimitOffKeepsTheNextGameGoing() {
        CompoundButton limit = toggle(openSettings().mistakesLimitItem);
        assertTrue(limit.isChecked());
        limit.performClick();

        GameScreen.returningUser();
        MainActivity game = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        // Four wrong entries, one more than the three-mistake limit that would otherwise end the
        // game.
        for (int i = 0; i < 4; i++) {
            CellData cell = GameScreen.empty(game, i);
            GameScreen.fill(game, cell, GameScreen.wrong(cell));
        }
        // Pending main-thread work runs before the game data is read.
        shadowOf(Looper.getMainLooper()).idle();
        GameData data = game.sudokuControl.getGameData();
        assertEquals(4, data.getMistake());
        assertFalse(data.isDeath());
    }

    /** The notification switch is stored where the reminders look before they are set. */
    @Test
    public void notificationSwitchReachesTheReminders() {
        ActivitySettingBinding settings = openSettings();
        // The first click turns notifications off, and the second turns them back on, so both
        // stored states are checked.
        toggle(settings.notificationItem).performClick();
        assertTrue(AlarmUtils.isNotificationOff(settings.getRoot().getContext()));
        toggle(settings.notificationItem).performClick();
        assertFalse(AlarmUtils.isNotificationOff(settings.getRoot().getContext()));
    }

    /** Statistics, dark mode and quit open the statistics screen, the theme picker and the quit question. */
    @Test
    public void statisticsDarkModeAndQuitOpenWhatTheySay() {
        ActivitySettingBinding settings = openSettings();
        // Rows respond to clicks on their bgView, the same touch target used by each row below.
        settings.statisticsItem.findViewById(R.id.bgView).performClick();
        assertEquals(StatisticsActivity.class.getName(), shadowOf((Activity) settings.getRoot().getContext())
                .getNextStartedActivity().getComponent().getClassName());
        settings.darkModeItem.findViewById(R.id.bgView).performClick();
        // The dialogs open one after another, so the latest dialog is checked after each click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemeDialog);
        settings.quit.findViewById(R.id.bgView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    /** The title bar's back arrow closes the settings. */
    @Test
    public void titleBarBackClosesTheSettings() {
        ActivitySettingBinding settings = openSettings();
        // The back arrow sits in the toolbar's leftIconParent, and a click on it finishes the
        // settings activity.
        settings.toolbar.findViewById(R.id.leftIconParent).performClick();
        assertTrue(((Activity) settings.getRoot().getContext()).isFinishing());
    }

    /**
     * How to play, from the settings: three pages, a dot each; next turns them and closes on the
     * last, skip closes at once.
     */
    @Test
    public void howToPlayTurnsItsThreePages() {
        ActivitySettingBinding settings = openSettings();
        settings.guideItem.findViewById(R.id.bgView).performClick();
        Intent intent = shadowOf((Activity) settings.getRoot().getContext()).getNextStartedActivity();
        // The guide is built from the intent the settings row started.
        HowToPlayActivity guide = Robolectric.buildActivity(HowToPlayActivity.class, intent).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.pageIndicator)).getChildCount());
        guide.findViewById(R.id.nextImage).performClick();
        // Two clicks move the pager from page 0 to page 2, the last one.
        guide.findViewById(R.id.nextImage).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertFalse(guide.isFinishing());
        // A next click on the last page finishes the guide instead of turning.
        guide.findViewById(R.id.nextImage).performClick();
        assertTrue(guide.isFinishing());

        // The same intent opens a fresh guide, so skip is tried from the first page.
        HowToPlayActivity skipped = Robolectric.buildActivity(HowToPlayActivity.class, intent).setup().get();
        skipped.findViewById(R.id.skipText).performClick();
        assertTrue(skipped.isFinishing());
    }

    /**
     * Delete account asks first; when the account server can't be reached the player is told and
     * the games on the device stay.
     */
    @Test
    public void deleteAccountWithoutServerTellsAndKeepsTheData() {
        // The win count is set beforehand so the last assertion can show it was kept.
        ServiceLocator.get(PrefsManager.class).putIntByResId(R.string.key_player_win_count, 4);
        ActivitySettingBinding settings = openSettings();
        settings.outLogin.findViewById(R.id.bgView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming closes the question before the delete request starts.
        confirm.findViewById(R.id.outLoginBtn).performClick();
        assertFalse(confirm.isShowing());
        String fail = settings.getRoot().getContext().getString(R.string.label_delete_account_fail);
        // Polls up to 500 times. Each round advances the main looper 10 ms and parks the test
        // thread 10 ms, so background work has about five seconds to post its toast. With no
        // toast, the next line fails on null.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        // The toast uses a custom view, so its text is read from toastTv.
        TextView told = ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv);
        assertEquals(fail, told.getText().toString());
        // Still 4: the failed delete leaves the stored win count alone.
        assertEquals(4, ServiceLocator.get(PrefsManager.class).getIntByResId(R.string.key_player_win_count, 0));
    }
}
