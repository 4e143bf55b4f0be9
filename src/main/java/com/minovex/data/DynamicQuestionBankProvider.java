/*
 * Serves sudoku questions from a JSON config that the QuestionBank repository loads on first use.
 * The config maps layer numbers, as string keys, to arrays of entries shaped "question_id".
 * loadQuestion picks one entry by layer and position and gives it a generated id from
 * buildQuestionId. loadQuestionById reverses such an id and scans every layer for an entry with
 * the same id. Both directions size the id from the digit count of the repository's total layer
 * count.
 */
package com.minovex.data;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.minovex.reporting.CrashReporter;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.QuestionBean;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.questionbank.QuestionBank;

import com.minovex.adsdk.common.log.Logger2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicQuestionBankProvider extends QuestionBankProvider {
    private final QuestionBank repository;
    /**
     * Set by getJsonConfig once the repository returns a non-null config and not reassigned
     * afterwards, so later repository changes are not seen.
     */
    private JSONObject cachedConfig;

    public DynamicQuestionBankProvider(QuestionBank repository) {
        this.repository = repository;
    }

    /**
     * Part 0 of the entry is the question text and part 1 the id; an entry without "_" makes
     * split[1] throw ArrayIndexOutOfBoundsException.
     */
    private Pair<String, String> parseIdAndQuestion(JSONArray jsonArray, SudokuType sudokuType, GameMode gameMode, GameType gameType, int position) {
        String item = jsonArray.optString(position, null);
        String[] split = item.split("_");

        // The pad width is the digit count of the total layer count, e.g. 150 gives 3, so id "7"
        // is written as "007".
        int maxId = repository.getTotalLayerCount();
        String length = String.valueOf(maxId);
        int maxLen = length.length();
        String questionId = buildQuestionId(sudokuType, gameMode, gameType, split[1], maxLen);

        return new Pair<>(questionId, split[0]);
    }

    /**
     * Reverses buildQuestionId: it drops the mode and random digits and strips the zero padding.
     * It then returns the caller's mode with the text of the first config entry whose id matches.
     */
    @Nullable
    private Pair<GameMode, String> parseModeAndQuestion(GameMode mode, String item) {
        if (TextUtils.isEmpty(item)) {
            return null;
        }

        int maxId = repository.getTotalLayerCount();
        int maxLen = String.valueOf(maxId).length();
        // A generated id is one mode digit, one random digit and maxLen id digits, so maxLen 3
        // needs length 5, as in "25007".
        if (item.length() != maxLen + 2) {
            return null;
        }

        // For "25007" the tail is "007", the first non-zero is at index 2 and id becomes "7"; an
        // all-zero tail keeps index 0, so id stays "000".
        String idSubPrev = item.substring(item.length() - maxLen);
        int positionOfId = 0;
        for (int i = 0; i < idSubPrev.length(); i++) {
            if (idSubPrev.charAt(i) != '0') {
                positionOfId = i;
                break;
            }
        }
        String id = item.substring(positionOfId + item.length() - maxLen);

        JSONObject configs = getJsonConfig();
        if (configs == null) {
            return null;
        }
        // Searches every layer, not only the base layer, and stops at the first match in key
        // iteration order.
        Iterator<String> keys = configs.keys();
        while (keys.hasNext()) {
            int i = 0;
            JSONArray array = configs.optJSONArray(keys.next());
            if (array == null) {
                continue;
            }
            for (i = 0; i < array.length(); i++) {
                String q = array.optString(i);
                String[] split = q.split("_");
                if (TextUtils.equals(id, split[1])) {
                    return new Pair<>(mode, split[0]);
                }
            }
        }

        return null;
    }

    private JSONArray getLayerArray(int layer) {
        JSONObject config = getJsonConfig();
        if (config == null) {
            return null;
        }
        return config.optJSONArray(String.valueOf(layer));
    }

    private JSONArray getLayerArrayFor(GameType gameType, GameMode gameMode) {
        int layer = repository.getBaseLayer(gameType, gameMode);
        return getLayerArray(layer);
    }

    private JSONObject getJsonConfig() {
        // Only a non-null result is cached, so a failed load is retried on the next call.
        if (cachedConfig == null) {
            cachedConfig = repository.loadJsonConfig();
        }

        return cachedConfig;
    }

    private void logMissingLayer(GameMode gameMode, int layer) {
        Exception e = new Exception("QuestionBankProviderDynamic getQuestionOfLayer() is null mode:" + gameMode.getName() + " layer:" + layer);
        ServiceLocator.get(CrashReporter.class).report(e);
    }

    /**
     * A layer of zero or less falls back to the repository's base layer. A missing layer is
     * reported and yields null; an empty one yields null without a report.
     */
    @Nullable
    @Override
    public synchronized QuestionBean loadQuestion(GameMode gameMode, GameType gameType, SudokuType sudokuType, int gqlayer, int position) {
        int layer;
        if (gqlayer <= 0) {
            int defaultLayer = repository.getBaseLayer(gameType, gameMode);
            layer = defaultLayer;
        } else {
            layer = gqlayer;
        }

        Logger2.debug("QuestionBankProviderDynamic", "use layer: " + layer);
        JSONArray levels = getLayerArray(layer);
        if (levels == null) {
            logMissingLayer(gameMode, layer);
            return null;
        }

        if (levels.length() == 0) {
            return null;
        }

        // An out-of-range position selects the first entry, and setLevel stores the clamped value.
        if (position < 0 || position >= levels.length()) {
            position = 0;
        }

        Pair<String, String> questionPair = parseIdAndQuestion(levels, sudokuType, gameMode, gameType, position);
        QuestionBean questionBean = new QuestionBean();
        questionBean.setId(questionPair.first);
        questionBean.setGameMode(gameMode);
        questionBean.setSudokuType(sudokuType);
        questionBean.setQuestion(questionPair.second);
        questionBean.setLayer(layer);
        questionBean.setLevel(position);

        return questionBean;
    }

    /**
     * The caller's id is stored as given, random digit included; null is returned when no config
     * entry matches it.
     */
    @Nullable
    @Override
    public synchronized QuestionBean loadQuestionById(GameMode gameMode, GameType gameType, SudokuType sudokuType, String questionId) {
        QuestionBean questionBean = new QuestionBean();
        questionBean.setSudokuType(sudokuType);
        questionBean.setId(questionId);
        Pair<GameMode, String> pair = parseModeAndQuestion(gameMode, questionId);
        if (pair == null) {
            return null;
        }
        questionBean.setQuestion(pair.second);
        questionBean.setGameMode(pair.first);

        return questionBean;
    }

    /**
     * Counts the entries in the base layer for this type and mode, or 0 when that layer is absent.
     */
    @Override
    public int getLayerCount(GameMode gameMode, GameType gameType) {
        JSONArray levels = getLayerArrayFor(gameType, gameMode);

        if (levels == null || levels.length() == 0) {
            return 0;
        } else {
            return levels.length();
        }
    }

    public int getLayerSize(int layer) {
        JSONArray levels = getLayerArray(layer);

        if (levels == null || levels.length() == 0) {
            return 0;
        } else {
            return levels.length();
        }
    }
}
