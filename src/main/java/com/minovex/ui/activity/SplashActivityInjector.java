/*
 * Static setters that write a DailyChallengeViewModel into SplashActivity's bindingHost field and
 * a GameViewModel into its bindingFragment field.
 */
package com.minovex.ui.activity;

import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameViewModel;

public final class SplashActivityInjector {

    public static void setSplashHost(SplashActivity activity, DailyChallengeViewModel binding) {
        activity.bindingHost = binding;
    }

    public static void setSplashFragment(SplashActivity activity, GameViewModel binding) {
        activity.bindingFragment = binding;
    }
}
