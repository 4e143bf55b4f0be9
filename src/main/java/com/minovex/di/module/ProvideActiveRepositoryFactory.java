/*
 * Produces an ActiveRepository on demand by pulling a Context, the game DAO and the medal DAO from
 * their providers and handing them to RepositoryModule.createUserRepository. Nothing is cached, so
 * every get yields whatever that method returns for fresh provider values.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.repository.ActiveRepository;

import javax.inject.Provider;

public final class ProvideActiveRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuGameDao> daoProvider;

  private final Provider<ActiveMedalDao> medalDaoProvider;

  public ProvideActiveRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<SudokuGameDao> daoProvider, Provider<ActiveMedalDao> medalDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.daoProvider = daoProvider;
    this.medalDaoProvider = medalDaoProvider;
  }

  public static ProvideActiveRepositoryFactory create(RepositoryModule module, Provider<Context> contextProvider, Provider<SudokuGameDao> daoProvider, Provider<ActiveMedalDao> medalDaoProvider) {
    return new ProvideActiveRepositoryFactory(module, contextProvider, daoProvider, medalDaoProvider);
  }

  /**
   * Providers are read left to right: context, then game DAO, then medal DAO. A null from the
   * module fails with NullPointerException here rather than later in a caller.
   */
  @Override
  public ActiveRepository get() {
    ActiveRepository result = module.createUserRepository(contextProvider.get(), daoProvider.get(), medalDaoProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
