/*
 * Builds a "game_end" event describing a finished game. Counts such as time, hints, mistakes and
 * steps are stored with putInt, and labels such as result, theme and qid with putString, all in
 * one Bundle created per event. Setters return this, so a call chain can fill any subset before
 * send(); keys never set are simply absent.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class GameEndEvent extends AnalyticsEvent {

    public GameEndEvent() {
        super("game_end", new Bundle());
    }
    public GameEndEvent setResult(String result) {
        params.putString("result", result);
        return this;
    }
    public GameEndEvent setTheme(String theme) {
        params.putString("theme", theme);
        return this;
    }
    public GameEndEvent setTime(int time) {
        params.putInt("time", time);
        return this;
    }
    public GameEndEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
    public GameEndEvent setUsedHint(int usedHint) {
        params.putInt("used_hint", usedHint);
        return this;
    }

    public GameEndEvent setActivityLevel(int activityLevel) {
        params.putInt("activity_level", activityLevel);
        return this;
    }

    /**
     * The key is "difficult", the same one GameStartEvent uses, so start and end events share it
     * for this field.
     */
    public GameEndEvent setDifficulty(String difficulty) {
        params.putString("difficult", difficulty);
        return this;
    }

    public GameEndEvent setGameId(String gameId) {
        params.putString("game_id", gameId);
        return this;
    }
    public GameEndEvent setGameStep(int gameStep) {
        params.putInt("game_step", gameStep);
        return this;
    }
    public GameEndEvent setMagGlass(int magGlass) {
        params.putInt("mag_glass", magGlass);
        return this;
    }

    public GameEndEvent setMagState(int magState) {
        params.putInt("mag_state", magState);
        return this;
    }
    public GameEndEvent setMistakeCount(int mistakeCount) {
        params.putInt("mistake_count", mistakeCount);
        return this;
    }
    public GameEndEvent setPencilStep(int pencilStep) {
        params.putInt("pencil_step", pencilStep);
        return this;
    }

    public GameEndEvent setQid(String qid) {
        params.putString("qid", qid);
        return this;
    }
    public GameEndEvent setQlayer(String qlayer) {
        params.putString("qlayer", qlayer);
        return this;
    }
    /**
     * Like "used_hint", this is a plain int stored without any check, so negative values pass
     * through as given.
     */
    public GameEndEvent setRemainHint(int remainHint) {
        params.putInt("remain_hint", remainHint);
        return this;
    }
}
