/*
 * Wraps the SudokuApi from its provider in a CloudSyncService via
 * RepositoryModule.createApiRepository each time get is called.
 */
package com.minovex.di.module;

import com.minovex.data.api.SudokuApi;
import com.minovex.data.repository.CloudSyncService;

import javax.inject.Provider;

public final class ProvideApiRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<SudokuApi> apiProvider;

  public ProvideApiRepositoryFactory(RepositoryModule module, Provider<SudokuApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static ProvideApiRepositoryFactory create(RepositoryModule module, Provider<SudokuApi> apiProvider) {
    return new ProvideApiRepositoryFactory(module, apiProvider);
  }

  /**
   * The API provider is asked anew on every call, and a null service from the module becomes a
   * NullPointerException at this point.
   */
  @Override
  public CloudSyncService get() {
    CloudSyncService result = module.createApiRepository(apiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
