/*
 * Assigns three package-visible fields of the cloud SyncManager from outside: injectDbStore sets
 * localDao, injectDataManager sets repository, and injectPropsManager sets remoteApi, with no null
 * checks.
 */
package com.minovex.sync;

import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.repository.CloudSyncService;
import com.minovex.data.repository.SudokuRepository;

public final class PresenterInjector {
  public static void injectDbStore(SyncManager instance, ActiveMedalDao localDao) {
    instance.localDao = localDao;
  }

  public static void injectDataManager(SyncManager instance, SudokuRepository repository) {
    instance.repository = repository;
  }

  public static void injectPropsManager(SyncManager instance, CloudSyncService remoteApi) {
    instance.remoteApi = remoteApi;
  }
}
