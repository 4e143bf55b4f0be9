/*
 * Lazily builds the user-level SyncManager by passing the shared PrefsManager to its constructor.
 * GameSessionProvider and GameSessionManagerProvider take this type as a dependency.
 */
package com.minovex.injection.providers;

import com.minovex.data.PrefsManager;
import com.minovex.user.sync.SyncManager;

public class UserProvider extends LazyProvider<SyncManager> {
    private final LazyProvider<PrefsManager> dataProvider;

    public UserProvider(LazyProvider<PrefsManager> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    protected SyncManager create() {
        PrefsManager dataManager = dataProvider.get();
        return new SyncManager(dataManager);
    }

}
