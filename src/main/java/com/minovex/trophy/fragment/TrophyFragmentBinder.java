/*
 * Assigns the presenter to TrophyFragment's package-private dataSource field from outside the
 * fragment.
 */
package com.minovex.trophy.fragment;

import com.minovex.gameviewmodel.ActiveTrophyPresenter;

public final class TrophyFragmentBinder {
    public static void setDataSource(TrophyFragment target, ActiveTrophyPresenter arg) {
        target.dataSource = arg;
    }
}
