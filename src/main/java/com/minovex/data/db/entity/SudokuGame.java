/*
 * Room entity for the SudokuGame table. Each row holds level, mode, type, state, elapsed time,
 * last operation time, isDc kind and date, hint and mistake counts, perfect data, activeId and
 * activeShardId, score, layer and a uuid. The DAO filters and counts rows by state, mode, isDc and
 * lastOperationTime, so those columns drive its statistics. Two getters replace null with
 * defaults: getLayer returns 0 and getTotalMistakeCount returns -1.
 */
package com.minovex.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "SudokuGame")
public class SudokuGame {

    /**
     * The id is boxed so it can be null before insert, which lets SQLite assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @ColumnInfo(name = "level")
    private Integer level;

    @ColumnInfo(name = "mode")
    private Integer mode;

    @ColumnInfo(name = "sudokuType")
    private Integer sudokuType;

    /**
     * The DAO's counts and time stats select only rows whose state is 15.
     */
    @ColumnInfo(name = "state")
    private Integer state;

    /**
     * getGameStats takes min and avg of this column over rows where it exceeds the given
     * threshold.
     */
    @ColumnInfo(name = "time")
    private Integer time;

    /**
     * Several DAO queries require this value to be above 0 and order by it, so a null or 0 value
     * drops the row from those results.
     */
    @ColumnInfo(name = "lastOperationTime")
    private Long lastOperationTime;

    @ColumnInfo(name = "dcDate")
    private String dcDate;

    @ColumnInfo(name = "isDc")
    private Integer dc;//0:not dc,1:daily challenge ,2: active

    /**
     * This field is public and also has accessors. The perfect-win counts require both it and
     * mistakeCount to equal 0.
     */
    @ColumnInfo(name = "hintCount")
    public Integer hintCount;

    @ColumnInfo(name = "mistakeCount")
    public Integer mistakeCount;

    @ColumnInfo(name = "totalMistakeCount")
    public Integer totalMistakeCount;

    @ColumnInfo(name = "perfectTime")
    public Integer perfectTime;

    @ColumnInfo(name = "pkPos")
    public Integer pkPos;

    @ColumnInfo(name = "isPerfect")
    public Boolean perfect;

    @ColumnInfo(name = "activeId")
    public Integer activeId;

    /**
     * getActiveShardGames orders the rows of one activeId by this value.
     */
    @ColumnInfo(name = "activeShardId")
    public Integer activeShardId;


    @ColumnInfo(name = "uuid")
    private String uuid;

    @ColumnInfo(name = "gameStartTime")
    private Long gameStartTime;

    /**
     * Primitive columns start as 0 or false in a new object and are stored NOT NULL, unlike the
     * boxed columns.
     */
    @ColumnInfo(name = "dcTaskLevel")
    private int dcTaskLevel;

    @ColumnInfo(name = "isDcTaskComplete")
    private boolean dcTaskComplete;

    public void setDcTaskLevel(int dcTaskLevel) {
        this.dcTaskLevel = dcTaskLevel;
    }

    public void setGameStartTime(Long gameStartTime) {
        this.gameStartTime = gameStartTime;
    }

    public void setHintCount(Integer hintCount) {
        this.hintCount = hintCount;
    }

    public void setId(Integer id) {
        // Zero or negative ids are ignored, so setId(0) on a new object leaves id null and insert
        // generates a key. Passing null unboxes it and throws NullPointerException.
        if(id <= 0) return;

        this.id = id;
    }

    public void setLastOperationTime(Long lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }

    @ColumnInfo(name = "layer")
    private Integer layer;

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMistakeCount(Integer mistakeCount) {
        this.mistakeCount = mistakeCount;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setPerfectTime(Integer perfectTime) {
        this.perfectTime = perfectTime;
    }

    @ColumnInfo(name = "score")
    private Integer score;

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    @ColumnInfo(name = "sudokuFrom")
    private Integer sudokuFrom;

    public void setSudokuFrom(Integer sudokuFrom) {
        this.sudokuFrom = sudokuFrom;
    }

    public void setSudokuType(Integer sudokuType) {
        this.sudokuType = sudokuType;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTotalMistakeCount(Integer totalMistakeCount) {
        this.totalMistakeCount = totalMistakeCount;
    }

    public Integer getActiveId() {
        return activeId;
    }

    public Integer getActiveShardId() {
        return activeShardId;
    }

    public String getDcDate() {
        return dcDate;
    }

    public int getDcTaskLevel() {
        return dcTaskLevel;
    }

    public Long getGameStartTime() {
        return gameStartTime;
    }

    public Integer getHintCount() {
        return hintCount;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastOperationTime() {
        return lastOperationTime;
    }

    public Integer getLayer() {
        // A null layer reads as 0, so callers never receive null from this getter.
        if (layer == null) {
            return 0;
        }
        return layer;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getMistakeCount() {
        return mistakeCount;
    }

    public Integer getMode() {
        return mode;
    }

    public Integer getPerfectTime() {
        return perfectTime;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getState() {
        return state;
    }

    public Integer getSudokuFrom() {
        return sudokuFrom;
    }

    public Integer getSudokuType() {
        return sudokuType;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getTotalMistakeCount() {
        // A null count reads as -1, which keeps a missing value distinct from a real 0.
        if(totalMistakeCount == null){
            return -1;
        }
        return totalMistakeCount;
    }

    public void setDc(Integer dc) {
        this.dc = dc;
    }

    /**
     * The DAO's combined queries accept only the values 0, 1 and 2 for this column.
     */
    public Integer getDc()  {
        return dc;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDcTaskComplete() {
        return dcTaskComplete;
    }

    public void setActiveId(Integer activeId) {
        this.activeId = activeId;
    }

    public void setActiveShardId(Integer activeShardId) {
        this.activeShardId = activeShardId;
    }

    public void setDcDate(String dcDate) {
        this.dcDate = dcDate;
    }

    public void setDcTaskComplete(boolean dcTaskComplete) {
        this.dcTaskComplete = dcTaskComplete;
    }
}
