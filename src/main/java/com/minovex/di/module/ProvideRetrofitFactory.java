/*
 * Combines the base URL and OkHttpClient from their providers into a Retrofit instance via
 * NetworkModule.createRetrofit.
 */
package com.minovex.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Provider {
  private final NetworkModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ProvideRetrofitFactory(NetworkModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
  }

  public static ProvideRetrofitFactory create(NetworkModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
    return new ProvideRetrofitFactory(module, baseUrlProvider, clientProvider);
  }

  /**
   * The URL is fetched before the client. Retrofit.Builder rejects a base URL it cannot parse with
   * an exception, so a bad URL surfaces here, while a null Retrofit raises NullPointerException.
   */
  @Override
  public Retrofit get() {
    Retrofit result = module.createRetrofit(baseUrlProvider.get(), clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
