/*
 * Builds a "scr_show" event with four string fields (scr_name, game_id, qid and source) in a fresh
 * Bundle. Setters overwrite earlier values for the same key and return the event for chaining.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class ScrShowEvent extends AnalyticsEvent {

    public ScrShowEvent() {
        super("scr_show", new Bundle());
    }

    public ScrShowEvent setGameId(String gameId) {
        params.putString("game_id", gameId);
        return this;
    }

    public ScrShowEvent setQid(String qid) {
        params.putString("qid", qid);
        return this;
    }

    public ScrShowEvent setScrName(String scrName) {
        params.putString("scr_name", scrName);
        return this;
    }

    public ScrShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
