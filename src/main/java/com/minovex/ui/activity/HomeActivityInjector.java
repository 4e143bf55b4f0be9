/*
 * Static setters that write a GameStateViewModel into HomeActivity's navigator field and a
 * DailyChallengeViewModel into its homeViewModel field.
 */
package com.minovex.ui.activity;

import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameStateViewModel;

public final class HomeActivityInjector {

    public static void setHomeBindingD(HomeActivity activity, GameStateViewModel binding) {
        activity.navigator = binding;
    }

    public static void setHomeBindingB(HomeActivity activity, DailyChallengeViewModel binding) {
        activity.homeViewModel = binding;
    }

}
