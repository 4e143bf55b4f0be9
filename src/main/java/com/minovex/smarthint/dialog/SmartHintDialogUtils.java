/*
 * Sets the settings repository a CommonDialog writes when smart hints are turned off.
 */
package com.minovex.smarthint.dialog;

import com.minovex.data.repository.SettingsRepository;

public final class SmartHintDialogUtils {

    public static void setSettings(CommonDialog dialog, SettingsRepository settings) {
        dialog.settings = settings;
    }
}
