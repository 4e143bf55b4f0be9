/*
 * Lazily builds one GameTimeTracker and attaches it to the App and the shared PrefsManager.
 */
package com.minovex.injection.providers;

import com.minovex.App;
import com.minovex.data.PrefsManager;
import com.minovex.sudoku.GameTimeTracker;

public class GameProvider extends LazyProvider<GameTimeTracker> {
    private final App app;
    private final LazyProvider<PrefsManager> dataProvider;

    public GameProvider(App app, LazyProvider<PrefsManager> dataProvider) {
        this.app = app;
        this.dataProvider = dataProvider;
    }

    @Override
    protected GameTimeTracker create() {
        // The manager is resolved before the tracker exists, so attach always receives a fully
        // created instance.
        PrefsManager dataManager = dataProvider.get();
        GameTimeTracker gameTimeTracker = new GameTimeTracker();
        gameTimeTracker.attach(app, dataManager);
        return gameTimeTracker;
    }

}
