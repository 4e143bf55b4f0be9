package com.minovex.di2;

import com.minovex.App;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.ScreenWakeLockManager;
import com.minovex.active.manager.ActiveManager;
import com.minovex.iap.hepler.RightsManager;
import com.minovex.smarthint.dialog.CommonDialog;
import com.minovex.settings.SettingsEditor;
import com.minovex.stats.StatisticsLauncher;
import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.sudoku.GameTimeTracker;
import com.minovex.sudoku.plugin.AutoSavePlugin;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.StartupTask;
import com.minovex.di.module.ActivityModule;
import com.minovex.sync.DeleteAccountService;

/**
 * Application-level injection entry points. Method names do not match their parameter types; for
 * example, injectNetwork takes a StartupTask. Always pick the method by the type of object being
 * injected.
 */
public interface AppInjector {

    void injectApp(App app);

    void injectNetwork(StartupTask startupTask);

    void injectRepository(CommonDialog commonDialog);

    void injectPlugin(AutoSavePlugin plugin);

    void injectGameManager(GameTimeTracker mainViewPresenter);

    void injectStatisticsPresenter(SyncManager presenter);

    void injectAnalytics(SudokuAnalyze analytics);

    void injectActiveManager(ActiveManager activeManager);

    /**
     * Builds the activity-level component from the given ActivityModule.
     */
    ActivityComponent getActivityComponent(ActivityModule module);

    void injectViewModel(DeleteAccountService deleteAccountService);

    void injectPurchaseHelper(RightsManager purchaseHelper);

    void injectPreferences(SettingsEditor preferences);

    void injectResources(StatisticsLauncher launcher);

    void injectQuestionBank(QuestionBank questionBank);

    void injectUtils(ScreenWakeLockManager utils);
}
