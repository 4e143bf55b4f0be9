package com.minovex.active.activity;

import com.minovex.level.ActiveTowerPresenter;

public final class TowerActiveBinder {

    /**
     * Sets the screen's presenter field; the component calls it when the screen is injected.
     */
    public static void bindActivity(TowerActiveActivity activity, ActiveTowerPresenter presenter) {
        // The field is package-private so that this binder can set it.
        activity.presenter = presenter;
    }
}
