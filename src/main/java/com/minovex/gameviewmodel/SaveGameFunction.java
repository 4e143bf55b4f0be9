/*
 * Adapter that lets an Rx map step start the emitted DcGameData through saveGame under the
 * captured date key s.
 */
package com.minovex.gameviewmodel;

import com.minovex.data.bean.DcGameData;

import io.reactivex.functions.Function;

public final class SaveGameFunction implements Function {

    public SaveGameFunction(DailyChallengeViewModel viewModel, String s) {
        this.viewModel = viewModel;
        this.s = s;
    }

    @Override
    public final Object apply(Object value) {
        return viewModel.saveGame(s, (DcGameData) value);
    }

    public final DailyChallengeViewModel viewModel;
    public final String s;
}
