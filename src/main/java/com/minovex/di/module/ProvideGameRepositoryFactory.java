/*
 * Assembles a SudokuRepository from the game DAO, the DcDao and the PrefsManager, each taken from
 * its provider. It calls RepositoryModule.createGameRepository, which constructs a new repository
 * on every call.
 */
package com.minovex.di.module;

import com.minovex.data.PrefsManager;
import com.minovex.data.db.dao.DcDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.repository.SudokuRepository;

import javax.inject.Provider;

public final class ProvideGameRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<SudokuGameDao> daoProvider;

  private final Provider<DcDao> dcDaoProvider;

  private final Provider<PrefsManager> dataProvider;

  public ProvideGameRepositoryFactory(RepositoryModule module, Provider<SudokuGameDao> daoProvider, Provider<DcDao> dcDaoProvider, Provider<PrefsManager> dataProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.dcDaoProvider = dcDaoProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvideGameRepositoryFactory create(RepositoryModule module, Provider<SudokuGameDao> daoProvider, Provider<DcDao> dcDaoProvider, Provider<PrefsManager> dataProvider) {
    return new ProvideGameRepositoryFactory(module, daoProvider, dcDaoProvider, dataProvider);
  }

  /**
   * Providers are read in the order game DAO, DcDao, PrefsManager. Nothing is cached here, so two
   * get calls yield two repository objects, and a null result throws.
   */
  @Override
  public SudokuRepository get() {
    SudokuRepository result = module.createGameRepository(daoProvider.get(), dcDaoProvider.get(), dataProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
