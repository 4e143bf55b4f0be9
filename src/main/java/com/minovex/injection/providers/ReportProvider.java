/*
 * Lazily builds one DimenService and initialises it with the shared PrefsManager, creating that
 * manager first if needed.
 */
package com.minovex.injection.providers;

import com.minovex.theme.DimenService;
import com.minovex.data.PrefsManager;

public class ReportProvider extends LazyProvider<DimenService> {
    private final LazyProvider<PrefsManager> dataProvider;

    public ReportProvider(LazyProvider<PrefsManager> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    protected DimenService create() {
        PrefsManager dataManager = dataProvider.get();
        DimenService instance = new DimenService();
        instance.init(dataManager);
        return instance;
    }
}
