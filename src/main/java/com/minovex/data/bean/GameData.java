/*
 * Holds the whole state of one Sudoku game: its cells, counters for steps, hints and mistakes,
 * timing, limits and flags for play aids, with every field marked @Expose so Gson can serialize
 * it. fromEntity and toEntity convert between this object and a SudokuGame row, but only for a
 * subset of fields; cells, the question, play-aid flags and fill timing are not part of that
 * mapping. clone copies each cell so the two boards are independent, and cloneAll also copies the
 * two fill-time collections. updateFillTime and updateAllFillTime stamp their entries with the
 * current time field.
 */
package com.minovex.data.bean;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuFrom;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.sudoku.rules.GameRulesFactory;

import com.minovex.adsdk.common.log.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameData implements Cloneable, Serializable {

    @Expose
    private int activeId;
    @Expose
    private int activeShardId;
    @Expose
    private int level;
    @Expose
    private String question;
    @Expose
    private int id;
    @Expose
    private int step;
    @Expose
    private int pencilStep;
    @Expose
    private int normalStep;
    @Expose
    private int numerFirstStep;
    @Expose
    private int time;
    @Expose
    private GameRulesDescribe describe;
    @Expose
    private GameType gameType;
    @Expose
    private GameMode gameMode;
    @Expose
    private String dcDateTime;
    @Expose
    private SudokuType sudokuType;
    @Expose
    private SudokuFrom sudokuFrom;
    @Expose
    private int hintUsedCount;
    @Expose
    private int mistake;
    /**
     * Presized for 81 cells, a 9x9 grid, though nothing enforces that size; getDescribe passes the
     * real size to the rules factory.
     */
    @Expose
    private List<CellData> cellDataList = new ArrayList<>(81);
    @Expose
    private boolean isShowFastPencil;
    @Expose
    private boolean isOpenFastPencil;
    @Expose
    private boolean isUsedFastPencil;
    @Expose
    private boolean isUseScale;
    @Expose
    private boolean isUseGlass;
    @Expose
    private boolean isUseNumberFirst;
    @Expose
    private boolean isShowAutoComplete;
    /**
     * fillRow and fillCol start at -1, and reset sets both back to -1.
     */
    @Expose
    private int fillRow = -1;
    @Expose
    private int fillCol = -1;
    @Expose
    String uuid;
    @Expose
    private int perfectTime;//最快记录
    @Expose
    private int totalMistake;//总错误数
    @Expose
    private int[] targetIndex;
    @Expose
    private boolean isGameFinished;
    @Expose
    private int limitTime;
    /**
     * The chained assignment gives limitTime and limitMistake the same default value; limitTime's
     * own declaration has no initializer, and this one runs after it in declaration order.
     */
    @Expose
    private int limitMistake = limitTime = ActiveQuestionBean.DEFAULT_NUMBER;
    @Expose
    private boolean isDeath;
    @Expose
    private boolean isGuideGame;
    @Expose
    private int crossHatchingFillCount;

    /**
     * Starts at -1; clone copies it explicitly through the setter.
     */
    @Expose
    private int guideIQ = -1;
    /**
     * Maps a count of correctly filled editable cells to the time value when that count was
     * recorded; built by updateAllFillTime and set to null by reset.
     */
    @Expose
    private SparseIntArray fillTime;
    /**
     * Holds at most eight intervals between fills, largest first, maintained by updateFillTime.
     */
    @Expose
    private List<Integer> topFillTime;
    @Expose
    private int lastFillTime;
    @Expose
    private String questionId;
    /**
     * Starts at -1, and reset turns only a score other than -1 into 0, so -1 survives a reset
     * unchanged.
     */
    @Expose
    private int score = -1;
    @Expose
    private String completeRate;
    @Expose
    private String noCompleteRate;
    @Expose
    private int qLayer;

    /**
     * An int despite its name: isCrossHatching() is true only for positive values, so both the -1
     * default and 0 read as false.
     */
    @Expose
    private int isCrossHatching = -1;

    //游戏开始时间（秒）
    @Expose
    private long gameStartTime =  System.currentTimeMillis() / 1000;

    /**
     * Builds a game from a database row; the dc column holds the numeric game type. For any
     * nullable getter that returns null the field keeps its construction default, for example
     * score -1 or a start time of now.
     */
    public static GameData fromEntity(SudokuGame sudokuGame) {
        GameData gameData = new GameData();
        // Active games also take their activity and shard ids, DC games take the date string, and
        // every other type is decoded with GameType.fromInt.
        if (sudokuGame.getDc() == GameType.ACTIVE.getValue()) {
            gameData.setGameType(GameType.ACTIVE);
            if (sudokuGame.getActiveId() != null) {
                gameData.setActiveId(sudokuGame.getActiveId());
            }
            if (sudokuGame.getActiveShardId() != null) {
                gameData.setActiveShardId(sudokuGame.getActiveShardId());
            }
        } else if (sudokuGame.getDc() == GameType.DC.getValue()) {
            gameData.setGameType(GameType.DC);
            gameData.setDcDate(sudokuGame.getDcDate());
        } else {
            gameData.setGameType(GameType.fromInt(sudokuGame.getDc()));
        }
        if (sudokuGame.getLevel() != null) {
            gameData.setLevel(sudokuGame.getLevel());
        }
        if (sudokuGame.getMode() != null) {
            gameData.setGameMode(GameMode.fromInt(sudokuGame.getMode()));
        }
        if (sudokuGame.getTime() != null) {
            gameData.setTime(sudokuGame.getTime());
        }
        if (sudokuGame.getId() != null) {
            gameData.setId(sudokuGame.getId());
        }
        if (sudokuGame.getMistakeCount() != null) {
            gameData.setMistake(sudokuGame.getMistakeCount());
        }
        if (sudokuGame.getHintCount() != null) {
            gameData.setHintUsedCount(sudokuGame.getHintCount());
        }
        if (sudokuGame.getUuid() != null) {
            gameData.setUuid(sudokuGame.getUuid());
        }
        if (sudokuGame.getSudokuType() != null) {
            gameData.setSudokuType(SudokuType.fromInt(sudokuGame.getSudokuType()));
        }
        if (sudokuGame.getPerfectTime() != null) {
            gameData.setPerfectTime(sudokuGame.getPerfectTime());
        }
        if (sudokuGame.getTotalMistakeCount() != null) {
            gameData.setTotalMistake(sudokuGame.getTotalMistakeCount());
        }
        if (sudokuGame.getSudokuFrom() != null) {
            gameData.setSudokuFrom(SudokuFrom.fromInt(sudokuGame.getSudokuFrom()));
        }

        // Layer and start time are copied with no null check, and the start time replaces the one
        // taken when this object was built.
        gameData.setQLayer(sudokuGame.getLayer());
        gameData.setGameStartTime(sudokuGame.getGameStartTime());

        return gameData;
    }

    /**
     * Builds a database row from a game. gameMode must be non-null, as must gameType when the game
     * is neither active nor DC, because their values are read directly; getSudokuType never
     * returns null.
     */
    public static SudokuGame toEntity(GameData gameData) {
        SudokuGame sudokuGame = new SudokuGame();
        if (gameData.isActive()) {
            sudokuGame.setDc(GameType.ACTIVE.getValue());
            sudokuGame.setActiveId(gameData.getActiveId());
            sudokuGame.setActiveShardId(gameData.getActiveShardId());
        } else if (gameData.isDc()){
            sudokuGame.setDc(GameType.DC.getValue());
        } else {
            sudokuGame.setDc(gameData.getGameType().getValue());
        }
        // Stamps the row with the current time in whole seconds, for example 1700000000123 ms
        // becomes 1700000000.
        sudokuGame.setLastOperationTime(System.currentTimeMillis() / 1000);
        sudokuGame.setLevel(gameData.getLevel());
        sudokuGame.setMode(gameData.getGameMode().getValue());
        sudokuGame.setTime(gameData.getTime());
        sudokuGame.setId(gameData.getId());
        sudokuGame.setMistakeCount(gameData.getMistake());
        sudokuGame.setHintCount(gameData.getHintUsedCount());
        sudokuGame.setUuid(gameData.getUuid());
        // A finished game is stored with state 0x0F and any other game with 0.
        sudokuGame.setState(gameData.isGameFinished() ? 0x0F : 0);
        sudokuGame.setTotalMistakeCount(gameData.getTotalMistake());
        sudokuGame.setPerfectTime(gameData.getPerfectTime());
        sudokuGame.setScore(gameData.getScore());

        // A null or DEFAULT source is saved as DEFAULT; any other source is saved as SHARE, not as
        // the source itself, so a value other than DEFAULT or SHARE does not survive a save and
        // reload.
        if (gameData.getSudokuFrom() == null || gameData.getSudokuFrom() == SudokuFrom.DEFAULT) {
            sudokuGame.setSudokuFrom(SudokuFrom.DEFAULT.getValue());
        } else {
            sudokuGame.setSudokuFrom(SudokuFrom.SHARE.getValue());
        }

        // The date is written only for DC games with a non-empty date; otherwise the row keeps its
        // own default.
        if (gameData.isDc()) {
            if (!TextUtils.isEmpty(gameData.getDcDate())) {
                sudokuGame.setDcDate(gameData.getDcDate());
            }
        }
        sudokuGame.setSudokuType(gameData.getSudokuType().getValue());

        sudokuGame.setGameStartTime(gameData.getGameStartTime());
        sudokuGame.setLayer(gameData.getQLayer());

        return sudokuGame;
    }

    /**
     * Extends clone by giving the copy its own topFillTime list and fillTime array, so updating
     * fill times on either object does not affect the other.
     */
    public GameData cloneAll() {
        GameData gameData = this.clone();
        if (topFillTime != null) {
            gameData.topFillTime = new ArrayList<>(topFillTime);
        }

        if (fillTime != null) {
            // SparseIntArray.clone returns a separate array holding the same key-value pairs.
            gameData.fillTime = fillTime.clone();
        }
        return gameData;
    }

    /**
     * Object.clone copies every field shallowly, then this method replaces the cell list with a
     * new list of cloned cells. topFillTime, fillTime, targetIndex and describe remain shared with
     * the original.
     */
    @Override
    public GameData clone() {
        try {
            GameData gameData = (GameData) super.clone();
            List<CellData> cellDataList = new ArrayList<>(this.cellDataList.size());
            for (CellData cellData : this.cellDataList) {
                cellDataList.add(cellData.clone());
            }
            gameData.cellDataList = cellDataList;
            // These three assignments repeat values that super.clone already copied, so
            // topFillTime is still the same list object.
            gameData.topFillTime = topFillTime;
            gameData.perfectTime = perfectTime;
            gameData.setGuideIQ(getGuideIQ());
            return gameData;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public int getLimitMistake() {
        return limitMistake;
    }

    public void setLimitMistake(int limitMistake) {
        this.limitMistake = limitMistake;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Nullable
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStep() {
        return step;
    }

    /**
     * Each incr method adds one to its counter and logs the new value; none of them is bounded.
     */
    public void incrStep() {
        this.step++;
        Logger2.log("GameData", "incrStep: " + this.step);
    }

    public void incrNormalStep() {
        this.normalStep++;
        Logger2.log("GameData", "incrNormalStep: " + this.normalStep);
    }

    public void incrNumberFirstStep() {
        this.numerFirstStep++;
        Logger2.log("GameData", "incrNumberFirstStep: " + this.numerFirstStep);
    }

    public void incrPencilStep() {
        this.pencilStep++;
        Logger2.log("GameData", "incrPencilStep: " + pencilStep);

    }

    /**
     * Only the current game's hints and mistakes count; totalMistake is ignored.
     */
    public boolean isPerfect() {
        return hintUsedCount == 0 && mistake == 0;
    }

    public void setStep(int step) {
        Logger2.log("GameData", "setStep: " + step);
        this.step = step;
    }

    public void setPencilStep(int pencilStep) {
        Logger2.log("GameData", "setPencilStep: " + pencilStep);
        this.pencilStep = pencilStep;
    }

    /**
     * Clears per-attempt progress: step counters, hints, fast-pencil and number-first flags, fill
     * timing and every cell. mistake, totalMistake, time, the limits and the start time are left
     * unchanged.
     */
    public void reset() {
        fillCol = -1;
        fillRow = -1;
        step = 0;
        pencilStep = 0;
        normalStep = 0;
        numerFirstStep = 0;
        hintUsedCount = 0;
        isUsedFastPencil = false;
        isOpenFastPencil = false;
        isUseNumberFirst = false;
        fillTime = null;
        lastFillTime = 0;
        if (score != -1) {
            score = 0;
        }
        // Each cell clears its own state through CellData.reset.
        for (CellData cellData : cellDataList) {
            cellData.reset();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Chosen lazily from the cell count, game type and sudoku type, then cached, so later changes
     * to those fields do not refresh it unless setDescribe replaces it.
     */
    public GameRulesDescribe getDescribe() {
        if (describe == null) {
            describe = GameRulesFactory.selectDescribe(cellDataList.size(), gameType, sudokuType);
        }
        return describe;
    }

    public void setDescribe(GameRulesDescribe describe) {
        this.describe = describe;
    }

    public GameType getGameType() {
        return gameType;
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean isDc() {
        return gameType == GameType.DC;
    }

    public boolean isActive() {
        return gameType == GameType.ACTIVE;
    }

    /**
     * True when the mode is missing or UNKNOWN, or when there are no cells, which also covers a
     * null cell list.
     */
    public boolean isEmpty() {
        return gameMode == null || gameMode == GameMode.UNKNOWN || cellDataList == null || cellDataList.size() == 0;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getHintUsedCount() {
        return hintUsedCount;
    }

    public void incrHintUsedCount() {
        this.hintUsedCount++;
        Logger2.log("GameData", "incrHintUsedCount: " + this.hintUsedCount);
    }

    public void setHintUsedCount(int hintUsedCount) {
        Logger2.log("GameData", "setHintUsedCount: " + hintUsedCount);
        this.hintUsedCount = hintUsedCount;
    }

    public int getMistake() {
        return mistake;
    }

    public void setMistake(int mistake) {
        this.mistake = mistake;
    }

    /**
     * Returns the live list, so changes made by the caller change this game's board.
     */
    public List<CellData> getCellDataList() {
        return cellDataList;
    }

    public void setCellDataList(List<CellData> cellDataList) {
        this.cellDataList = cellDataList;
    }

    public boolean isUseNumberFirst() {
        return isUseNumberFirst;
    }

    public void setUseNumberFirst(boolean useNumberFirst) {
        isUseNumberFirst = useNumberFirst;
    }

    public boolean isShowFastPencil() {
        return isShowFastPencil;
    }

    public void setShowFastPencil(boolean showFastPencil) {
        isShowFastPencil = showFastPencil;
    }

    public boolean isOpenFastPencil() {
        return isOpenFastPencil;
    }

    public void setOpenFastPencil(boolean openFastPencil) {
        isOpenFastPencil = openFastPencil;
    }

    public boolean isUsedFastPencil() {
        return isUsedFastPencil;
    }

    public void setUsedFastPencil(boolean usedFastPencil) {
        isUsedFastPencil = usedFastPencil;
    }

    public boolean isUseScale() {
        return isUseScale;
    }

    public void setUseScale(boolean useScale) {
        isUseScale = useScale;
    }

    public int getFillRow() {
        return fillRow;
    }

    public void setFillRow(int fillRow) {
        this.fillRow = fillRow;
    }

    public int getFillCol() {
        return fillCol;
    }

    public void setFillCol(int fillCol) {
        this.fillCol = fillCol;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDcDate() {
        return dcDateTime;
    }

    public void setDcDate(String dcDateTime) {
        this.dcDateTime = dcDateTime;
    }

    /**
     * A missing type is replaced with NORMAL and stored, so this getter never returns null and
     * toEntity can read its value directly.
     */
    public SudokuType getSudokuType() {
        if (sudokuType == null) {
            sudokuType = SudokuType.NORMAL;
        }
        return sudokuType;
    }

    public void setSudokuType(SudokuType sudokuType) {
        this.sudokuType = sudokuType;
    }

    public int getPerfectTime() {
        return perfectTime;
    }

    public void setPerfectTime(int perfectTime) {
        this.perfectTime = perfectTime;
    }

    public int getTotalMistake() {
        return totalMistake;
    }

    public void setTotalMistake(int totalMistake) {
        this.totalMistake = totalMistake;
    }

    public boolean isUseGlass() {
        return isUseGlass;
    }

    public void setUseGlass(boolean useGlass) {
        isUseGlass = useGlass;
    }

    public boolean isShowAutoComplete() {
        return isShowAutoComplete;
    }

    public void setShowAutoComplete(boolean showAutoComplete) {
        isShowAutoComplete = showAutoComplete;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getTargetIndex() {
        return targetIndex;
    }

    public void setTargetIndex(int[] targetIndex) {
        this.targetIndex = targetIndex;
    }

    public boolean isDeath() {
        return isDeath;
    }

    public void setDeath(boolean death) {
        isDeath = death;
    }

    public int getNormalStep() {
        return normalStep;
    }

    public void setNormalStep(int normalStep) {
        this.normalStep = normalStep;
    }

    public int getCrossHatching() {
        return isCrossHatching;
    }

    public boolean isCrossHatching() {
        return isCrossHatching > 0;
    }

    public void setCrossHatching(int crossHatching) {
        isCrossHatching = crossHatching;
    }

    public int getCrossHatchingFillCount() {
        return crossHatchingFillCount;
    }

    public void setCrossHatchingFillCount(int crossHatchingFiCount) {
        this.crossHatchingFillCount = crossHatchingFiCount;
    }

    public SudokuFrom getSudokuFrom() {
        return sudokuFrom;
    }

    public void setSudokuFrom(SudokuFrom sudokuFrom) {
        this.sudokuFrom = sudokuFrom;
    }

    public boolean isGameFinished() {
        return isGameFinished;
    }

    public void setGameFinished(boolean gameFinished) {
        isGameFinished = gameFinished;
    }

    public int getGuideIQ() {
        return guideIQ;
    }

    public void setGuideIQ(int guideIQ) {
        this.guideIQ = guideIQ;
    }

    public boolean isGuideGame() {
        return isGuideGame;
    }

    public void setGuideGame(boolean guideGame) {
        isGuideGame = guideGame;
    }

    public int getNumerFirstStep() {
        return numerFirstStep;
    }

    public void setNumerFirstStep(int numerFirstStep) {
        this.numerFirstStep = numerFirstStep;
    }

    public int getPencilStep() {
        return pencilStep;
    }

    /**
     * Counts givens plus editable cells holding their answer. With 30 givens and 10 correct user
     * entries among 81 cells, this returns 40.
     */
    public int getFillCount() {
        int fillCount = 0;
        for (CellData c :
                cellDataList) {
            if (!c.isCanEdit() || c.getFilledNum() == c.getAnswerNum()) {
                fillCount++;
            }
        }
        return fillCount;
    }

    /**
     * Counts only editable cells holding their answer; in the example above this returns 10.
     */
    public int getUserFillCount() {
        int fillCount = 0;
        for (CellData c :
                cellDataList) {
            if (c.isCanEdit() && c.getFilledNum() == c.getAnswerNum()) {
                fillCount++;
            }
        }
        return fillCount;
    }

    /**
     * Counts editable cells whatever they hold; with 30 givens out of 81 this returns 51.
     */
    public int getNeedFillNumber() {
        int fillCount = 0;
        for (CellData c :
                cellDataList) {
            if (c.isCanEdit()) {
                fillCount++;
            }
        }
        return fillCount;
    }

    /**
     * Records the time since the previous fill. A lastFillTime of zero or less counts as no
     * previous fill, so the whole elapsed time is used. Example: time 30 gives an interval of 30
     * and sets lastFillTime to 30; a later call at time 45 gives an interval of 15.
     */
    public void updateFillTime() {

        int time;
        if (lastFillTime <= 0) {
            lastFillTime = getTime();
            time = getTime();
        } else {
            time = getTime() - lastFillTime;
            lastFillTime = getTime();
        }
        if (topFillTime == null) {
            topFillTime = new ArrayList<>();
            topFillTime.add(time);
        } else {
            topFillTime.add(time);
            // Sorts in descending order, so the largest intervals come first and trimming keeps
            // the eight largest.
            Collections.sort(topFillTime, (o1, o2) -> o2 - o1);
            if (topFillTime.size() > 8) {
                // subList returns a view backed by the sorted list, and that view becomes the
                // stored list.
                topFillTime = topFillTime.subList(0, 8);
            }
        }
        Logger2.log("updateFillTime", topFillTime);
    }

    /**
     * Counts correct editable cells, as getUserFillCount does, and maps that count to the current
     * time.
     */
    public void updateAllFillTime() {
        int fillCount = 0;
        for (CellData c :
                cellDataList) {
            if (c.isCanEdit() && c.getFilledNum() == c.getAnswerNum()) {
                fillCount++;
            }
        }
        if (fillTime == null) {
            fillTime = new SparseIntArray();
        }
        // append is fastest with increasing keys; when a count already exists, its time is
        // replaced with the current one.
        fillTime.append(fillCount, getTime());
    }

    public int getLastFillTime() {
        return lastFillTime;
    }

    public void setLastFillTime(int lastFillTime) {
        this.lastFillTime = lastFillTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getQLayer() {
        return qLayer;
    }

    public void setQLayer(int qLayer) {
        this.qLayer = qLayer;
    }

    public long getGameStartTime() {
        return gameStartTime;
    }

    public void setGameStartTime(long gameStartTime) {
        this.gameStartTime = gameStartTime;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }

    public String getNoCompleteRate() {
        return noCompleteRate;
    }

    public void setNoCompleteRate(String noCompleteRate) {
        this.noCompleteRate = noCompleteRate;
    }

    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public int getActiveShardId() {
        return activeShardId;
    }

    public void setActiveShardId(int activeShardId) {
        this.activeShardId = activeShardId;
    }

    /**
     * Returns the live list, which stays null until updateFillTime first runs.
     */
    public List<Integer> getTopFillTime() {
        return topFillTime;
    }
}
