package com.minovex.ui.view;

import com.minovex.callback.VoidCallback;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.GameMode;

/**
 * 数独 View 接口
 */
public interface SudokuView {
    /**
     * Interface the board view exposes to game logic.
     */
    void setHighlight(int index, boolean enabled, int value);

    void setGameData(GameData gameData, int row, int col);

    /**
     * Completion is reported through AnimationCallback, which also signals start.
     */
    void playAnimation(int row, int col, AnimationCallback callback);


    void showCellHint(int row, int col, VoidCallback callback);
    void setCellMode(int row, int col, GameMode gameMode);
    void setCellValue(int row, int col, VoidCallback callback);
    void highlightRange(int row, int col, int range, int centerValue);
    void setInputEnabled(boolean enable, int reason);

    void setCellFlags(int row, int col, boolean highlight, boolean selected, boolean isError);


    void showMessage(String msg);

    // Cell Click listener
    void setOnSudokuClickListener(CellClickListener listener);
    void pause(boolean pause);


    interface AnimationCallback {
        void onComplete();
        void onStart();

    }

    /**
     * Receives the row and column of the touched cell, for both tap and long press.
     */
    interface CellClickListener {
        void onCellClick(int row, int col);
        void onCellLongClick(int row, int col);
    }

}
