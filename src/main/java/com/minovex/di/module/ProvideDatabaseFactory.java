/*
 * Supplies the SudokuGameDataBase by giving the provided Context to
 * DatabaseModule.provideDatabase.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.data.db.SudokuGameDataBase;

import javax.inject.Provider;

public final class ProvideDatabaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public ProvideDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new ProvideDatabaseFactory(module, contextProvider);
  }

  /**
   * provideDatabase builds a new Room database on every call and nothing here keeps the result, so
   * each get returns a separate database object over Sudoku.db.
   */
  @Override
  public SudokuGameDataBase get() {
    SudokuGameDataBase result = module.provideDatabase(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
