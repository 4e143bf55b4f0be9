/*
 * Lists the preference keys under which WinRecorder stores win counters. bestWinKeys names the
 * best-win counter of each mode. allWinKeys adds the all-mode best, every current-win counter per
 * mode and per game type, and the all-mode current counter.
 */
package com.minovex.stats;

public class SyncPrefKeys {

    public static final String[] bestWinKeys = {
            "Six_Best_Win",
            "Easy_Best_Win",
            "Medium_Best_Win",
            "Hard_Best_Win",
            "Expert_Best_Win",
            "Extreme_Best_Win",
            "Sixteen_Best_Win",
    };

    /**
     * clearWinKeys removes exactly these keys, so a new counter key must be added here to be
     * cleared.
     */
    public static final String[] allWinKeys = {
            //best
            "Six_Best_Win",
            "Easy_Best_Win",
            "Medium_Best_Win",
            "Hard_Best_Win",
            "Expert_Best_Win",
            "Sixteen_Best_Win",
            "Extreme_Best_Win",
            "All_Best_Win",
            //current
            "Six_Current_Win",
            "Easy_Current_Win",
            "Medium_Current_Win",
            "Hard_Current_Win",
            "Expert_Current_Win",
            "Sixteen_Current_Win",
            "Extreme_Current_Win",
            "Normal_Current_Win",
            "Dc_Current_Win_v2",
            "Active_Current_Win",
            "All_Current_Win"
    };
}
