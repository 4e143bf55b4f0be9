/*
 * Assigns the settings repository that a SettingsEditor writes through, using its package-private
 * field.
 */
package com.minovex.settings;

import com.minovex.data.repository.SettingsRepository;

public final class SettingsBinder {

    public static void setStore(SettingsEditor settings, SettingsRepository store) {
        settings.store = store;
    }

}
