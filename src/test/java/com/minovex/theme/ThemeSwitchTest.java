package com.minovex.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.eventbus.ThemePersistence;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchTest {

    /** The saved theme id, as ThemePreferenceStore keeps it (that store waits for PrefsManager to compile). */
    private int savedThemeId = ThemeUtils.lightTheme.getThemeResId();

    private final ThemePersistence store = new ThemePersistence() {
        @Override
        public void saveTheme(Context context, ThemeChangeEvent theme) {
            savedThemeId = theme.getThemeResId();
        }

        @Override
        public ThemeChangeEvent loadTheme(Context context) {
            return ThemeUtils.fromId(savedThemeId);
        }
    };

    /**
     * Picking the dark theme (ThemeDialog) recolours: listeners hear it and every resolved colour is the dark
     * theme's. It is saved, and the next start (AppBootstrap's init) comes up dark again.
     */
    @Test
    public void darkThemeIsAppliedSavedAndReloaded() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager manager = ThemeManager.getInstance();
        manager.init(app, new ThemeColorProvider(), store);
        assertSame(ThemeUtils.lightTheme, manager.getCurrentTheme());
        int lightBoard = manager.resolveAttr(R.attr.chessboardBgStrongColor);
        assertEquals(colorOf(R.style.SudokuTheme_White, R.attr.chessboardBgStrongColor), lightBoard);

        List<ThemeChangeEvent> heard = new ArrayList<>();
        manager.addListener(heard::add);
        manager.setTheme(app, ThemeUtils.darkTheme);
        assertEquals(List.of(ThemeUtils.darkTheme), heard);
        int darkBoard = colorOf(R.style.SudokuTheme_Black, R.attr.chessboardBgStrongColor);
        assertNotEquals(lightBoard, darkBoard);
        assertEquals(darkBoard, manager.resolveAttr(R.attr.chessboardBgStrongColor));
        assertEquals(ThemeUtils.darkTheme.getThemeResId(), savedThemeId);

        // Next launch: the process starts with the manifest's light theme.
        app.setTheme(R.style.SudokuTheme_White);
        manager.init(app, new ThemeColorProvider(), store);
        assertSame(ThemeUtils.darkTheme, manager.getCurrentTheme());
        assertEquals(darkBoard, manager.resolveAttr(R.attr.chessboardBgStrongColor));
    }

    private static int colorOf(int style, int attr) {
        TypedArray values = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style)
                .obtainStyledAttributes(new int[]{attr});
        int color = values.getColor(0, 0);
        values.recycle();
        return color;
    }
}
