/*
 * Creates a GameStateViewModel via ActivityModule.provideGameStateViewModel from a Context and a
 * SudokuRepository drawn from providers.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.GameStateViewModel;

import javax.inject.Provider;

public final class ProvideGameStateViewModelFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuRepository> dataProvider;

  public ProvideGameStateViewModelFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvideGameStateViewModelFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> dataProvider) {
    return new ProvideGameStateViewModelFactory(module, contextProvider, dataProvider);
  }

  /**
   * Both providers are consulted on every call, context first. The result is not kept, and a null
   * from the module raises NullPointerException.
   */
  @Override
  public GameStateViewModel get() {
    GameStateViewModel result = module.provideGameStateViewModel(contextProvider.get(), dataProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
