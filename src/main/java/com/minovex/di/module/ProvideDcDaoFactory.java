/*
 * Obtains the DcDao from the database supplied by its provider, through
 * DatabaseModule.provideDcDao.
 */
package com.minovex.di.module;

import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.db.dao.DcDao;

import javax.inject.Provider;

public final class ProvideDcDaoFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<SudokuGameDataBase> databaseProvider;

  public ProvideDcDaoFactory(DatabaseModule module, Provider<SudokuGameDataBase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProvideDcDaoFactory create(DatabaseModule module, Provider<SudokuGameDataBase> databaseProvider) {
    return new ProvideDcDaoFactory(module, databaseProvider);
  }

  /**
   * The database is requested anew on each call before the DAO is read from it. A null DAO is
   * reported as NullPointerException.
   */
  @Override
  public DcDao get() {
    DcDao result = module.provideDcDao(databaseProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
