/*
 * Fallback theme event returning -1 for both index and id, and the name "default".
 */
package com.minovex.common.eventbus;

public class DefaultTheme implements ThemeChangeEvent {

    @Override
    public int getThemeIndex() {
        return -1;
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public String getName() {
        return "default";
    }
}
