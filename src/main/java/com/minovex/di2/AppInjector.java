/*
 * Declares the inject overloads for application-level objects, plus a factory for the
 * activity-level component. Java picks an overload by the argument's static type at compile time.
 * A subclass instance held in a variable of its parent type therefore reaches the parent's
 * overload.
 */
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
 * Application-level injection entry points: one inject overload per type that is filled from the
 * application graph.
 */
public interface AppInjector {

    void inject(App app);

    void inject(StartupTask startupTask);

    void inject(CommonDialog commonDialog);

    void inject(AutoSavePlugin plugin);

    void inject(GameTimeTracker mainViewPresenter);

    void inject(SyncManager presenter);

    void inject(SudokuAnalyze analytics);

    void inject(ActiveManager activeManager);

    /**
     * Builds the ActivityComponent declared above from an ActivityModule. Its per-screen methods
     * then handle the individual activities.
     */
    ActivityComponent activityComponent(ActivityModule module);

    void inject(DeleteAccountService deleteAccountService);

    void inject(RightsManager purchaseHelper);

    void inject(SettingsEditor preferences);

    void inject(StatisticsLauncher launcher);

    void inject(QuestionBank questionBank);

    void inject(ScreenWakeLockManager utils);
}
