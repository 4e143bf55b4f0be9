/*
 * Builds the new-game info dialog from a game's progress: the completion rate is passed on, and
 * the analytics screen name comes from the progress's game type and sudoku type.
 */
package com.minovex.dialogs;

import android.app.Activity;

import com.minovex.common.event.AnalyticsParams;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.module.common.BaseDialog;
import com.minovex.ui.dialog.NewGameInfoDialog;

public class NewGameInfoDialogFactory {

    public static com.minovex.module.common.BaseDialog createInfoDialog(Activity activity,
                                                                       GameViewModel.GameProgress progress) {

        return new NewGameInfoDialog(activity, progress.getCompleteRate(),
                AnalyticsParams.getGameScreenNameByType(progress.getGameType(), progress.getSudokuType()));

    }
}
