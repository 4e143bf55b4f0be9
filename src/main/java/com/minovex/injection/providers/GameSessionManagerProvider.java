/*
 * Lazily builds one cloud SyncManager from a context and four provider-supplied services: the user
 * SyncManager, PrefsManager, CrashReporter and PropsManager. Each dependency is resolved on the
 * first get here, so that first request may also build all four.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.reporting.CrashReporter;
import com.minovex.data.PrefsManager;
import com.minovex.sudoku.props.PropsManager;

public class GameSessionManagerProvider extends LazyProvider<SyncManager> {
    private final Context context;
    /**
     * Supplies the user-level SyncManager; it shares its simple name with the type this class
     * builds, so it is written fully qualified.
     */
    private final LazyProvider<com.minovex.user.sync.SyncManager> counterProvider;
    private final LazyProvider<PrefsManager> dataProvider;
    private final LazyProvider<CrashReporter> modelProvider;
    private final LazyProvider<PropsManager> propsProvider;


    public GameSessionManagerProvider(Context context, LazyProvider<com.minovex.user.sync.SyncManager> counterProvider, LazyProvider<PrefsManager> dataProvider, LazyProvider<CrashReporter> modelProvider, LazyProvider<PropsManager> propsProvider) {
        this.context = context;
        this.counterProvider = counterProvider;
        this.dataProvider = dataProvider;
        this.modelProvider = modelProvider;
        this.propsProvider = propsProvider;
    }

    @Override
    protected SyncManager create() {
        com.minovex.user.sync.SyncManager userSyncManager = counterProvider.get();
        PrefsManager dataManager = dataProvider.get();
        CrashReporter modelLazy = modelProvider.get();
        PropsManager propsManager = propsProvider.get();

        // Arguments are positional and must follow the constructor's order: context, user sync
        // manager, prefs, crash reporter, props.
        return new SyncManager(context, userSyncManager, dataManager, modelLazy, propsManager);
    }

}
