/*
 * Hands a GameResultViewModel to a GameResultActivity by writing it into the activity's presenter
 * field.
 */
package com.minovex.ui.activity;

import com.minovex.gameviewmodel.GameResultViewModel;

public final class GameResultInjector {

    public static void setResultDependency(GameResultActivity activity, GameResultViewModel presenter) {
        activity.presenter = presenter;
    }
}
