/*
 * Saves and restores the chosen theme event through a Context-based save/load pair.
 */
package com.minovex.common.eventbus;

import android.content.Context;

/**
 * 应用主题实现持久化需要处理的
 */
public interface ThemePersistence {

    void saveTheme(Context context, ThemeChangeEvent themeChangeEvent);

    ThemeChangeEvent loadTheme(Context context);
}
