/*
 * Builds a StatisticsViewModel by passing a Context, a StatisticsManager and a SettingsRepository
 * to ActivityModule.provideStatisticsViewModel.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SettingsRepository;
import com.minovex.statistics.view.StatisticsViewModel;
import com.minovex.stats.StatisticsManager;

import javax.inject.Provider;

public final class ProvideStatisticsFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the StatisticsManager given as the second argument.
   */
  private final Provider<StatisticsManager> prefsProvider;

  /**
   * Supplies the SettingsRepository given as the third argument.
   */
  private final Provider<SettingsRepository> dataProvider;

  public ProvideStatisticsFactory(ActivityModule module, Provider<Context> contextProvider, Provider<StatisticsManager> prefsProvider, Provider<SettingsRepository> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvideStatisticsFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<StatisticsManager> prefsProvider, Provider<SettingsRepository> dataProvider) {
    return new ProvideStatisticsFactory(module, contextProvider, prefsProvider, dataProvider);
  }

  /**
   * Arguments resolve left to right and nothing is stored between calls. A null view model throws
   * NullPointerException.
   */
  @Override
  public StatisticsViewModel get() {
    StatisticsViewModel result = module.provideStatisticsViewModel(contextProvider.get(), prefsProvider.get(), dataProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
