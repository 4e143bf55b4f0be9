/*
 * Lazily builds one DeleteAccountService that needs eight services: the user SyncManager,
 * PrefsManager, PropsManager, SaveGameDataService, QuestionBank, GameTimeTracker, WinRecorder and
 * ActiveManager. All of them come from other providers, so the first get here forces creation of
 * any that do not exist yet, and those can in turn build their own dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.active.manager.ActiveManager;
import com.minovex.sync.DeleteAccountService;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.stats.WinRecorder;
import com.minovex.sudoku.GameTimeTracker;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.user.sync.SyncManager;

public class GameSessionProvider extends LazyProvider<DeleteAccountService> {
    /**
     * This SyncManager is the user one from com.minovex.user.sync, imported directly, not the
     * cloud type of the same name.
     */
    private final LazyProvider<SyncManager> counterProvider;
    private final LazyProvider<PrefsManager> dataProvider;
    private final LazyProvider<PropsManager> propsProvider;
    private final LazyProvider<SaveGameDataService> userDataProvider;
    private final LazyProvider<QuestionBank> questionBankProvider;
    private final LazyProvider<GameTimeTracker> gameProvider;
    private final LazyProvider<WinRecorder> configProvider;
    private final LazyProvider<ActiveManager> activeProvider;

    public GameSessionProvider(LazyProvider<SyncManager> counterProvider, LazyProvider<PrefsManager> dataProvider, LazyProvider<PropsManager> propsProvider, LazyProvider<SaveGameDataService> userDataProvider, LazyProvider<QuestionBank> questionBankProvider, LazyProvider<GameTimeTracker> gameProvider, LazyProvider<WinRecorder> configProvider, LazyProvider<ActiveManager> activeProvider) {
        this.counterProvider = counterProvider;
        this.dataProvider = dataProvider;
        this.propsProvider = propsProvider;
        this.userDataProvider = userDataProvider;
        this.questionBankProvider = questionBankProvider;
        this.gameProvider = gameProvider;
        this.configProvider = configProvider;
        this.activeProvider = activeProvider;
    }

    @Override
    protected DeleteAccountService create() {
        // Dependencies are pulled one by one in constructor order; each get returns the cached
        // instance if its provider has already run.
        SyncManager syncManagerLegacy = counterProvider.get();
        PrefsManager dataManager = dataProvider.get();
        PropsManager propsManager = propsProvider.get();
        SaveGameDataService userDataService = userDataProvider.get();
        QuestionBank questionBankLazy = questionBankProvider.get();
        GameTimeTracker gameTimeTracker = gameProvider.get();
        WinRecorder winRecorder = configProvider.get();
        ActiveManager activeManager = activeProvider.get();

        // The eight services are passed positionally, in the order the DeleteAccountService
        // constructor declares them.
        return new DeleteAccountService(syncManagerLegacy, dataManager,
                propsManager, userDataService, questionBankLazy,
                gameTimeTracker, winRecorder, activeManager);
    }
}
