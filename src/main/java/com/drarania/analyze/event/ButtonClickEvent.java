/*
 * Builds a "btn_click" event in a fresh Bundle with string fields for button name, game id, qid
 * and source. Setters return this for chaining, and setting a key again replaces its earlier
 * value.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class ButtonClickEvent extends AnalyticsEvent {

    public ButtonClickEvent() {
        super("btn_click", new Bundle());
    }

    public ButtonClickEvent setButtonName(String buttonName) {
        params.putString("btn_name", buttonName);
        return this;
    }

    public ButtonClickEvent setGameId(String gameId) {
        params.putString("game_id", gameId);
        return this;
    }

    public ButtonClickEvent setQid(String qid) {
        params.putString("qid", qid);
        return this;
    }

    public ButtonClickEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
