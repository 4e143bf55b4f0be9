package com.minovex.common.utils;

import com.minovex.data.repository.SettingsRepository;

/**
 * Sets dependencies on a {@link ScreenWakeLockManager}.
 */
public final class ScreenSettingsBinder {
    
    /**
     * Sets the SettingsRepository of a ScreenWakeLockManager.
     */
    public static void bindSettings(ScreenWakeLockManager screenWakeLockManager, SettingsRepository settingsRepository) {
        // Writes the package-private settings field directly; init reads it to observe the
        // screen-timeout setting.
        screenWakeLockManager.settings = settingsRepository;
    }
}
