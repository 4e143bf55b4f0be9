/*
 * Builds an ActiveTrophyPresenter by passing a Context and an ActiveRepository, both read from
 * providers at call time, to ActivityModule.provideActiveTrophyPresenter.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.ActiveRepository;
import com.minovex.gameviewmodel.ActiveTrophyPresenter;

import javax.inject.Provider;

public final class ProvideActiveTrophyPresenterFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveRepository> dataProvider;

  public ProvideActiveTrophyPresenterFactory(ActivityModule module, Provider<Context> contextProvider, Provider<ActiveRepository> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvideActiveTrophyPresenterFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<ActiveRepository> dataProvider) {
    return new ProvideActiveTrophyPresenterFactory(module, contextProvider, dataProvider);
  }

  /**
   * The Context is fetched before the repository, and no result is stored. A null from the module
   * stops with NullPointerException instead of reaching the presenter's users.
   */
  @Override
  public ActiveTrophyPresenter get() {
    ActiveTrophyPresenter result = module.provideActiveTrophyPresenter(contextProvider.get(), dataProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
