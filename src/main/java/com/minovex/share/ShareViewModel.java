/*
 * Rebuilds a playable GameData from a ShareGameData by passing its mode, type and question string
 * to SudokuRepository.createGameFromQuestion, always with SudokuType.NORMAL. The repository comes
 * in through the constructor. SudokuShareActivity calls toGameData to fill the board it shows on
 * the share card.
 */
package com.minovex.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.minovex.data.bean.GameData;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.BaseViewModel;
import com.minovex.sudoku.SudokuType;

/**
 * Turns the shared puzzle back into game data for the share screen's board.
 */
public class ShareViewModel extends BaseViewModel {

    private final SudokuRepository repository;

    public ShareViewModel(@NonNull Application application, SudokuRepository repository) {
        super(application);
        this.repository = repository;
    }

    public GameData toGameData(ShareGameData data) {
        return repository.createGameFromQuestion(data.getGameMode(), data.getGameType(),
                SudokuType.NORMAL, data.getQuestion());
    }
}
