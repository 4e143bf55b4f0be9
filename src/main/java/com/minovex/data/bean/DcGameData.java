/*
 * Carries one game's fields between a DcRecord row and code that works with GameMode and
 * SudokuType enums instead of stored ints. fromRecord builds an instance from a record, and
 * toRecord builds a new record from an instance. Neither method keeps any state between calls.
 */
package com.minovex.data.bean;

import com.minovex.data.db.entity.DcRecord;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuType;

public class DcGameData {

    private int id;

    /**
     * The date is a String copied unchanged in both directions, with no parsing or format check
     * here.
     */
    private String date;

    private int level;

    private int state;

    private int layer;

    private GameMode mode;

    private SudokuType sudokuType;

    /**
     * The question bank layer the day's puzzle comes from; layer is its index in that layer. It is
     * kept in the record's taskLevel column.
     */
    private int questionId;

    /**
     * Columns map by name: id, date, level, state (15 = finished), layer, mode, sudokuType, and
     * taskLevel to questionId. toRecord applies the same pairs in reverse, so the two methods must
     * change together.
     */
    public static DcGameData fromRecord(DcRecord gameEntity){
        DcGameData data=new DcGameData();
        data.setId(gameEntity.getId());
        data.setDate(gameEntity.getDate());
        data.setLevel(gameEntity.getLevel());
        // The stored int goes through GameMode.fromInt here, and toRecord writes getValue() back,
        // so a round trip depends on the two agreeing; sudokuType works the same way.
        data.setMode(GameMode.fromInt(gameEntity.getMode()));
        data.setState(gameEntity.getState());
        data.setLayer(gameEntity.getLayer());
        data.setSudokuType(SudokuType.fromInt(gameEntity.getSudokuType()));
        data.setQuestionId(gameEntity.getTaskLevel());
        return data;
    }

    /**
     * mode and sudokuType must be non-null before this call, because getValue() is called on both
     * and a null enum throws NullPointerException. Unset int fields are written as 0.
     */
    public static DcRecord toRecord(DcGameData dcGameData){
        DcRecord dcRecord=new DcRecord();
        dcRecord.setState(dcGameData.getState());
        dcRecord.setId(dcGameData.getId());
        dcRecord.setDate(dcGameData.getDate());
        dcRecord.setMode(dcGameData.getMode().getValue());
        dcRecord.setLevel(dcGameData.getLevel());
        dcRecord.setLayer(dcGameData.getLayer());
        dcRecord.setSudokuType(dcGameData.getSudokuType().getValue());
        dcRecord.setTaskLevel(dcGameData.getQuestionId());
        return dcRecord;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public int getLevel() {
        return level;
    }

    public int getState() {
        return state;
    }

    public int getLayer() {
        return layer;
    }

    public GameMode getMode() {
        return mode;
    }

    public SudokuType getSudokuType() {
        return sudokuType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

    public void setSudokuType(SudokuType sudokuType) {
        this.sudokuType = sudokuType;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
