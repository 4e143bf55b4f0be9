/*
 * Writes boolean settings by string-resource key into a SettingsRepository. The store must be set,
 * through SettingsBinder or the injection that register requests, before putBoolean is called.
 */
package com.minovex.settings;

import androidx.annotation.StringRes;

import com.minovex.App;
import com.minovex.data.PrefsManager;
import com.minovex.data.repository.SettingsRepository;

public class SettingsEditor {

    SettingsRepository store;

    public void register(PrefsManager preferenceStore) {
        App.getInstance().getAppComponent().inject(this);
    }

    public void putBoolean(@StringRes int key, boolean value) {
        store.setBooleanRes(key, value);
    }

}
