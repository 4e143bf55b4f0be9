/*
 * Creates a ShareViewModel through ActivityModule.provideShareViewModel from a Context and a
 * SudokuRepository taken from providers.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SudokuRepository;
import com.minovex.share.ShareViewModel;

import javax.inject.Provider;

public final class ProvideShareFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuRepository> dataProvider;

  public ProvideShareFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvideShareFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> dataProvider) {
    return new ProvideShareFactory(module, contextProvider, dataProvider);
  }

  /**
   * Both providers are asked again on each call, context first. The view model is not cached, and
   * a null result raises NullPointerException.
   */
  @Override
  public ShareViewModel get() {
    ShareViewModel result = module.provideShareViewModel(contextProvider.get(), dataProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
