package com.minovex.trophy.activity;

import com.minovex.gameviewmodel.ActiveTrophyPresenter;

public final class ActiveTrophyInjector {

    /**
     * Sets the screen's presenter field; the component calls it when the screen is injected.
     */
    public static void setPresenter(ActiveTrophyActivity activity, ActiveTrophyPresenter presenter) {
        // The field is package-private, so this class must stay in the activity package.
        activity.presenter = presenter;
    }
}
