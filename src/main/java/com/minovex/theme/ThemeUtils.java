/*
 * Defines the two theme instances, light with index 0 and dark with index 1. It converts saved
 * indexes and the system night-mode flag into one of them. isDarkTheme and isLightTheme compare by
 * reference, so only these two shared objects are ever recognised.
 */
package com.minovex.theme;

import android.content.Context;
import android.content.res.Configuration;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.utils.PreferenceUtils;
import com.vitastudio.sudoku.R;

public class ThemeUtils {

    /**
     * getThemeIndex is the id that gets saved and that fromId maps back to this instance. getId is
     * the style resource.
     */
    public static final ThemeChangeEvent lightTheme = new ThemeChangeEvent() {
        @Override
        public int getThemeIndex() {
            return 0;
        }

        @Override
        public int getId() {
            return R.style.SudokuTheme_White;
        }

        @Override
        public String getName() {
            return "white";
        }
    };

    public static final ThemeChangeEvent darkTheme = new ThemeChangeEvent() {
        @Override
        public int getThemeIndex() {
            return 1;
        }

        @Override
        public int getId() {
            return R.style.SudokuTheme_Black;
        }

        @Override
        public String getName() {
            return "dark";
        }
    };

    /**
     * True only when the current theme is this exact darkTheme object; another ThemeChangeEvent
     * returning index 1 would not count.
     */
    public static boolean isDarkTheme() {
        if (ThemeManager.getInstance().getCurrentTheme() == darkTheme) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLightTheme() {
        if (ThemeManager.getInstance().getCurrentTheme() == lightTheme) {
            return true;
        } else {
            return false;
        }
    }

    public static ThemeChangeEvent fromConfiguration(Configuration configuration) {
        // Only the night bits of uiMode are tested. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both give the light theme.
        boolean isNightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return isNightMode ? darkTheme : lightTheme;
    }

    public static ThemeChangeEvent fromId(int themeId) {
        // Any index other than 0 or 1, for example 2 or -1, falls back to the light theme.
        switch (themeId) {
            case 0:
                return lightTheme;
            case 1:
                return darkTheme;
        }
        return lightTheme;
    }

    // Whether the theme should follow the system dark mode setting
    public static boolean isSystemDarkModeEnabled(Context context) {
        // Stays off unless this preference has been set to true.
        return PreferenceUtils.getBoolean(context, "key_sync_system_dark_mode", false);
    }
}
