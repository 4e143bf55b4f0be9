/*
 * Builds per-mode statistics rows for the statistics screen and hands them to a view callback. For
 * each mode it computes wins, current streak, best streak and, when isEasy is set, best time. Each
 * row gets a rank from stored thresholds and a "since" delta measured against stored earlier
 * values. modeDataList is one shared list that every refresh clears and refills, so callers always
 * receive the same instance. Each refresh also moves the last-open marker and the last-shown
 * streaks forward, which must happen only after the deltas are read.
 */
package com.minovex.statistics.view;

import android.app.Application;

import androidx.annotation.NonNull;

import com.minovex.callback.CellTouchListener;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.gameviewmodel.BaseViewModel;
import com.minovex.rx.ApiObserver;
import com.minovex.stats.StatisticsManager;
import com.minovex.statistics.bean.StatisticModeData;
import com.minovex.statistics.bean.StatisticsBean;
import com.minovex.statistics.bean.StatisticsRank;
import com.minovex.statistics.bean.StatisticsType;
import com.minovex.sudoku.GameMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class StatisticsViewModel extends BaseViewModel {

    /**
     * Reused across refreshes: cleared and refilled in getStatisticModes order, and handed by
     * reference to callbacks.
     */
    private final List<StatisticModeData> modeDataList = new ArrayList<>();
    private final StatisticsManager statisticsRepo;
    private final SettingsRepository settingsStore;

    public StatisticsViewModel(@NonNull Application application,
            @NonNull StatisticsManager statistics, @NonNull SettingsRepository settingsRepository) {
        super(application);

        this.statisticsRepo = statistics;
        this.settingsStore = settingsRepository;
    }

    public GameMode[] getModes() {
        return statisticsRepo.getStatisticModes();
    }

    public boolean getBooleanSetting(String key, boolean defaultValue) {
        Boolean observeBooleanKey = settingsStore.observeBooleanKey(key, defaultValue).getValue();
        return observeBooleanKey == null ? defaultValue : observeBooleanKey;
    }

    public void loadStatisticsAsync(CellTouchListener<List<StatisticModeData>, GameMode>
            callback, boolean isEasy) {
        // Each mode emitted by observeLastMode triggers a full refresh inside map, on whatever
        // thread the source emits on. The callback then gets the shared list and the unchanged
        // mode on the main thread; a null callback drops the result.
        statisticsRepo.observeLastMode()
                .map(mode1 -> refreshStatistics(isEasy, mode1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<GameMode>(disposables) {
                    @Override
                    public void onNext(@NonNull GameMode gameMode) {
                        if (callback != null) {
                            callback.accept(modeDataList, gameMode);
                        }
                    }
                });
    }

    /**
     * Same rebuild as the async path but on the caller's thread; lastMode is returned unchanged.
     */
    public GameMode refreshStatisticsSync(boolean isEasy, GameMode lastMode) {
        return refreshStatistics(isEasy, lastMode);
    }

    private GameMode refreshStatistics(boolean isEasy, GameMode lastMode) {
        modeDataList.clear();

        GameMode[] modes = statisticsRepo.getStatisticModes();
        for (GameMode mode : modes) {
            modeDataList.add(new StatisticModeData(mode, buildStatistics(mode.getValue(), isEasy)));
        }

        // The deltas above were computed against the previous open time and last-shown streaks, so
        // the markers are advanced only now; doing these writes before the first loop would
        // measure against this visit instead.
        statisticsRepo.setLastOpenDate(System.currentTimeMillis());
        GameMode[] modeArray = statisticsRepo.getStatisticModes();
        for (GameMode gameMode : modeArray) {
            int value = gameMode.getValue();
            int maxWinStreak = statisticsRepo.getBestWinByIndex(value);
            statisticsRepo.setStreakLastShownValue(value, maxWinStreak);
        }

        return lastMode;
    }

    private void loadBestTime(int mode, List<StatisticsBean> statistics, long lastOpenDate,
            boolean isEasy) {
        // Best time is added only for the easy variant; otherwise a mode has three rows.
        if (!isEasy) {
            return;
        }

        // 获取最短游戏记录
        int bestTimeVal = statisticsRepo.getMinRecordTime(mode);
        int bestTimeSince = 0;
        if (lastOpenDate > 0) {
            int bestTimeSinceLastOpen =
                    statisticsRepo.getMinRecordSince(mode, lastOpenDate);
            // The value returned since the last open minus the overall best, floored at 0: 300 and
            // 280 give 20.
            bestTimeSince = Math.max(0, bestTimeSinceLastOpen - bestTimeVal);
        }

        StatisticsType bestTimeType = StatisticsType.BEST_TIME;
        StatisticsRank rankBestTime = rankFor(bestTimeType, mode, bestTimeVal);
        statistics.add(new StatisticsBean(bestTimeType, rankBestTime, bestTimeVal, bestTimeSince));
    }

    private List<StatisticsBean> buildStatistics(final int mode, boolean isEasy) {

        // refreshStatistics stores milliseconds, so this converts to seconds for the since
        // queries; 0 skips every delta.
        long lastOpenDate =
                statisticsRepo.getLastOpenDate() / 1000L;

        int winsVal = statisticsRepo.getWinCount(mode);
        StatisticsType winsType = StatisticsType.WIN_NUM;
        StatisticsRank rankWins = rankFor(winsType, mode, winsVal);

        int streakVal = statisticsRepo.getWinStreak(mode);
        StatisticsType streakType = StatisticsType.PERFECT_WIN;
        StatisticsRank rankStreak = rankFor(streakType, mode, streakVal);

        int maxWinStreak = statisticsRepo.getBestWinByIndex(mode);
        // Best streak is capped at the win count: a stored best of 10 with 7 wins reports 7.
        maxWinStreak = Math.min(winsVal, maxWinStreak);
        StatisticsType maxWinStreakType = StatisticsType.WIN_STREAK;
        StatisticsRank rankMaxStreak = rankFor(maxWinStreakType, mode, maxWinStreak);

        int winsSince = 0;
        int streakSince = 0;
        int maxWinStreakSince = 0;
        if (lastOpenDate > 0) {
            int winsSinceLastOpen = statisticsRepo.getWinCountSince(mode, lastOpenDate);
            // Each delta is the current total minus the value returned for the period since the
            // last open, floored at 0: 12 wins and 9 give 3.
            winsSince = Math.max(0, winsVal - winsSinceLastOpen);
            int streakSinceLastOpen = statisticsRepo.getStreakSince(mode, lastOpenDate);
            streakSince = Math.max(0, streakVal - streakSinceLastOpen);
            int lastShownMax = statisticsRepo.getStreakLastShownValue(mode);
            // The best-streak delta compares against the value saved by the previous refresh
            // rather than against a time query.
            maxWinStreakSince = Math.max(0, maxWinStreak - lastShownMax);
        }

        List<StatisticsBean> statistics = new ArrayList<>();
        statistics.add(new StatisticsBean(winsType, rankWins, winsVal, winsSince));
        statistics.add(new StatisticsBean(streakType, rankStreak, streakVal, streakSince));
        statistics.add(new StatisticsBean(
                maxWinStreakType, rankMaxStreak, maxWinStreak, maxWinStreakSince));

        loadBestTime(mode, statistics, lastOpenDate, isEasy);
        return statistics;
    }

    /**
     * Pairs up to four thresholds, in order, with P30, P10, P5 and P1, and each threshold passed
     * overwrites the rank. The last one passed therefore wins, and thresholds past the fourth are
     * ignored. Missing thresholds give P100. For wins with {10, 50, 100, 500}, 120 passes three
     * and gets P5, while 5 stays P100.
     */
    private StatisticsRank rankFor(StatisticsType type, int mode, int val) {
        int[] rankThreshold = statisticsRepo.getStatsByType(type, mode);
        if (rankThreshold == null) {
            return StatisticsRank.RANK_P100;
        }

        // Best Time 特殊处理, 最佳时间的值越小等级越高, 且0表示从未胜利过
        boolean largerBetter = true;
        // For best time the value must be at or below a threshold, and a non-positive time returns
        // P100 at once: with {600, 400, 300, 200}, 350 gets P10.
        if (type == StatisticsType.BEST_TIME) {
            largerBetter = false;
            if (val <= 0) {
                return StatisticsRank.RANK_P100;
            }
        }

        StatisticsRank[] ranks = new StatisticsRank[]{StatisticsRank.RANK_P30,
                StatisticsRank.RANK_P10,
                StatisticsRank.RANK_P5,
                StatisticsRank.RANK_P1};

        StatisticsRank rank = StatisticsRank.RANK_P100;

        for (int i = 0; i < rankThreshold.length; i++) {
            if (ranks.length > i) {
                if (largerBetter) {
                    if (val >= rankThreshold[i]) {
                        rank = ranks[i];
                    }
                } else {
                    if (val <= rankThreshold[i]) {
                        rank = ranks[i];
                    }
                }
            }
        }
        return rank;
    }

}
