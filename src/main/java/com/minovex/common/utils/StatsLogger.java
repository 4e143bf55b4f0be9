/*
 * Tracks two daily counters in PrefsManager: games completed today and the number of active days.
 * onGameFinished increments both after calling the getters, so stale values are reset before the
 * increment.
 */
package com.minovex.common.utils;

import com.minovex.AppConfig;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;

public class StatsLogger {

    /**
     * ActiveDayCount add just ONLY ONE time whenever first complete a puzzle in a day.
     *
     * @return Active day count.
     */
    public static int getActiveDayCount() {
        // Before install day 3 the count is always 0. A gap of more than one day since the last
        // active day resets it to 0. When the last active day is today, the stored value already
        // includes today, so one is subtracted: a stored 4 after today's first game reports 3.
        if (AppConfig.INSTANCE.getInstallDay() < 3) {
            return 0;
        }

        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        int diffDays = DateUtils.daysBetween(prefs.getLong("key_active_day_time", 0),
                System.currentTimeMillis());
        if (diffDays > 1) {
            prefs.putInt("key_user_active_day_num", 0);
        }
        int activeDayNum = prefs.getInt("key_user_active_day_num", 0);
        if (diffDays == 0 && activeDayNum > 0) {
            return activeDayNum - 1;
        }

        return activeDayNum;
    }

    /**
     * Get Daily completed game count.
     *
     * @return Today's completed game count.
     */
    public static int getDailyGameCount() {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);

        // A stored time from another day resets the count to 0 and stamps the current time, so the
        // first call of a day starts a new count.
        if (!DateUtils.isToday(prefs.getLong("key_daily_game_num_time", 0))) {
            prefs.putInt("key_daily_game_num", 0);
            prefs.putLong("key_daily_game_num_time", System.currentTimeMillis());
        }

        return prefs.getInt("key_daily_game_num", 0);
    }


    public static void onGameFinished(GameMode mode, GameType gameType, int timeSpent) {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        //Add DailyGameCount
        prefs.putInt("key_daily_game_num", getDailyGameCount() + 1);
        long userActiveDayTime = prefs.getLong("key_active_day_time", 0);
        int installDay = AppConfig.INSTANCE.getInstallDay();
        //now update activeDays
        if (!DateUtils.isToday(userActiveDayTime) && installDay >= 3) {
            prefs.putInt("key_user_active_day_num", getActiveDayCount() + 1);
            prefs.putLong("key_last_active_day_time", userActiveDayTime);
            prefs.putLong("key_active_day_time", System.currentTimeMillis());
        }
    }

    public static void saveBottomFailCount(GameMode gameMode, int count) {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        prefs.putInt(String.format("key_%s_layer_bottom_fail_num", gameMode.getName()), count);
    }

    public static void saveTopWinCount(GameMode gameMode, int count) {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        prefs.putInt(String.format("key_%s_layer_top_win_num", gameMode.getName()), count);
    }

}
