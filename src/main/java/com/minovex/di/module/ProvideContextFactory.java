/*
 * Exposes the Context held by AppContextModule as a Provider, failing with NullPointerException
 * when the module was built with a null Context.
 */
package com.minovex.di.module;

import android.content.Context;

import javax.inject.Provider;

public final class ProvideContextFactory implements Provider {
  private final AppContextModule module;

  public ProvideContextFactory(AppContextModule module) {
    this.module = module;
  }

  public static ProvideContextFactory create(AppContextModule module) {
    return new ProvideContextFactory(module);
  }

  @Override
  public Context get() {
    Context result = module.getContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
