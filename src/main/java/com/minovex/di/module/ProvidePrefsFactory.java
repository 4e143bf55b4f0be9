/*
 * Creates the SettingsRepository through RepositoryModule.createPrefsRepository, giving it the
 * provided Context. The module adds the PrefsManager from ServiceLocator itself.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.repository.SettingsRepository;

import javax.inject.Provider;

public final class ProvidePrefsFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public ProvidePrefsFactory(RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvidePrefsFactory create(RepositoryModule module, Provider<Context> contextProvider) {
    return new ProvidePrefsFactory(module, contextProvider);
  }

  /**
   * No instance is kept, so each call yields a newly constructed repository. A null result is
   * reported as NullPointerException.
   */
  @Override
  public SettingsRepository get() {
    SettingsRepository result = module.createPrefsRepository(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
