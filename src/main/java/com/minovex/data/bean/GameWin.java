/*
 * Carries the result of a finished game, copied from GameData, as a Parcelable that Android can
 * pass between components. fromGameData fills most fields from a game, while finished and
 * autoComplete stay false unless their setters are called. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and enums travel as ordinals with -1 for null.
 */
package com.minovex.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.minovex.common.utils.DateUtils;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

import org.joda.time.DateTime;

public class GameWin implements Parcelable {


    private GameMode gameMode;
    private GameType gameType;
    /**
     * 用时
     */
    private int time;
    /**
     * dc使用
     */
    private DateTime dateTime;
    /**
     * 是否完成了
     */
    private boolean finished;
    /**
     * 是否使用自动完成
     */
    private boolean autoComplete;
    /**
     * 是否使用了铅笔
     */
    private boolean usedPencil;
    private int activeId;
    private int activeShardId;
    /**
     * 是否是完美挑战
     */
    private boolean perfect;
    /**
     * 提示次数
     */
    private int hintUsedCount;
    /**
     * 当前错误次数
     */
    private int mistake;
    /**
     * 历史错误总数
     */
    private int totalMistake;
    /**
     * 问题
     */
    private String question;
    /**
     * 问题id
     */
    private String questionId;
    /**
     * 是否是指导模式
     */
    private boolean guideGame;
    /**
     * 数独id
     */
    private int id;
    /**
     * 数独类型
     */
    private SudokuType sudokuType;
    /*
  最快记录
   */
    private int perfectTime;
    /**
     * 是否是reviewed
     */
    private boolean reviewed;


    public GameWin() {
    }

    /**
     * Must read each value in the same position and type as writeToParcel writes it; a field added
     * to one method but not the other shifts every later read.
     */
    protected GameWin(Parcel in) {
        int tmpMode = in.readInt();
        // An ordinal is an index into values(), so reordering the enum's constants changes which
        // constant a parceled value decodes to.
        this.gameMode = tmpMode == -1 ? null : GameMode.values()[tmpMode];
        int tmpType = in.readInt();
        this.gameType = tmpType == -1 ? null : GameType.values()[tmpType];
        this.time = in.readInt();
        // DateTime travels through Java serialization; a null written by writeToParcel reads back
        // as null.
        this.dateTime = (DateTime) in.readSerializable();
        this.finished = in.readByte() != 0;
        this.autoComplete = in.readByte() != 0;
        this.usedPencil = in.readByte() != 0;
        this.activeId = in.readInt();
        this.activeShardId = in.readInt();
        this.perfect = in.readByte() != 0;
        this.hintUsedCount = in.readInt();
        this.mistake = in.readInt();
        this.totalMistake = in.readInt();
        this.question = in.readString();
        this.guideGame = in.readByte() != 0;
        this.id = in.readInt();
        int tmpSudokuType = in.readInt();
        this.sudokuType = tmpSudokuType == -1 ? null : SudokuType.values()[tmpSudokuType];
        this.perfectTime = in.readInt();
        this.reviewed = in.readByte() != 0;
        this.questionId = in.readString();
    }

    /**
     * The question text comes from the caller rather than from the game. For a game with
     * pencilStep 3, hint count 0 and mistake 0, both usedPencil and perfect are true.
     */
    public static GameWin fromGameData(GameData gameData, boolean reviewed, String question) {
        GameWin gameWin = new GameWin();
        gameWin.gameMode = gameData.getGameMode();
        gameWin.gameType = gameData.getGameType();
        gameWin.time = gameData.getTime();
        gameWin.usedPencil = gameData.getPencilStep() > 0;
        gameWin.activeId = gameData.getActiveId();
        gameWin.activeShardId = gameData.getActiveShardId();
        gameWin.perfect = gameData.isPerfect();
        gameWin.mistake = gameData.getMistake();
        gameWin.totalMistake = gameData.getTotalMistake();
        gameWin.hintUsedCount = gameData.getHintUsedCount();
        gameWin.question = question;
        gameWin.guideGame = gameData.isGuideGame();
        gameWin.id = gameData.getId();
        gameWin.perfectTime = gameData.getPerfectTime();
        // Only DC games get a date, parsed from the stored date string; every other type keeps
        // null.
        if(gameData.isDc()) {
            gameWin.dateTime = DateUtils.parseDateTime(gameData.getDcDate());
        }
        gameWin.sudokuType = gameData.getSudokuType();
        gameWin.reviewed = reviewed;
        gameWin.questionId = gameData.getQuestionId();
        return gameWin;
    }

    public boolean isAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    public int getTime() {
        return time;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public String getQuestion() {
        return question;
    }

    public GameType getGameType() {
        return gameType;
    }

    public int getHintUsedCount() {
        return hintUsedCount;
    }

    public int getActiveId() {
        return activeId;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public SudokuType getSudokuType() {
        return sudokuType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null enum, and the constructor turns -1 back into null.
        dest.writeInt(this.gameMode == null ? -1 : this.gameMode.ordinal());
        dest.writeInt(this.gameType == null ? -1 : this.gameType.ordinal());
        dest.writeInt(this.time);
        dest.writeSerializable(this.dateTime);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.usedPencil ? (byte) 1 : (byte) 0);
        dest.writeInt(this.activeId);
        dest.writeInt(this.activeShardId);
        dest.writeByte(this.perfect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hintUsedCount);
        dest.writeInt(this.mistake);
        dest.writeInt(this.totalMistake);
        dest.writeString(this.question);
        dest.writeByte(this.guideGame ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeInt(this.sudokuType != null ? this.sudokuType.ordinal() : -1);
        dest.writeInt(this.perfectTime);
        dest.writeByte(this.reviewed ? (byte) 1 : (byte) 0);
        dest.writeString(this.questionId);
    }

    /**
     * Android uses this static creator to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<GameWin> CREATOR = new Creator<GameWin>() {
        @Override
        public GameWin createFromParcel(Parcel source) {
            return new GameWin(source);
        }

        @Override
        public GameWin[] newArray(int size) {
            return new GameWin[size];
        }
    };

    public boolean isReviewed() {
        return reviewed;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getMistake() {
        return mistake;
    }
}
