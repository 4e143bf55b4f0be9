/*
 * Returns the SudokuGameDao of the database supplied by its provider, by way of
 * DatabaseModule.provideSudokuGameDao.
 */
package com.minovex.di.module;

import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.db.dao.SudokuGameDao;

import javax.inject.Provider;

public final class ProvideSudokuGameDaoFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<SudokuGameDataBase> databaseProvider;

  public ProvideSudokuGameDaoFactory(DatabaseModule module, Provider<SudokuGameDataBase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideSudokuGameDaoFactory create(DatabaseModule module, Provider<SudokuGameDataBase> databaseProvider) {
    return new ProvideSudokuGameDaoFactory(module, databaseProvider);
  }

  /**
   * The database provider is asked on every call and nothing is cached here. A null DAO is raised
   * as NullPointerException.
   */
  @Override
  public SudokuGameDao get() {
    SudokuGameDao result = module.provideSudokuGameDao(databaseProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
