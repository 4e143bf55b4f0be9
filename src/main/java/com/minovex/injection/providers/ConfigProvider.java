/*
 * Lazily builds one WinRecorder and hands it the shared PrefsManager through setPreferences before
 * returning it, creating that manager first if needed.
 */
package com.minovex.injection.providers;

import com.minovex.data.PrefsManager;
import com.minovex.stats.WinRecorder;

public class ConfigProvider extends LazyProvider<WinRecorder> {
    private final LazyProvider<PrefsManager> dataProvider;

    public ConfigProvider(LazyProvider<PrefsManager> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    protected WinRecorder create() {
        PrefsManager dataManager = dataProvider.get();
        WinRecorder instance = new WinRecorder();
        instance.setPreferences(dataManager);
        return instance;
    }
}
