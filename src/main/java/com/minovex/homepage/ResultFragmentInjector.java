/*
 * Writes the GameResultViewModel into CommonResultFragment's package-private field, which this
 * class can reach because it shares that package.
 */
package com.minovex.homepage;

import com.minovex.gameviewmodel.GameResultViewModel;

public final class ResultFragmentInjector {


    public static void setViewModel(CommonResultFragment fragment, GameResultViewModel obj) {
        fragment.viewModel = obj;
    }

}
