/*
 * Thin wrapper over SettingsRepository for boolean settings. Reads take the current value of the
 * repository's LiveData and fall back to the caller's default while it is unset. Turning
 * notifications on also updates the push config and asks the notification helper to reschedule.
 */
package com.minovex.gameviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.minovex.common.notification.NotificationHelper;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.push.PushConfig;
import com.vitastudio.sudoku.R;

public class SettingsViewModel extends BaseViewModel {

    private final SettingsRepository settingsRepository;
    private final Application application;

    public SettingsViewModel(
        @NonNull Application application,
        SettingsRepository settingsRepository
    ) {
        super(application);
        this.application = application;
        this.settingsRepository = settingsRepository;
    }

    /**
     * The key is read from a string resource, so it matches the key that setNotificationEnabled
     * writes.
     */
    public boolean isNotificationEnabled(boolean defaultValue) {
        LiveData<Boolean> enabled = settingsRepository.observeBooleanPref(
            application,
            application.getString(R.string.key_notification),
            defaultValue);
        Boolean value = enabled.getValue();
        return value == null ? defaultValue : value;
    }

    public boolean readSetting(String key, boolean defaultValue) {
        LiveData<Boolean> setting = settingsRepository.observeBooleanKey(key, defaultValue);
        Boolean value = setting.getValue();
        return value == null ? defaultValue : value;
    }

    /**
     * The push config is set first and the preference is stored next. A reschedule is requested
     * only when enabling, not when disabling.
     */
    public void setNotificationEnabled(boolean enabled) {
        PushConfig.setEnabled(enabled);
        settingsRepository.setBooleanPref(application,
            application.getString(R.string.key_notification),
            enabled);
        if (enabled) {
            ServiceLocator.get(NotificationHelper.class)
                .requestReschedule(application);
        }
    }

    /**
     * keyRes is a string resource id whose text is used as the preference key.
     */
    public void saveSetting(int keyRes, boolean value) {
        settingsRepository.setBoolean(application.getString(keyRes), value);
    }
}
