package com.minovex.trophy.activity;

import com.minovex.gameviewmodel.DailyChallengeViewModel;

/**
 * Writes straight into the field, so presenter must stay package-visible.
 */
public final class DCTrophyInjector {

    /**
     * Sets the screen's presenter field; the component calls it when the screen is injected.
     */
    public static void setPresenter(DCTrophyActivity activity, DailyChallengeViewModel presenter) {
        activity.presenter = presenter;
    }
}
