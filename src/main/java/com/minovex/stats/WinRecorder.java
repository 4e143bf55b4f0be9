/*
 * Keeps win-streak counters in preferences: a best and a current value per mode, a current value
 * per game type, and all-mode best and current totals. recordWin raises the counters after a win
 * of a counted type. resetCurrentWin and resetTypeCurrentWin set current values back to zero, and
 * clearWinKeys wipes every counter. setPreferences must be called before any other method, because
 * every read and write goes through that field.
 */
package com.minovex.stats;

import com.minovex.data.PrefsManager;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WinRecorder {
    /**
     * Stays null until setPreferences runs; every method then uses it.
     */
    private PrefsManager preferences;

    private int getAllBestWin() {
        return preferences.getInt("All_Best_Win", 0);
    }

    private int getAllCurrentWin() {
        return preferences.getInt("All_Current_Win", 0);
    }

    /**
     * Modes outside the seven listed read as 0, and every counter reads 0 when never stored.
     */
    private int getCurrentWin(GameMode modeIndex) {
        switch (modeIndex) {
            case SIX:
                return preferences.getInt("Six_Current_Win", 0);
            case EASY:
                return preferences.getInt("Easy_Current_Win", 0);
            case MEDIUM:
                return preferences.getInt("Medium_Current_Win", 0);
            case HARD:
                return preferences.getInt("Hard_Current_Win", 0);
            case EXPERT:
                return preferences.getInt("Expert_Current_Win", 0);
            case SIXTEEN:
                return preferences.getInt("Sixteen_Current_Win", 0);
            case EXTREME:
                return preferences.getInt("Extreme_Current_Win", 0);
            default:
                return 0;
        }
    }

    private void setAllBestWin(int bestWin) {
        preferences.putInt("All_Best_Win", bestWin);
    }

    private void setAllCurrentWin(int currentWin) {
        preferences.putInt("All_Current_Win", currentWin);
    }

    /**
     * Modes without a case are ignored, so no best value is stored for them.
     */
    private void setBestWin(GameMode modeIndex, int bestWin) {
        switch (modeIndex) {
            case SIX:
                preferences.putInt("Six_Best_Win", bestWin);
                break;
            case EASY:
                preferences.putInt("Easy_Best_Win", bestWin);
                break;
            case MEDIUM:
                preferences.putInt("Medium_Best_Win", bestWin);
                break;
            case HARD:
                preferences.putInt("Hard_Best_Win", bestWin);
                break;
            case EXPERT:
                preferences.putInt("Expert_Best_Win", bestWin);
                break;
            case SIXTEEN:
                preferences.putInt("Sixteen_Best_Win", bestWin);
                break;
            case EXTREME:
                preferences.putInt("Extreme_Best_Win", bestWin);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the per-mode current counter; per-type counters are written by setTypeCurrentWin.
     */
    private void setCurrentWin(GameMode modeIndex, GameType type, int currentWin) {
        switch (modeIndex) {
            case SIX:
                preferences.putInt("Six_Current_Win", currentWin);
                break;
            case EASY:
                preferences.putInt("Easy_Current_Win", currentWin);
                break;
            case MEDIUM:
                preferences.putInt("Medium_Current_Win", currentWin);
                break;
            case HARD:
                preferences.putInt("Hard_Current_Win", currentWin);
                break;
            case EXPERT:
                preferences.putInt("Expert_Current_Win", currentWin);
                break;
            case SIXTEEN:
                preferences.putInt("Sixteen_Current_Win", currentWin);
                break;
            case EXTREME:
                preferences.putInt("Extreme_Current_Win", currentWin);
                break;
            default:
                break;
        }
    }

    /**
     * Types other than DC, NORMAL and ACTIVE are not stored.
     */
    private void setTypeCurrentWin(GameType type, int currentWin) {
        if (type == GameType.DC) {
            preferences.putInt("Dc_Current_Win_v2", currentWin);
        } else if (type == GameType.NORMAL) {
            preferences.putInt("Normal_Current_Win", currentWin);
        } else if (type == GameType.ACTIVE) {
            preferences.putInt("Active_Current_Win", currentWin);
        }
    }

    public void clearWinKeys() {
        // Each listed key is removed one by one, so every mode and type counter and both totals
        // read 0 afterwards.
        List<String> tempKeys = new ArrayList<>(Arrays.asList(SyncPrefKeys.allWinKeys));
        for (String key : tempKeys) {
            preferences.remove(key);
        }
    }

    public int getBestWin(GameMode modeIndex) {
        switch (modeIndex) {
            case SIX:
                return preferences.getInt("Six_Best_Win", 0);
            case EASY:
                return preferences.getInt("Easy_Best_Win", 0);
            case MEDIUM:
                return preferences.getInt("Medium_Best_Win", 0);
            case HARD:
                return preferences.getInt("Hard_Best_Win", 0);
            case EXPERT:
                return preferences.getInt("Expert_Best_Win", 0);
            case SIXTEEN:
                return preferences.getInt("Sixteen_Best_Win", 0);
            case EXTREME:
                return preferences.getInt("Extreme_Best_Win", 0);
            default:
                return 0;
        }
    }

    /**
     * Returns -1 for any other type, distinct from the 0 that a counted type reads when unset.
     */
    public int getTypeCurrentWin(GameType gameType) {
        if (gameType == GameType.NORMAL) {
            return preferences.getInt("Normal_Current_Win", 0);
        } else if (gameType == GameType.DC) {
            return preferences.getInt("Dc_Current_Win_v2", 0);
        } else if (gameType == GameType.ACTIVE) {
            return preferences.getInt("Active_Current_Win", 0);
        }
        return -1;
    }

    public void setPreferences(PrefsManager preferences) {
        this.preferences = preferences;
    }

    /**
     * BATTLE games leave the counters untouched. For other types the mode, type and all-mode
     * current counters go to 0, while best values stay.
     */
    public void resetCurrentWin(GameMode gameMode, GameType gameType) {
        if (gameType == GameType.BATTLE) {
            return;
        }
        setCurrentWin(gameMode, gameType, 0);
        setTypeCurrentWin(gameType, 0);
        setAllCurrentWin(0);
    }

    /**
     * Only the type counter is cleared; the mode and all-mode current counters keep their values.
     */
    public void resetTypeCurrentWin(GameType gameType) {
        if (gameType == GameType.BATTLE) {
            return;
        }

        setTypeCurrentWin(gameType, 0);
    }

    public void recordWin(GameMode gameMode, GameType gameType) {
        //only count normal,DC,active mode
        if (gameType == GameType.NORMAL || gameType == GameType.DC || gameType == GameType.ACTIVE) {
            //count best
            int best = getBestWin(gameMode);
            int current = getCurrentWin(gameMode);
            // Best only moves when the current run has reached it. With best 4 and current 4, the
            // win makes both 5; with best 4 and current 2, best stays 4 and current becomes 3.
            if (current >= best) {
                best++;
                setBestWin(gameMode, best);
            }
            //count current
            current++;
            setCurrentWin(gameMode, gameType, current);
            //count current type
            int statisticsTypeCurrentWin = getTypeCurrentWin(gameType);
            // The type counter is incremented independently of the mode counters, so wins across
            // several modes can push it above any single mode's current value.
            setTypeCurrentWin(gameType, statisticsTypeCurrentWin + 1);

            //count all mode
            int allBest = getAllBestWin();
            int allCurrent = getAllCurrentWin();
            // The all-mode totals follow the same rule across every mode, so all best 7 and all
            // current 7 become 8 and 8.
            if (allCurrent >= allBest) {
                allBest++;
                setAllBestWin(allBest);
            }
            allCurrent++;
            setAllCurrentWin(allCurrent);

        }
    }
}
