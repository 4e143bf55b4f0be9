/*
 * Serves the PrefsManager that DataModule looks up in ServiceLocator, turning a null lookup result
 * into a NullPointerException at get time.
 */
package com.minovex.di.module;

import com.minovex.data.PrefsManager;

import javax.inject.Provider;

public final class ProvideDataInstanceFactory implements Provider {
  private final DataModule module;

  public ProvideDataInstanceFactory(DataModule module) {
    this.module = module;
  }

  public static ProvideDataInstanceFactory create(DataModule module) {
    return new ProvideDataInstanceFactory(module);
  }

  @Override
  public PrefsManager get() {
    PrefsManager result = module.createDataInstance();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
