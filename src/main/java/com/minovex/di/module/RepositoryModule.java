/*
 * Builds the data-layer objects: repositories from DAOs, the API or a Context. The PrefsManager is
 * taken either from a parameter or from ServiceLocator, and every method constructs a new object
 * per call.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.DcDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.api.SudokuApi;
import com.minovex.data.repository.ActiveRepository;
import com.minovex.data.repository.CloudSyncService;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.stats.StatisticsManager;

public class RepositoryModule {
    public ActiveRepository createUserRepository(Context context, SudokuGameDao sudokuGameDao, ActiveMedalDao activeMedalDao) {
        return new ActiveRepository(context, sudokuGameDao, activeMedalDao);
    }
    /**
     * The manager is built from the game DAO and the PrefsManager registered in ServiceLocator.
     */
    public StatisticsManager createStatsRepository(Context context, SudokuGameDao sudokuGameDao, ActiveMedalDao activeMedalDao) {
        return new StatisticsManager(sudokuGameDao, ServiceLocator.get(PrefsManager.class));
    }

    /**
     * The PrefsManager here comes from ServiceLocator rather than from a parameter.
     */
    public SettingsRepository createPrefsRepository(Context context) {
        return new SettingsRepository(context, ServiceLocator.get(PrefsManager.class));
    }

    /**
     * Unlike the two methods above, this one receives its PrefsManager as an argument and passes
     * it along with both DAOs.
     */
    public SudokuRepository createGameRepository(SudokuGameDao sudokuGameDao, DcDao dcDao, PrefsManager dataInstance) {
        return new SudokuRepository(sudokuGameDao, dcDao, dataInstance);
    }

    public CloudSyncService createApiRepository(SudokuApi api) {
        return new CloudSyncService(api);
    }
}
