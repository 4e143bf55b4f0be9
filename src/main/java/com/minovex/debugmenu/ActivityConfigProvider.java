/*
 * Factory methods that build the debug menu delegates for the win screen, the main screen, the
 * sudoku board and the data screen. Each method returns null unless
 * BuildConfigValues.isFlagSetAlt() is true, so callers must handle a null delegate. Every factory
 * repeats the same check, so no menu object is ever constructed while the flag is off.
 */
package com.minovex.debugmenu;

import android.app.Activity;

import com.minovex.BuildConfigValues;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.level.ActiveTowerPresenter;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.sudoku.SudokuControl;

public class ActivityConfigProvider {

    /**
     * The view model is only handed to WinDebugMenu, which calls notifyCompleted on it from its
     * entries.
     */
    public static BaseDelegate createWinMenu(DailyChallengeViewModel winControl) {
        if (!BuildConfigValues.isFlagSetAlt()) {
            return null;
        }
        return new WinDebugMenu(winControl);
    }

    public static BaseDelegate createMainMenu(Activity activity) {
        if (!BuildConfigValues.isFlagSetAlt()) {
            return null;
        }
        return new MainDebugMenu(activity);
    }

    /**
     * Both the activity and the control go to SudokuDebugMenu, but only the control drives its
     * actions.
     */
    public static BaseDelegate createSudokuMenu(Activity activity, SudokuControl control) {
        if (!BuildConfigValues.isFlagSetAlt()) {
            return null;
        }
        return new SudokuDebugMenu(activity, control);
    }

    public static BaseDelegate createDebugMenu(Activity activity) {
        if (!BuildConfigValues.isFlagSetAlt()) {
            return null;
        }
        return new DebugMenuProvider(activity);
    }

    /**
     * The presenter and repository are passed on to RewardDebugMenuProvider unchanged.
     */
    public static BaseDelegate createDataMenu(Activity activity, ActiveTowerPresenter presenter, SudokuRepository sudokuRepository) {
        if (!BuildConfigValues.isFlagSetAlt()) {
            return null;
        }
        return new RewardDebugMenuProvider(activity, presenter, sudokuRepository);
    }
}
