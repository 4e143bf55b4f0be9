/*
 * Lazily builds one SettingsEditor and registers the shared PrefsManager with it, creating that
 * manager first if it does not exist yet.
 */
package com.minovex.injection.providers;

import com.minovex.data.PrefsManager;
import com.minovex.settings.SettingsEditor;

public class ProgressProvider extends LazyProvider<SettingsEditor> {
    private final LazyProvider<PrefsManager> dataProvider;

    public ProgressProvider(LazyProvider<PrefsManager> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    protected SettingsEditor create() {
        PrefsManager dataManager = dataProvider.get();
        SettingsEditor instance = new SettingsEditor();
        instance.register(dataManager);
        return instance;
    }

}
