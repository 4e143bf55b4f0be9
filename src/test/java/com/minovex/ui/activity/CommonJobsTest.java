package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.minovex.ui.activity.GameScreen.empty;
import static com.minovex.ui.activity.GameScreen.fill;
import static com.minovex.ui.activity.GameScreen.wrong;
import static com.minovex.theme.ThemeSwitchTest.colorOf;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.PowerManager;

import com.minovex.ActivityTracker;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.common.utils.ScreenWakeLockManager;
import com.minovex.common.utils.SoundUtil;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.CellData;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.sudoku.GameMode;
import com.minovex.theme.ThemePreferenceStore;
import com.minovex.theme.ThemeUtils;
import com.minovex.ui.dialog.ThemeDialog;
import com.vitastudio.sudoku.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app-wide helpers as the app starts them (App, ActivityTracker, SdkInitializer) and the game
 * screen uses them: theme switch, sound effects, keep-screen-on and fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    private final GameScreen screen = new GameScreen();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test so each screen opens from the same returning-user state, whatever the
     * test before it left behind.
     */
    @Before
    public void returningUser() {
        GameScreen.returningUser();
    }

    /**
     * The picked theme is stored and outlives the test, so it is set back to light; otherwise a
     * dark pick here would colour later tests' boards.
     */
    @After
    public void lightThemeAgain() {
        ThemeManager.getInstance().setTheme(app, ThemeUtils.lightTheme);
    }

    /** The theme button opens ThemeDialog; picking dark recolours the board and is kept for the next start. */
    @Test
    public void darkThemePickedOnTheGameScreenRecoloursItAndIsKept() {
        MainActivity a = screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        int dark = colorOf(R.style.SudokuTheme_Black, R.attr.chessboardBgStrongColor);
        // The board must start in a non-dark colour, or the equality after the pick would prove
        // nothing.
        assertNotEquals(dark, boardColor(a));
        a.findViewById(R.id.themeClickArea).performClick();
        ThemeDialog dialog = (ThemeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.blackThemeIcon).performClick();
        assertEquals(dark, boardColor(a));
        // A new store is used so the check reads the stored choice, as a later start would.
        assertSame(ThemeUtils.darkTheme, new ThemePreferenceStore().loadTheme(app));
    }

    /** Filling cells plays the right or wrong sound, and nothing once the sound setting is off. */
    @Test
    public void gameMovesPlaySoundsOnlyWhileTheSettingIsOn() {
        MainActivity a = screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        // The pool is a private static field of SoundUtil read by name; renaming that field breaks
        // this test.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundUtil.class, "soundPool"));
        // Drops plays left by opening the screen or by earlier tests, so only the moves below
        // count.
        sounds.clearPlayed();
        CellData cell = empty(a, 0);
        fill(a, cell, wrong(cell));
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_error));
        // 0 turns sound effects off; the last line sets 1 again for later tests.
        ServiceLocator.get(PrefsManager.class).putInt(app.getString(R.string.key_sound_effect), 0);
        fill(a, cell, cell.getAnswerNum());
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_edit_value));
        ServiceLocator.get(PrefsManager.class).putInt(app.getString(R.string.key_sound_effect), 1);
    }

    /** The screen stays on while the app is in front, and not once the setting is off. */
    @Test
    public void screenIsKeptOnInFrontWhileTheSettingIsOn() {
        // A fresh process: screens earlier tests left open do not keep the app in front.
        ReflectionHelpers.setField(ActivityTracker.getInstance(), "startedCount", 0);
        screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        SettingsRepository settings = ReflectionHelpers.getField(ServiceLocator.get(ScreenWakeLockManager.class), "settings");
        settings.setBooleanRes(R.string.key_screen_time_out, false);
        screen.close();
        assertFalse(lock.isHeld());
        screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        assertFalse(lock.isHeld());
        settings.setBooleanRes(R.string.key_screen_time_out, true);
    }

    /** The first screen's SDK start loads the bundled fonts the board, pad and calendar draw with. */
    @Test
    public void theGameScreenStartLoadsTheFonts() {
        screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        // Each font must be loaded from the bundled files; Typeface.DEFAULT would mean a fallback
        // was used.
        for (Typeface font : new Typeface[]{FontUtils.getRobotoRegular(), FontUtils.getRobotoMedium(),
                FontUtils.getDefaultFont(), FontUtils.getMerriweatherBold()}) {
            assertNotNull(font);
            assertNotEquals(Typeface.DEFAULT, font);
        }
    }

    /**
     * The theme dialog's follow-system switch, turned on while the system is in night mode, turns the game dark;
     * the next start reads the system's mode again.
     */
    @Test
    public void followSystemSwitchTakesTheSystemsNightMode() {
        // Set before the screen opens, so the activity starts in the night configuration.
        RuntimeEnvironment.setQualifiers("+night");
        MainActivity a = screen.open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        a.findViewById(R.id.themeClickArea).performClick();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.syncSwitch).performClick();
            assertEquals(colorOf(R.style.SudokuTheme_Black, R.attr.chessboardBgStrongColor), boardColor(a));
            assertSame(ThemeUtils.darkTheme, new ThemePreferenceStore().loadTheme(app));
            // With sync on, loading again after the system turns to day gives light even though
            // dark was stored.
            RuntimeEnvironment.setQualifiers("+notnight");
            assertSame(ThemeUtils.lightTheme, new ThemePreferenceStore().loadTheme(app));
        } finally {
            // The sync flag is a stored preference; it is cleared in finally so later tests keep
            // their own theme even when an assertion fails.
            PreferenceUtils.putBoolean(app, "key_sync_system_dark_mode", false);
        }
    }

    /**
     * The board background must be a ColorDrawable; any other drawable makes this cast throw.
     */
    private static int boardColor(MainActivity a) {
        return ((ColorDrawable) a.findViewById(R.id.sudokuViewBg).getBackground()).getColor();
    }
}
