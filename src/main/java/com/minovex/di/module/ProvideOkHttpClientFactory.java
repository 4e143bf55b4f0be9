/*
 * Produces an OkHttpClient by handing the provided Context and interceptor array to
 * NetworkModule.createOkHttpClient.
 */
package com.minovex.di.module;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Interceptor[]> interceptorsProvider;

  public ProvideOkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider, Provider<Interceptor[]> interceptorsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  public static ProvideOkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<Interceptor[]> interceptorsProvider) {
    return new ProvideOkHttpClientFactory(module, contextProvider, interceptorsProvider);
  }

  /**
   * The array goes straight into the varargs parameter, so its order becomes the client's
   * interceptor order. Every call builds another client, each with its own Cache object over the
   * same http directory.
   */
  @Override
  public OkHttpClient get() {
    OkHttpClient result = module.createOkHttpClient(contextProvider.get(), interceptorsProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
