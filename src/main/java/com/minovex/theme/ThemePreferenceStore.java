/*
 * Saves the chosen theme as an integer index in the PrefsManager obtained from ServiceLocator, and
 * loads it back through ThemeUtils.fromId.
 */
package com.minovex.theme;

import android.content.Context;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemePersistence;
import com.minovex.data.PrefsManager;
import com.vitastudio.sudoku.R;

public class ThemePreferenceStore implements ThemePersistence {

    private final ThemeChangeEvent defaultTheme = ThemeUtils.lightTheme;

    @Override
    public void saveTheme(Context context, ThemeChangeEvent theme) {
        // Saves getThemeIndex, 0 or 1, not the style id, so fromId can map it back.
        ServiceLocator.get(PrefsManager.class).putInt(context.getString(R.string.key_selected_theme), theme.getThemeIndex());
    }

    @Override
    public ThemeChangeEvent loadTheme(Context context) {
        PrefsManager manager = ServiceLocator.get(PrefsManager.class);
        // With nothing saved, the light theme's index 0 is used.
        int themeIndex = manager.getInt(context.getString(R.string.key_selected_theme), defaultTheme.getThemeIndex());
        ThemeChangeEvent theme = ThemeUtils.fromId(themeIndex);
        // When following the system dark mode is on, the saved choice is read but ignored, and the
        // theme comes from the current night-mode configuration.
        return ThemeUtils.isSystemDarkModeEnabled(context) ? ThemeUtils.fromConfiguration(context.getResources().getConfiguration()) : theme;
    }
}
