/*
 * Saves the current game through the repository whenever blocksInput or onReload runs, tagging
 * each save with a reason label; blocksInput still returns false.
 */
package com.minovex.sudoku.plugin;

import android.annotation.SuppressLint;

import com.minovex.App;
import com.minovex.data.bean.GameData;
import com.minovex.data.repository.SudokuRepository;

public class AutoSavePlugin extends BasePlugin{
    SudokuRepository store;

    public AutoSavePlugin(){
        App.getInstance().getAppComponent().inject(this);
    }

    @Override
    public boolean blocksInput(){
        saveWithReason("reStart");
        return false;
    }
    @Override
    @SuppressLint("CheckResult")
    public void onReload(){
        saveWithReason("start");
    }

    private void saveWithReason(String reason){
        GameData gameData = control.getGameData();
        if(gameData==null)
            return;
        // Sets id 0 on the live GameData itself, not on a copy, before queuing the insert.
        gameData.setId(0);
        store.insertGameAsync(gameData,reason);
    }
}
