/*
 * Adapter that lets an Rx map step pass a list of games, together with the dates captured here, to
 * saveGames. The dates are matched to the games by index.
 */
package com.minovex.gameviewmodel;

import io.reactivex.functions.Function;

import java.util.List;

public final class RefreshDatesFunction implements Function {

    public RefreshDatesFunction(DailyChallengeViewModel viewModel, List list) {
        this.viewModel = viewModel;
        this.list = list;
    }

    @Override
    public final Object apply(Object value) {
        return viewModel.saveGames(list, (List) value);
    }

    public final DailyChallengeViewModel viewModel;
    public final List list;
}
