/*
 * Returns the interceptor array from NetworkModule.createInterceptors for the provided Context.
 * Each get builds a fresh array holding a new logger and a new header interceptor, and a null
 * array throws.
 */
package com.minovex.di.module;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ProvideInterceptorsFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public ProvideInterceptorsFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideInterceptorsFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new ProvideInterceptorsFactory(module, contextProvider);
  }

  @Override
  public Interceptor[] get() {
    Interceptor[] result = module.createInterceptors(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
