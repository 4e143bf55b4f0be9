/*
 * Turns a Retrofit instance into the SudokuApi service via NetworkModule.createApi. get pulls
 * Retrofit from its provider, while the static provideApi serves callers that already hold both
 * objects.
 */
package com.minovex.di.module;

import com.minovex.data.api.SudokuApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideApiFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ProvideApiFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null check as get, usable without building a factory.
   */
  public static SudokuApi provideApi(NetworkModule instance, Retrofit retrofit) {
    SudokuApi result = instance.createApi(retrofit);
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public SudokuApi get() {
    SudokuApi result = module.createApi(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
