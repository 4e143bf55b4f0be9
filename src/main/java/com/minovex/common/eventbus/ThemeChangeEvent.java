package com.minovex.common.eventbus;

/**
 * ThemeManager passes getId, not getThemeResId, to Context.setTheme.
 */
public interface ThemeChangeEvent {

    int getThemeResId();

    int getId();

    String getName();
}
