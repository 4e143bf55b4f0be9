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
    void highlightNumber(int value, boolean sameColumn, int delay);

    void refreshCell(GameData gameData, int row, int col);

    /**
     * Completion is reported through AnimationCallback, which also signals start.
     */
    void playWinAnimation(int row, int col, AnimationCallback callback);


    void playErrorAnimation(int row, int col, VoidCallback callback);
    void flashCell(int row, int col, GameMode gameMode);
    void checkCell(int row, int col, VoidCallback callback);
    void setBoardInfo(int blockRows, int blockCols, int cellRows, int cellCols);
    void setNumberFirstMode(boolean enable, int value);

    void highlightFullLines(int row, int col, boolean rows, boolean cols, boolean block);


    void showInfoTip(String source);

    void logEvent(String msg);

    // Cell Click listener
    void setOnSudokuClickListener(CellClickListener listener);
    void pause(boolean pause);


    interface AnimationCallback {
        void onComplete();
        void onStart();

    }

    /**
     * onClick receives the cell the user touched; onSelect the cell the board selected itself (the
     * first cell showing the number-first value).
     */
    interface CellClickListener {
        void onClick(int row, int col);
        void onSelect(int row, int col);
    }

}
