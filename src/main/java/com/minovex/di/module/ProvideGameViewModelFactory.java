/*
 * Builds a GameViewModel by passing a Context, a SudokuRepository and a SettingsRepository to
 * ActivityModule.provideGameViewModel, reading each from its provider whenever get is called.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.GameViewModel;

import javax.inject.Provider;

public final class ProvideGameViewModelFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuRepository> gameProvider;

  /**
   * Supplies the SettingsRepository passed as the third argument.
   */
  private final Provider<SettingsRepository> statsProvider;

  public ProvideGameViewModelFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> gameProvider, Provider<SettingsRepository> statsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gameProvider = gameProvider;
    this.statsProvider = statsProvider;
  }

  public static ProvideGameViewModelFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> gameProvider, Provider<SettingsRepository> statsProvider) {
    return new ProvideGameViewModelFactory(module, contextProvider, gameProvider, statsProvider);
  }

  /**
   * Arguments are resolved left to right: context, then game repository, then settings repository.
   * A null result throws NullPointerException.
   */
  @Override
  public GameViewModel get() {
    GameViewModel result = module.provideGameViewModel(contextProvider.get(), gameProvider.get(), statsProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
