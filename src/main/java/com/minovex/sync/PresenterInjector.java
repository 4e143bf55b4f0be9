package com.minovex.sync;

import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.repository.CloudSyncService;
import com.minovex.data.repository.SudokuRepository;

public final class PresenterInjector {
  public static void injectDbStore(SyncPresenter instance, ActiveMedalDao localDao) {
    instance.localDao = localDao;
  }

  public static void injectDataManager(SyncPresenter instance, SudokuRepository repository) {
    instance.repository = repository;
  }

  public static void injectPropsManager(SyncPresenter instance, CloudSyncService remoteApi) {
    instance.remoteApi = remoteApi;
  }
}
