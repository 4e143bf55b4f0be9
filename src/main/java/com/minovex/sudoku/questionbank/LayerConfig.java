/*
 * Holds difficulty layer ranges per game mode and for DC games, loaded from a JSON config. From
 * recent game history it decides whether a player's layer should rise, fall or stay. loadConfig
 * must run before the range getters return data, and getLayerState queries the repository passed
 * at construction. QuestionBank uses the resulting state to shift a stored layer by one step
 * inside these ranges.
 */
package com.minovex.sudoku.questionbank;

import androidx.collection.ArrayMap;

import com.minovex.data.db.entity.SudokuGame;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayerConfig {

    /**
     * Null until loadConfig runs; until then getRange returns null and the min/max getters return
     * 0.
     */
    protected ArrayMap<GameMode, LayerRange> modeRanges;
    protected LayerRange dcRange;
    /**
     * Number of recent games inspected for an upgrade (windowUp) or a downgrade (windowDown). Both
     * are read in loadConfig with optInt, so an absent key gives 0.
     */
    protected int windowUp;
    protected int windowDown;

    private final SudokuRepository questionBank;

    public LayerConfig(SudokuRepository repository) {
        questionBank = repository;
    }

    /**
     * Uses the first and last array elements as min and max, so [9,17] gives 9..17 and [18] gives
     * 18..18; a missing key gives 0..0.
     */
    private LayerRange parseRange(JSONObject config, String key) {
        JSONArray rangeArray = config.optJSONArray(key);
        int min = rangeArray != null ? rangeArray.optInt(0, 0) : 0;
        int max = rangeArray != null ? rangeArray.optInt(rangeArray.length() - 1, 0) : 0;
        return new LayerRange(min, max);
    }

    /**
     * Picks the direction for a qualifying game: mistakes plus hints of 2 or fewer rise, so 1+1
     * gives ADD and 2+1 gives SUBTRACT. Missing counts give ADD.
     */
    private LayerState evaluateLayerChange(SudokuGame game) {
        Integer mistakes = game.getMistakeCount();
        Integer hints = game.getHintCount();
        if (mistakes == null || hints == null) {
            return LayerState.ADD;
        }
        int total = mistakes + hints;
        return total <= 2 ? LayerState.ADD : LayerState.SUBTRACT;
    }

    public static boolean isQualifyingRecord(SudokuGame game) {
        if (game == null) {
            return false;
        }
        // only games in state 15 count
        boolean completed = game.getState() == 15;
        if (!completed) {
            return false;
        }
        // A game qualifies when the total mistake count does not exceed the mistake count, so 2
        // and 3 qualify while 4 and 3 do not; either value null qualifies.
        Integer startMistakes = game.getTotalMistakeCount();
        Integer endMistakes = game.getMistakeCount();
        if (startMistakes == null || endMistakes == null) {
            return true;
        }
        return startMistakes <= endMistakes;
    }

    public LayerRange getDcRange() {
        return dcRange;
    }

    public LayerRange getRange(GameMode mode) {
        if (modeRanges == null) {
            return null;
        }
        return modeRanges.get(mode);
    }

    public LayerState getLayerState(GameMode mode, GameType type) {
        if (questionBank == null) {
            return LayerState.NO_CHANGE;
        }
        // Fetches enough records for the larger window. DC history is filtered by type, other
        // history by mode.
        int required = Math.max(windowDown, windowUp);
        List<SudokuGame> history;
        if (type == GameType.DC) {
            history = questionBank.findRecentGames(null, type, required);
        } else {
            history = questionBank.findRecentGames(mode, null, required);
        }

        if (history == null || history.size() == 0) {
            return LayerState.NO_CHANGE;
        }

        // With one or two records, only the first is judged: a qualifying game goes through
        // evaluateLayerChange, and any other lowers the layer.
        if (history.size() < 3) {
            SudokuGame latest = history.get(0);
            if (isQualifyingRecord(latest)) {
                return evaluateLayerChange(latest);
            }
            return LayerState.SUBTRACT;
        }

        int wins = 0;
        for (int i = 0; i < Math.min(windowUp, history.size()); i++) {
            if (isQualifyingRecord(history.get(i))) {
                wins++;
            }
        }

        int losses = 0;
        for (int i = 0; i < Math.min(windowDown, history.size()); i++) {
            if (!isQualifyingRecord(history.get(i))) {
                losses++;
            }
        }

        // Downgrade is checked first, so it wins when both hold. With down 1 and up 5: a failed
        // first record returns SUBTRACT, and five qualifying records return the first one's
        // direction. Three or four records cannot reach 5 wins and return NO_CHANGE.
        if (losses == windowDown) {
            return LayerState.SUBTRACT;
        }
        if (wins == windowUp) {
            return evaluateLayerChange(history.get(0));
        }
        return LayerState.NO_CHANGE;
    }

    public int getMaxDcLayer() {
        return dcRange == null ? 0 : dcRange.getMax();
    }

    public int getMaxLayer(GameMode mode) {
        LayerRange range = getRange(mode);
        return range == null ? 0 : range.getMax();
    }

    public int getMinLayer(GameMode mode) {
        LayerRange range = getRange(mode);
        return range == null ? 0 : range.getMin();
    }

    public void loadConfig(JSONObject config) {
        GameMode[] modes =
                new GameMode[]{
                        GameMode.EASY,
                        GameMode.MEDIUM,
                        GameMode.HARD,
                        GameMode.EXPERT,
                        GameMode.EXTREME,
                        GameMode.SIX
                };
        // Created once; later loads overwrite the entries for the same modes.
        if (modeRanges == null) {
            modeRanges = new ArrayMap<>(6);
        }

        windowDown = config.optInt("downgrade_window");
        windowUp = config.optInt("upgrade_window");

        for (GameMode mode : modes) {
            // Each key is the lower-cased mode name, and a mode without a matching key gets 0..0.
            LayerRange range =
                    parseRange(config, mode.getName().toLowerCase(Locale.ROOT));
            modeRanges.put(mode, range);
        }

        dcRange =
                parseRange(config, GameType.DC.getName().toLowerCase(Locale.ROOT));
    }
}
