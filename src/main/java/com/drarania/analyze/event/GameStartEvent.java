/*
 * Builds a "game_start" event in a fresh Bundle. Activity level is stored as an int, and every
 * other field, including game id, qid, theme and status, as a string. Setters chain by returning
 * the event.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class GameStartEvent extends AnalyticsEvent {

    public GameStartEvent() {
        super("game_start", new Bundle());
    }

    /**
     * Uses the same "activity_level" key and int type as GameEndEvent, so both events can be read
     * the same way.
     */
    public GameStartEvent setActivityLevel(int activityLevel) {
        params.putInt("activity_level", activityLevel);
        return this;
    }

    /**
     * Writes under "difficult", matching GameEndEvent's key for the same field.
     */
    public GameStartEvent setDifficulty(String difficulty) {
        params.putString("difficult", difficulty);
        return this;
    }

    public GameStartEvent setGameId(String gameId) {
        params.putString("game_id", gameId);
        return this;
    }
    public GameStartEvent setQid(String qid) {
        params.putString("qid", qid);
        return this;
    }

    public GameStartEvent setQlayer(String qlayer) {
        params.putString("qlayer", qlayer);
        return this;
    }

    public GameStartEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public GameStartEvent setStatus(String status) {
        params.putString("status", status);
        return this;
    }

    public GameStartEvent setTheme(String theme) {
        params.putString("theme", theme);
        return this;
    }

    public GameStartEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
