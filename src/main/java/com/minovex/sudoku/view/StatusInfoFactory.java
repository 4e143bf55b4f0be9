package com.minovex.sudoku.view;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.sudoku.BoardState;

/**
 * Picks the status view for a game, or hides the info container and returns null when time display
 * is disabled.
 */
public class StatusInfoFactory {
    @Nullable
    public static StatusInfoBase<?> create(BoardState gameView, ConstraintLayout gameInfoRoot,
            boolean disableTimeDisplay) {
        if (disableTimeDisplay) {
            // Callers must handle the null return, since no status view exists in this case.
            gameInfoRoot.setVisibility(View.GONE);
            return null;
        }
        gameInfoRoot.setVisibility(View.VISIBLE);
        return new NormalStatusInfo(gameInfoRoot, gameView);
    }
}
