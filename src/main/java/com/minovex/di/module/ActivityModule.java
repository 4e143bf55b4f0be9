/*
 * Creates or fetches the view models that one FragmentActivity uses. Eight of the nine providers
 * go through viewModel, which asks a ViewModelProvider bound to the activity for the class and
 * runs the creator only when the activity's store has no instance yet. An existing instance is
 * returned unchanged, so the context and repositories passed on later calls are ignored.
 * provideActiveTrophyPresenter is the exception: it builds a fresh presenter on every call and
 * keeps nothing in the store.
 */
package com.minovex.di.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.minovex.data.repository.ActiveRepository;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.ActiveTrophyPresenter;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameResultViewModel;
import com.minovex.gameviewmodel.GameStateViewModel;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.gameviewmodel.SettingsViewModel;
import com.minovex.level.ActiveTowerPresenter;
import com.minovex.share.ShareViewModel;
import com.minovex.statistics.view.StatisticsViewModel;
import com.minovex.stats.StatisticsManager;

import javax.inject.Provider;

/**
 * The view models of one activity. Each is kept in the activity's ViewModelStore, so it outlives
 * a configuration change and is cleared when the activity finishes.
 */
public class ActivityModule {

    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's model of this class; the creator runs only when the store has none yet.
     */
    private <T extends ViewModel> T viewModel(Class<T> modelClass, Provider<T> creator) {
        // A new factory is made on each call. Its create ignores the requested class and returns
        // whatever the creator builds, cast without checking, so each creator must build an
        // instance of modelClass.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <V extends ViewModel> V create(@NonNull Class<V> requested) {
                return (V) creator.get();
            }
        };
        // get keys the instance by class, so a second provideGameViewModel call in the same
        // activity returns the GameViewModel built from the first call's repositories.
        return new ViewModelProvider(activity, factory).get(modelClass);
    }

    public GameViewModel provideGameViewModel(Context context, SudokuRepository sudokuRepository,
            SettingsRepository settingsRepository) {
        // The Application cast happens inside the lambda, so it runs only when a new model is
        // created. If a non-Application context is passed then, it throws ClassCastException.
        return viewModel(GameViewModel.class,
                () -> new GameViewModel((Application) context, sudokuRepository, settingsRepository));
    }

    public DailyChallengeViewModel provideDailyChallengeViewModel(Context context,
            SudokuRepository sudokuRepository, SettingsRepository settingsRepository) {
        return viewModel(DailyChallengeViewModel.class,
                () -> new DailyChallengeViewModel((Application) context, sudokuRepository, settingsRepository));
    }

    public SettingsViewModel provideSettingsViewModel(Context context, SettingsRepository settingsRepository) {
        return viewModel(SettingsViewModel.class,
                () -> new SettingsViewModel((Application) context, settingsRepository));
    }

    public GameStateViewModel provideGameStateViewModel(Context context, SudokuRepository sudokuRepository) {
        return viewModel(GameStateViewModel.class,
                () -> new GameStateViewModel((Application) context, sudokuRepository));
    }

    public GameResultViewModel provideGameResultViewModel(Context context, SudokuRepository sudokuRepository,
            ActiveRepository activeRepository, SettingsRepository settingsRepository) {
        // Three repositories are captured, but they are used only if no GameResultViewModel is
        // stored yet.
        return viewModel(GameResultViewModel.class, () -> new GameResultViewModel((Application) context,
                sudokuRepository, activeRepository, settingsRepository));
    }

    public StatisticsViewModel provideStatisticsViewModel(Context context, StatisticsManager statisticsManager,
            SettingsRepository settingsRepository) {
        return viewModel(StatisticsViewModel.class,
                () -> new StatisticsViewModel((Application) context, statisticsManager, settingsRepository));
    }

    public ShareViewModel provideShareViewModel(Context context, SudokuRepository sudokuRepository) {
        return viewModel(ShareViewModel.class, () -> new ShareViewModel((Application) context, sudokuRepository));
    }

    public ActiveTowerPresenter provideActiveTowerPresenter(Context context, SudokuRepository sudokuRepository) {
        // Goes through viewModel like the others, so one ActiveTowerPresenter is shared per
        // activity and is cleared with it.
        return viewModel(ActiveTowerPresenter.class, () -> new ActiveTowerPresenter((Application) context, sudokuRepository));
    }

    public ActiveTrophyPresenter provideActiveTrophyPresenter(Context context, ActiveRepository activeRepository) {
        // Built directly, so it is neither stored nor reused, and it receives the context without
        // the Application cast.
        return new ActiveTrophyPresenter(context, activeRepository);
    }
}
