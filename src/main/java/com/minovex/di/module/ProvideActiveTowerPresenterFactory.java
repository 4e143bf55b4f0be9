/*
 * Creates an ActiveTowerPresenter through ActivityModule.provideActiveTowerPresenter, feeding it a
 * Context and a SudokuRepository drawn from the injected providers on each get call.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.level.ActiveTowerPresenter;
import com.minovex.data.repository.SudokuRepository;

import javax.inject.Provider;

public final class ProvideActiveTowerPresenterFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuRepository> dataProvider;

  public ProvideActiveTowerPresenterFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvideActiveTowerPresenterFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> dataProvider) {
    return new ProvideActiveTowerPresenterFactory(module, contextProvider, dataProvider);
  }

  /**
   * Each call asks both providers again, so the presenter receives whatever instances they yield
   * at that moment. A null result raises NullPointerException.
   */
  @Override
  public ActiveTowerPresenter get() {
    ActiveTowerPresenter result = module.provideActiveTowerPresenter(contextProvider.get(), dataProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
