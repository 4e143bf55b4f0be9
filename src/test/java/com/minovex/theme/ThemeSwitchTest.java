package com.minovex.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.HomeRoute;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchTest {

    /**
     * Picking the dark theme (ThemeDialog) recolours: listeners hear it and every resolved colour is the dark
     * theme's. It is saved, and the next start (App's, through AppBootstrap) comes up dark again.
     */
    @Test
    public void darkThemeIsAppliedSavedAndReloaded() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager manager = ThemeManager.getInstance();
        // With nothing saved, the manager starts on the light theme.
        assertSame(ThemeUtils.lightTheme, manager.getCurrentTheme());
        int lightBoard = manager.resolveAttr(R.attr.chessboardBgStrongColor);
        // The manager's colour must match the light style's own value.
        assertEquals(colorOf(R.style.SudokuTheme_White, R.attr.chessboardBgStrongColor), lightBoard);

        List<ThemeChangeEvent> heard = new ArrayList<>();
        manager.addListener(heard::add);
        manager.setTheme(app, ThemeUtils.darkTheme);
        // Exactly one event, carrying the dark theme.
        assertEquals(List.of(ThemeUtils.darkTheme), heard);
        int darkBoard = colorOf(R.style.SudokuTheme_Black, R.attr.chessboardBgStrongColor);
        // Guards the next check: if both themes shared this colour, it would prove nothing.
        assertNotEquals(lightBoard, darkBoard);
        assertEquals(darkBoard, manager.resolveAttr(R.attr.chessboardBgStrongColor));

        // Next launch: the process starts with the manifest's light theme.
        app.setTheme(R.style.SudokuTheme_White);
        // init must read the saved dark theme back and apply it over the manifest's light one.
        manager.init(app, new ThemeColorProvider(), new ThemePreferenceStore());
        assertSame(ThemeUtils.darkTheme, manager.getCurrentTheme());
        assertEquals(darkBoard, manager.resolveAttr(R.attr.chessboardBgStrongColor));
    }

    /** A theme-coloured button on screen (home's "new game") takes the new theme's colour as the theme switches. */
    @Test
    public void buttonOnScreenTakesTheNewThemesColour() {
        Application app = RuntimeEnvironment.getApplication();
        HomeRoute.startHomeActivity(app, new HomeRoute.InHomeMsg("splash"));
        // The intent started by the route is replayed to build the home screen.
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View newGame = home.findViewById(R.id.newGameBt);
        assertEquals(colorOf(R.style.SudokuTheme_White, R.attr.vitaButtonGreen), face(newGame));
        ThemeManager.getInstance().setTheme(app, ThemeUtils.darkTheme);
        assertEquals(colorOf(R.style.SudokuTheme_Black, R.attr.vitaButtonGreen), face(newGame));
    }

    /** The colour of the button's face: the top layer under its ripple. */
    private static int face(View button) {
        // The casts fail if the button's background stops being a layer list whose first layer
        // holds the face as its second layer.
        LayerDrawable layers = (LayerDrawable) ((LayerDrawable) button.getBackground()).getDrawable(0);
        return ((ShapeDrawable) layers.getDrawable(1)).getPaint().getColor();
    }

    /**
     * Resolves the colour straight from the style, without ThemeManager. It gives 0 if unset.
     */
    public static int colorOf(int style, int attr) {
        TypedArray values = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style)
                .obtainStyledAttributes(new int[]{attr});
        int color = values.getColor(0, 0);
        values.recycle();
        return color;
    }
}
