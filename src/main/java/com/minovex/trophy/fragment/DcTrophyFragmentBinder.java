/*
 * Assigns the view model to DcTrophyFragment's package-private dataSource field from outside the
 * fragment.
 */
package com.minovex.trophy.fragment;

import com.minovex.gameviewmodel.DailyChallengeViewModel;

public final class DcTrophyFragmentBinder {
    public static void setDataSource(DcTrophyFragment target, DailyChallengeViewModel arg) {
        target.dataSource = arg;
    }
}
