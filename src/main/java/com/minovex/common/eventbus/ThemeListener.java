package com.minovex.common.eventbus;

/**
 * ThemeManager.setTheme calls this last, after applying, saving and refreshing.
 */
public interface ThemeListener {

    /**
     * Notify listener theme changed.
     *
     * @param themeChangeEvent data that contains new theme
     */
    void onThemeChanged(ThemeChangeEvent themeChangeEvent);
}
