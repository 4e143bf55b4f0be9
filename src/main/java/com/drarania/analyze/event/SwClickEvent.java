/*
 * Builds a "sw_click" event with string fields sw_name, state, game_id, qid and source in its own
 * Bundle. Each setter returns the event, so any subset can be chained before send().
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class SwClickEvent extends AnalyticsEvent {

    public SwClickEvent() {
        super("sw_click", new Bundle());
    }

    public SwClickEvent setGameId(String gameId) {
        params.putString("game_id", gameId);
        return this;
    }

    public SwClickEvent setQid(String qid) {
        params.putString("qid", qid);
        return this;
    }

    public SwClickEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public SwClickEvent setState(String state) {
        params.putString("state", state);
        return this;
    }
    public SwClickEvent setSwName(String swName) {
        params.putString("sw_name", swName);
        return this;
    }

}
