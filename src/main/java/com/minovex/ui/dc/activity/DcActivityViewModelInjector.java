/*
 * Assigns the DailyChallengeViewModel into DcActivity's package-private viewModel field.
 */
package com.minovex.ui.dc.activity;

import com.minovex.gameviewmodel.DailyChallengeViewModel;

public final class DcActivityViewModelInjector {
    public static void injectViewModel(DcActivity activity, DailyChallengeViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
