/*
 * Static setters that assign DeleteAccountService's package-visible injected fields directly, one
 * per field, with no checks on the instance or the value.
 */
package com.minovex.sync;

import com.minovex.data.api.SudokuApi;
import com.minovex.data.repository.SudokuRepository;

public final class DeleteAccountServiceInjector {
  public static void injectRemoteApi(DeleteAccountService instance, SudokuApi remoteApi) {
    instance.remoteApi = remoteApi;
  }

  public static void injectDataStore(DeleteAccountService instance, SudokuRepository dataStore) {
    instance.dataStore = dataStore;
  }
}
