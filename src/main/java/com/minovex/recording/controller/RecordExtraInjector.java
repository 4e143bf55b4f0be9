/*
 * Keeps per-puzzle hint and fast-pencil usage logs inside a recorded game state: acting as the
 * state updater, it appends each reported value to an array stored in the state's question JSON.
 */
package com.minovex.recording.controller;

import android.text.TextUtils;

import com.minovex.activityrecordscreen.manager.RecordUserScreenActionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordExtraInjector implements RecordUserScreenActionManager.GameStateUpdater {

    public final static RecordExtraInjector INSTANCE = new RecordExtraInjector();

    private RecordExtraInjector() {
    }


    @Override
    public JSONObject updateState(JSONObject gameState, String stateKey, Object keyState) {
        try {
            // Only these two keys are handled; any other key returns gameState unchanged.
            if (TextUtils.equals(stateKey, "hintUseList") || TextUtils.equals(stateKey,
                    "fastPencilUseList")) {
                // The question is a JSON string nested in the state; if it is missing or not an
                // object, the exception is caught and the state is returned as it was.
                String question = gameState.optString("question");
                JSONObject questionJson = new JSONObject(question);
                JSONArray jsonArray = questionJson.optJSONArray(stateKey);
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                // Example: question {"hintUseList":[true]} with keyState false becomes
                // {"hintUseList":[true,false]}, written back as a string.
                jsonArray.put(keyState);
                questionJson.put(stateKey, jsonArray);
                gameState.put("question", questionJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameState;
    }
}
