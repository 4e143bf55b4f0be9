/*
 * Supplies DailyChallengeViewModel to the injection graph by handing
 * ActivityModule.provideDailyChallengeViewModel a Context, a SudokuRepository and a
 * SettingsRepository, each taken from its own provider. The module and the providers are fixed at
 * construction, either through the constructor or through the equivalent static create. Each get
 * fetches all three values again and calls the module again.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.DailyChallengeViewModel;

import javax.inject.Provider;

/**
 * Graph factory for DailyChallengeViewModel. The providers are read only when get() runs.
 */
public final class ProvideDailyChallengeViewModelFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SudokuRepository> gameProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public ProvideDailyChallengeViewModelFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> gameProvider, Provider<SettingsRepository> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gameProvider = gameProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProvideDailyChallengeViewModelFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SudokuRepository> gameProvider, Provider<SettingsRepository> settingsProvider) {
    return new ProvideDailyChallengeViewModelFactory(module, contextProvider, gameProvider, settingsProvider);
  }

  @Override
  public DailyChallengeViewModel get() {
    // Arguments are fetched in the order context, game, settings; if any provider throws, the
    // module is never called.
    DailyChallengeViewModel result = module.provideDailyChallengeViewModel(contextProvider.get(), gameProvider.get(), settingsProvider.get());
    // A null result fails here, not later at the caller.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
