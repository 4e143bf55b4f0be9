/*
 * Adapter that lets an Rx map step call createGame on the view model with the flag and date key
 * captured here. The stream value must be a DcGameData, because it is cast without a check.
 */
package com.minovex.gameviewmodel;

import com.minovex.data.bean.DcGameData;

import io.reactivex.functions.Function;

public final class CreateGameFunction implements Function {

    public CreateGameFunction(DailyChallengeViewModel viewModel, boolean ignoreExisting, String currentGameDate) {
        this.viewModel = viewModel;
        this.ignoreExisting = ignoreExisting;
        this.currentGameDate = currentGameDate;
    }

    @Override
    public final Object apply(Object value) {
        return viewModel.createGame(ignoreExisting, currentGameDate, (DcGameData) value);
    }

    public final DailyChallengeViewModel viewModel;
    public final boolean ignoreExisting;
    public final String currentGameDate;
}
