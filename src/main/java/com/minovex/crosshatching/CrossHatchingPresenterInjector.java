/*
 * Writes a presenter into the lesson activity's package-visible field from outside the activity.
 */
package com.minovex.crosshatching;

import com.minovex.gameviewmodel.GameViewModel;

public final class CrossHatchingPresenterInjector {

    public static void setPresenter(CrossHatchingTeachActivity activity, GameViewModel presenter) {
        activity.presenter = presenter;
    }
}
