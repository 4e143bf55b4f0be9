/*
 * Produces a StatisticsManager via RepositoryModule.createStatsRepository from a Context, the game
 * DAO and the medal DAO, each taken from its provider.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.stats.StatisticsManager;

import javax.inject.Provider;

public final class ProvideStatisticsManagerFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuGameDao> daoProvider;

  private final Provider<ActiveMedalDao> medalDaoProvider;

  public ProvideStatisticsManagerFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<SudokuGameDao> daoProvider, Provider<ActiveMedalDao> medalDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.daoProvider = daoProvider;
    this.medalDaoProvider = medalDaoProvider;
  }

  public static ProvideStatisticsManagerFactory create(RepositoryModule module, Provider<Context> contextProvider, Provider<SudokuGameDao> daoProvider, Provider<ActiveMedalDao> medalDaoProvider) {
    return new ProvideStatisticsManagerFactory(module, contextProvider, daoProvider, medalDaoProvider);
  }

  /**
   * All three providers are invoked on each call, in parameter order. The module then constructs
   * the manager from the game DAO and the PrefsManager in ServiceLocator, and a null result
   * throws.
   */
  @Override
  public StatisticsManager get() {
    StatisticsManager result = module.createStatsRepository(contextProvider.get(), daoProvider.get(), medalDaoProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
