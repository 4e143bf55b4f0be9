package com.minovex.di.module;

import javax.inject.Provider;

public final class ProvideBaseUrlFactory implements Provider {
  private final NetworkModule module;

  public ProvideBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  public static ProvideBaseUrlFactory create(NetworkModule module) {
    return new ProvideBaseUrlFactory(module);
  }

  /**
   * Hands back the server base URL through the module. A null value fails here instead of
   * inside Retrofit.
   */
  @Override
  public String get() {
    String result = module.getBaseUrl();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
