/*
 * Room entity for the Dc table, recording one entry's level, mode, state, date string, task level
 * and completion flag, layer and an optional sudoku type. isTaskComplete derives completion from
 * the task level and state instead of relying only on the stored flag. getSudokuType fills a
 * missing type with the normal value the first time it is read.
 */
package com.minovex.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.minovex.sudoku.SudokuType;

@Entity(tableName = "Dc")
public class DcRecord {
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * NonNull makes level, mode, state and date NOT NULL columns, so inserting a record with any
     * of them null fails with a constraint error.
     */
    @NonNull
    @ColumnInfo(name = "level")
    private Integer level;

    @NonNull
    @ColumnInfo(name = "mode")
    private Integer mode;

    /**
     * This column is left nullable, and getSudokuType supplies the default when it is absent.
     */
    @ColumnInfo(name = "sudokuType")
    private Integer sudokuType;

    @NonNull
    public Integer getMode() {
        return mode;
    }

    public void setMode(@NonNull Integer mode) {
        this.mode = mode;
    }

    @NonNull
    @ColumnInfo(name = "state")
    private Integer state;

    @NonNull
    @ColumnInfo(name = "date")
    private String date;

    @ColumnInfo(name = "taskLevel")
    private int taskLevel;

    @ColumnInfo(name = "isTaskComplete")
    private boolean taskComplete;

    @ColumnInfo(name = "layer")
    private int layer;

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public boolean isTaskComplete() {
        // With taskLevel 0 and state 15 the result is true even if the flag is false, while
        // taskLevel 2, state 15 and a false flag give false. Comparing state unboxes it, so a null
        // state throws.
        if (taskLevel == 0 && state == 15) {
            return true;
        }
        return taskComplete;
    }

    public void setTaskComplete(boolean taskComplete) {
        this.taskComplete = taskComplete;
    }

    public int getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(int taskLevel) {
        this.taskLevel = taskLevel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public Integer getLevel() {
        return level;
    }

    public void setLevel(@NonNull Integer level) {
        this.level = level;
    }



    @NonNull
    public Integer getState() {
        return state;
    }

    public void setState(@NonNull Integer state) {
        this.state = state;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    public void setDate(@NonNull String date) {
        this.date = date;
    }

    public void setSudokuType(Integer sudokuType) {
        this.sudokuType = sudokuType;
    }

    public Integer getSudokuType(){
        // The default is written back into the field, so a later save persists NORMAL's value
        // instead of null.
        if (sudokuType == null) {
            sudokuType = SudokuType.NORMAL.getValue();
        }
        return sudokuType;
    }

}
