package com.minovex.common.eventbus;

/**
 * ThemeManager passes getId, not getThemeIndex, to Context.setTheme.
 */
public interface ThemeChangeEvent {

    int getThemeIndex();

    int getId();

    String getName();
}
