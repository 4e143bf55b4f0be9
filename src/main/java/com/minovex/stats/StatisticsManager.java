/*
 * Answers statistics queries for each game mode. At construction it parses a bundled JSON asset
 * into a cache of integer arrays keyed by mode value and statistic name, and getStatsByType reads
 * that cache. Counts, best times and streak figures come straight from the game DAO, and best wins
 * come from the WinRecorder in the ServiceLocator. The last-open date and the last shown streak
 * value are kept in preferences. observeLastMode reads the latest game on the IO scheduler.
 */
package com.minovex.stats;

import com.minovex.App;
import com.minovex.abtest.util.AssetsUtil;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.statistics.bean.StatisticsType;
import com.minovex.sudoku.GameMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {

    private Map<String, int[]> statsCache;

    private final SudokuGameDao statsDao;
    private final PrefsManager preferences;

    public StatisticsManager(SudokuGameDao statsDao, PrefsManager preferences) {
        this.statsDao = statsDao;
        this.preferences = preferences;
        // A malformed asset is only logged. The cache is then left empty or holds only the modes
        // parsed before the failure, and getStatsByType returns null for whatever is missing.
        try {
            loadConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadModeStats(JSONObject object, GameMode gameMode, String key)
            throws JSONException {
        // A mode absent from the asset is skipped and has no cache entries.
        JSONObject modeObject = (JSONObject) object.opt(key);
        if (modeObject == null) {
            return;
        }

        // win_num is optional and stored as null when missing. The other three arrays use
        // getJSONArray and throw if absent, which stops loading of this mode and of every mode
        // after it.
        JSONArray winNumArray = modeObject.optJSONArray("win_num");
        statsCache.put(
                gameMode.getValue() + StatisticsType.WIN_NUM.getName(), toIntArray(winNumArray)
        );

        JSONArray perfectWinArray = modeObject.getJSONArray("perfect_win");
        statsCache.put(
                gameMode.getValue() + StatisticsType.PERFECT_WIN.getName(),
                toIntArray(perfectWinArray)
        );

        JSONArray bestTimeArray = modeObject.getJSONArray("best_time");
        statsCache.put(
                gameMode.getValue() + StatisticsType.BEST_TIME.getName(),
                toIntArray(bestTimeArray)
        );

        JSONArray winStreakArray = modeObject.getJSONArray("win_streak");
        statsCache.put(
                gameMode.getValue() + StatisticsType.WIN_STREAK.getName(),
                toIntArray(winStreakArray)
        );
    }

    /**
     * Returns the smallest time among the games, or 0 for an empty list; for times 320, 245 and
     * 410 it returns 245.
     */
    private int minRecordValue(List<SudokuGame> list) {
        List<Integer> times = new ArrayList<>();
        for (SudokuGame game : list) {
            times.add(game.getTime());
        }

        return times.size() == 0 ? 0 : Collections.min(times);
    }

    private int getBestWin(GameMode modeIndex) {
        return ServiceLocator.get(WinRecorder.class).getBestWin(modeIndex);
    }

    private int[] toIntArray(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }

        int len = array.length();
        int[] intArr = new int[len];
        for (int i = 0; i < len; i++) {
            intArr[i] = array.getInt(i);
        }

        return intArr;
    }

    private void emitLastMode(ObservableEmitter<GameMode> emitter) throws Exception {
        SudokuGame game = statsDao.getLatestGameAny();
        // With no game stored yet, SIX is emitted as the default mode. Either way exactly one
        // value is emitted, followed by completion.
        if (game != null) {
            emitter.onNext(GameMode.fromInt(game.getMode()));
        } else {
            emitter.onNext(GameMode.SIX);
        }
        emitter.onComplete();
    }

    private void loadConfig() throws JSONException {
        statsCache = new HashMap<>();
        String contentByPath = AssetsUtil.getContentByPath(App.getInstance(), "config/statistic_node.json");
        JSONObject object = new JSONObject(contentByPath);
        loadModeStats(object, GameMode.SIX, "6*6");
        loadModeStats(object, GameMode.EASY, "easy");
        loadModeStats(object, GameMode.MEDIUM, "medium");
        loadModeStats(object, GameMode.HARD, "hard");
        loadModeStats(object, GameMode.EXPERT, "expert");
        loadModeStats(object, GameMode.EXTREME, "extreme");
        loadModeStats(object, GameMode.SIXTEEN, "16*16");
    }

    public int getMinRecordTime(int modeIndex) {
        return minRecordValue(statsDao.getWonGamesByMode(modeIndex));
    }

    public int getWinCount(int modeIndex) {
        return statsDao.countWonByMode(modeIndex);
    }

    public int getWinStreak(int modeIndex) {
        // Backed by the DAO's perfect-win count for the mode, the same figure that getStreakSince
        // limits by timestamp.
        return statsDao.countPerfectWonByMode(modeIndex);
    }

    public int getBestWinByIndex(int modeIndex) {
        return getBestWin(GameMode.fromInt(modeIndex));
    }

    public int getMinRecordSince(int modeIndex, long timestamp) {
        return minRecordValue(statsDao.getWonGamesByModeBefore(modeIndex, timestamp));
    }

    public int getWinCountSince(int modeIndex, long timestamp) {
        return statsDao.countWonInRange(modeIndex, timestamp);
    }

    public Observable<GameMode> observeLastMode() {
        // Each subscriber triggers its own DAO read on an IO thread, so results arrive off the
        // main thread.
        return Observable.create(this::emitLastMode)
                .subscribeOn(Schedulers.io());
    }

    public long getLastOpenDate() {
        // Returns -1 when no open date has been saved.
        return preferences.getLong("statistic_last_open_date", -1L);
    }

    public int getStreakSince(int mode, long timestamp) {
        return statsDao.countPerfectWonInRange(mode, timestamp);
    }

    public void setLastOpenDate(long timestamp) {
        // Writes go to the PrefsManager from the ServiceLocator, whereas the getters read the
        // instance given to the constructor.
        ServiceLocator.get(PrefsManager.class)
                .putLong("statistic_last_open_date", timestamp);
    }

    public int getStreakLastShownValue(int mode) {
        // The key carries the mode as a suffix, so mode 3 uses statistic_streak_last_show_value_3;
        // a mode never stored reads 0.
        return preferences.getInt("statistic_streak_last_show_value_" + mode, 0);
    }

    public void setStreakLastShownValue(int mode, int value) {
        ServiceLocator.get(PrefsManager.class)
                .putInt("statistic_streak_last_show_value_" + mode, value);
    }

    /**
     * Only five modes are offered, though the cache also holds EXTREME and SIXTEEN entries when
     * the asset has them.
     */
    public GameMode[] getStatisticModes() {
        return new GameMode[] {
                GameMode.SIX,
                GameMode.EASY,
                GameMode.MEDIUM,
                GameMode.HARD,
                GameMode.EXPERT
        };
    }

    public int[] getStatsByType(StatisticsType statisticsType, int modeIndex) {
        if (statsCache == null) {
            return null;
        }
        // The key is the mode index followed by the statistic name. It matches a key built in
        // loadModeStats only when modeIndex equals that mode's getValue().
        return statsCache.get(modeIndex + statisticsType.getName());
    }
}
