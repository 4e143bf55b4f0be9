/*
 * Supplies GameResultViewModel to the injection graph by handing
 * ActivityModule.provideGameResultViewModel a Context, a SudokuRepository, an ActiveRepository and
 * a SettingsRepository, each taken from its own provider. The module and the four providers are
 * fixed at construction, either directly or through the equivalent static create. On every call,
 * get fetches all four values again and calls the module again; a null result becomes a
 * NullPointerException.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.ActiveRepository;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.GameResultViewModel;

import javax.inject.Provider;

/**
 * Graph factory for GameResultViewModel. The providers are read only when get() runs.
 */
public final class ProvideGameResultViewModelFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuRepository> gameProvider;

  /**
   * Kept apart from gameProvider because the module takes both repositories, with the active one
   * passed third, after the game one.
   */
  private final Provider<ActiveRepository> activeProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public ProvideGameResultViewModelFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> gameProvider, Provider<ActiveRepository> activeProvider, Provider<SettingsRepository> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gameProvider = gameProvider;
    this.activeProvider = activeProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProvideGameResultViewModelFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> gameProvider, Provider<ActiveRepository> activeProvider, Provider<SettingsRepository> settingsProvider) {
    return new ProvideGameResultViewModelFactory(module, contextProvider, gameProvider, activeProvider, settingsProvider);
  }

  @Override
  public GameResultViewModel get() {
    // Values are fetched in parameter order: context, game, active, settings. A provider that
    // throws stops the call before the module is reached.
    GameResultViewModel result = module.provideGameResultViewModel(contextProvider.get(), gameProvider.get(), activeProvider.get(), settingsProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
