/*
 * Lazily builds one ActiveManager and initialises it with the shared PrefsManager, which is
 * created first if nobody has asked for it yet.
 */
package com.minovex.injection.providers;

import com.minovex.active.manager.ActiveManager;
import com.minovex.data.PrefsManager;

public class ActiveManagerProvider extends LazyProvider<ActiveManager> {
    private final LazyProvider<PrefsManager> dataProvider;

    public ActiveManagerProvider(LazyProvider<PrefsManager> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    protected ActiveManager create() {
        PrefsManager dataManager = dataProvider.get();
        ActiveManager instance = new ActiveManager();
        instance.init(dataManager);
        return instance;
    }
}
