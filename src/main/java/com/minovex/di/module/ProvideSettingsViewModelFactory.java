/*
 * Supplies SettingsViewModel to the injection graph by handing
 * ActivityModule.provideSettingsViewModel a Context and a SettingsRepository taken from their
 * providers. Each get fetches both values again and calls the module again. A null result becomes
 * a NullPointerException rather than being returned.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SettingsRepository;
import com.minovex.gameviewmodel.SettingsViewModel;

import javax.inject.Provider;

/**
 * Graph factory for SettingsViewModel. The providers are read only when get() runs.
 */
public final class ProvideSettingsViewModelFactory implements Provider {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public ProvideSettingsViewModelFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SettingsRepository> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Does the same as the constructor and adds no caching or checks.
   */
  public static ProvideSettingsViewModelFactory create(ActivityModule module, Provider<Context> contextProvider, Provider<SettingsRepository> settingsProvider) {
    return new ProvideSettingsViewModelFactory(module, contextProvider, settingsProvider);
  }

  @Override
  public SettingsViewModel get() {
    SettingsViewModel result = module.provideSettingsViewModel(contextProvider.get(), settingsProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
