package com.minovex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.common.event.AdPositions;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * Opens the game screen with a message that says which game to start or resume. The message
 * travels as the Serializable extra "mainMsg"; a start with an ad also carries "adPosition", the
 * ad position MainActivity shows before the game.
 */
public class MainRoute {

    /**
     * Read back only through getMainMsg and getAdPosition, which use these same keys.
     */
    private static final String KEY_MAIN_MSG = "mainMsg";
    private static final String KEY_AD_POSITION = "adPosition";

    public static void startMainActivity(Context context, MainMsg msg, boolean withAd) {
        context.startActivity(createIntent(context, msg, withAd));
    }

    /**
     * Opens a recorded game; MainActivity replays the hint and fast-pencil logs it is given.
     */
    public static void startMainActivityWithHints(Context context, MainMsg msg, String hintUseStr, String fastPencilUseStr) {
        // A recording never gets the pre-game ad.
        Intent intent = createIntent(context, msg, false);
        intent.putExtra("hintUseStr", hintUseStr);
        intent.putExtra("fastPencilUseStr", fastPencilUseStr);
        context.startActivity(intent);
    }

    public static MainMsg getMainMsg(Intent intent) {
        // Null for a null intent or a missing extra. An extra of another type throws
        // ClassCastException.
        return intent == null ? null : (MainMsg) intent.getSerializableExtra(KEY_MAIN_MSG);
    }

    public static String getAdPosition(Intent intent) {
        return intent == null ? null : intent.getStringExtra(KEY_AD_POSITION);
    }

    private static Intent createIntent(Context context, MainMsg msg, boolean withAd) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_MAIN_MSG, msg);
        if (withAd) {
            // msg must not be null when withAd is set. The position follows the game type, so a
            // DcBeginGameMsg gets the DC one.
            intent.putExtra(KEY_AD_POSITION, AdPositions.getStartEventName(msg.getGameType()));
        }
        // A game screen already open takes the message in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A start from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Defaults are a NORMAL game of NORMAL sudoku, no mode, not battle master; subclasses override
     * only what differs. It travels as a Serializable extra, so subclass fields must be
     * serializable too.
     */
    public static class MainMsg implements Serializable {
        public String from;

        public MainMsg(String from) {
            this.from = from;
        }

        public String getFrom() {
            return from;
        }

        public GameType getGameType() {
            return GameType.NORMAL;
        }

        public SudokuType getSudokuType() {
            return SudokuType.NORMAL;
        }

        public GameMode getMode() {
            // Null means no mode; any caller of getMode must handle it for the message types that
            // keep this default.
            return null;
        }

        public boolean isBattleMaster() {
            return false;
        }
    }

    /**
     * A new classic game of the given difficulty; fromGuide marks the first game after the
     * start-up guide.
     */
    public static class NewGameMenuMsg extends MainMsg {
        public final GameMode mode;
        public final boolean fromGuide;

        public NewGameMenuMsg(GameMode mode, boolean fromGuide, String from) {
            super(from);
            this.mode = mode;
            this.fromGuide = fromGuide;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }
    }

    /**
     * Restarts the game on the board.
     */
    public static class RestartGameMsg extends MainMsg {
        public RestartGameMsg() {
            // Carries no origin: from is null.
            super(null);
        }
    }

    /**
     * A daily challenge from the question bank: layer is the bank layer, level the question's
     * index in it.
     */
    public static class DcBeginGameMsg extends MainMsg {
        /**
         * getGameType is always DC. sudokuType is given by the caller, unlike most messages, which
         * keep NORMAL.
         */
        public final GameMode mode;
        public final SudokuType sudokuType;
        public final int layer;
        public final int level;
        public final int id;
        public final DateTime date;

        public DcBeginGameMsg(GameMode mode, SudokuType sudokuType, int layer, int level, int id, DateTime date, String from) {
            super(from);
            this.mode = mode;
            this.sudokuType = sudokuType;
            this.layer = layer;
            this.level = level;
            this.id = id;
            this.date = date;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }

        @Override
        public GameType getGameType() {
            return GameType.DC;
        }

        @Override
        public SudokuType getSudokuType() {
            return sudokuType;
        }
    }

    /**
     * Resumes the saved game of a type: a classic game by its mode, a daily challenge by its date,
     * an event game by its event and shard ids.
     */
    public static class ResumeGameMsg extends MainMsg {
        /**
         * The first constructor sets NORMAL and a mode and leaves date null. The second sets a
         * type and date and leaves gameMode null.
         */
        public GameType type;
        public GameMode gameMode;
        public DateTime date;
        /**
         * Stays NORMAL unless setSudokuType is called.
         */
        public SudokuType sudokuType = SudokuType.NORMAL;
        /**
         * Both ids stay -1 unless a caller sets them.
         */
        public int activeId = -1;
        public int activeShardId = -1;

        public ResumeGameMsg(GameMode gameMode, String from) {
            super(from);
            this.type = GameType.NORMAL;
            this.gameMode = gameMode;
        }

        public ResumeGameMsg(GameType type, DateTime date, String from) {
            super(from);
            this.type = type;
            this.date = date;
        }

        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public void setActiveShardId(int activeShardId) {
            this.activeShardId = activeShardId;
        }

        public void setSudokuType(SudokuType sudokuType) {
            this.sudokuType = sudokuType;
        }

        @Override
        public GameType getGameType() {
            return type;
        }

        @Override
        public GameMode getMode() {
            return gameMode;
        }

        @Override
        public SudokuType getSudokuType() {
            return sudokuType;
        }
    }

    /**
     * A question of an event, started anew.
     */
    public static class ActiveBeginGameMsg extends MainMsg {
        /**
         * Its sudoku type stays the inherited NORMAL.
         */
        public final int activeId;
        public final int activeShardId;
        public final GameMode mode;
        public final GameType gameType;
        public final ActiveQuestionBean questionBean;

        public ActiveBeginGameMsg(int activeId, int activeShardId, GameMode mode, GameType gameType, ActiveQuestionBean questionBean, String from) {
            super(from);
            this.activeId = activeId;
            this.activeShardId = activeShardId;
            this.mode = mode;
            this.gameType = gameType;
            this.questionBean = questionBean;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }

        @Override
        public GameType getGameType() {
            return gameType;
        }
    }

    /**
     * A level of a ranked (tower) event, started anew with a puzzle of the level's mode.
     */
    public static class ActiveRankBeginGamMsg extends MainMsg {
        public final int activeId;
        public final int activeShardId;
        public final GameMode mode;

        public ActiveRankBeginGamMsg(int activeId, int activeShardId, GameMode mode, String from) {
            super(from);
            this.activeId = activeId;
            this.activeShardId = activeShardId;
            this.mode = mode;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }

        @Override
        public GameType getGameType() {
            // Always ACTIVE, whatever the level.
            return GameType.ACTIVE;
        }
    }

    /**
     * The puzzle a notification names, given as its game string.
     */
    public static class NewGameNotificationMsg extends MainMsg {
        /**
         * Keeps the inherited NORMAL game type and sudoku type.
         */
        public final GameMode mode;
        public final String gameString;

        public NewGameNotificationMsg(GameMode mode, String from, String gameString) {
            super(from);
            this.mode = mode;
            this.gameString = gameString;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }
    }

    /**
     * A recorded game, opened to be played back.
     */
    public static class RecordGameMsg extends MainMsg {
        public final GameMode mode;
        public final GameType gameType;
        public final String questionStr;

        public RecordGameMsg(GameMode mode, GameType gameType, String questionStr) {
            // Carries no origin: from is null.
            super(null);
            this.mode = mode;
            this.gameType = gameType;
            this.questionStr = questionStr;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }

        @Override
        public GameType getGameType() {
            return gameType;
        }
    }

    /**
     * A puzzle of the question bank by its id.
     */
    public static class QuestionIdGameMsg extends MainMsg {
        /**
         * No mode (getMode gives null) and sudoku type NORMAL.
         */
        private final String questionId;
        private final GameType gameType;

        public QuestionIdGameMsg(String questionId, GameType gameType, String from) {
            super(from);
            this.questionId = questionId;
            this.gameType = gameType;
        }

        public String getQuestionId() {
            return questionId;
        }

        @Override
        public GameType getGameType() {
            return gameType;
        }
    }

    /**
     * A shared puzzle, given as its question string.
     */
    public static class QuestionGameMsg extends MainMsg {
        /**
         * Unlike the other messages, all three of mode, game type and sudoku type come from the
         * caller.
         */
        private final String question;
        private final GameMode mode;
        private final GameType gameType;
        private final SudokuType sudokuType;

        public QuestionGameMsg(String question, GameMode mode, GameType gameType, SudokuType sudokuType, String from) {
            super(from);
            this.question = question;
            this.mode = mode;
            this.gameType = gameType;
            this.sudokuType = sudokuType;
        }

        public String getQuestion() {
            return question;
        }

        @Override
        public GameMode getMode() {
            return mode;
        }

        @Override
        public GameType getGameType() {
            return gameType;
        }

        @Override
        public SudokuType getSudokuType() {
            return sudokuType;
        }
    }
}
