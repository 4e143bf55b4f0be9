/*
 * Gets the ActiveMedalDao from the database via DatabaseModule.provideGameDao. The instance get
 * pulls the database from its provider, and the static provideGameDao takes a database already at
 * hand.
 */
package com.minovex.di.module;

import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.db.dao.ActiveMedalDao;

import javax.inject.Provider;

public final class ProvideGameDaoFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<SudokuGameDataBase> databaseProvider;

  public ProvideGameDaoFactory(DatabaseModule module, Provider<SudokuGameDataBase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideGameDaoFactory create(DatabaseModule module, Provider<SudokuGameDataBase> databaseProvider) {
    return new ProvideGameDaoFactory(module, databaseProvider);
  }

  /**
   * Applies the same null check as get without needing a factory instance.
   */
  public static ActiveMedalDao provideGameDao(DatabaseModule instance, SudokuGameDataBase db) {
    ActiveMedalDao result = instance.provideGameDao(db);
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public ActiveMedalDao get() {
    ActiveMedalDao result = module.provideGameDao(databaseProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
