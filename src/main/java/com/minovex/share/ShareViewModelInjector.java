/*
 * Lets code outside SudokuShareActivity assign its package-private viewModel field.
 */
package com.minovex.share;

public final class ShareViewModelInjector {

    public static void setShareViewModel(SudokuShareActivity activity, ShareViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
