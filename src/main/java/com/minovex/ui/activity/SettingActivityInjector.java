/*
 * Puts a SettingsViewModel into a SettingActivity's preferences field by direct assignment.
 */
package com.minovex.ui.activity;

import com.minovex.gameviewmodel.SettingsViewModel;

public final class SettingActivityInjector {

    public static void setSettingBinding(SettingActivity activity, SettingsViewModel binding) {
        activity.preferences = binding;
    }
}
