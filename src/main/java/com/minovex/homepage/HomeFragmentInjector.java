/*
 * Static setters that assign HomeFragment's package-private view-model fields from outside the
 * class, so they can be filled after construction.
 */
package com.minovex.homepage;

import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameStateViewModel;

public final class HomeFragmentInjector {
    public static void setDcManager(HomeFragment instance, DailyChallengeViewModel dcManager) {
        instance.dcManager = dcManager;
    }

    public static void setHomeViewModel(HomeFragment instance, GameStateViewModel homeViewModel) {
        instance.homeViewModel = homeViewModel;
    }
}
