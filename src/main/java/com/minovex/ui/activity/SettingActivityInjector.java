package com.minovex.ui.activity;

import com.minovex.gameviewmodel.SettingViewModel;

public final class SettingActivityInjector {

    /**
     * Assigns the activity's preferences field directly, with no null check.
     */
    public static void setSettingBinding(SettingActivity activity, SettingViewModel binding) {
        activity.preferences = binding;
    }
}
