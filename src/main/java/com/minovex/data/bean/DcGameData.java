package com.minovex.data.bean;

import com.minovex.data.db.entity.DcRecord;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuType;

public class DcGameData {


    private String name;

    private int time;

    private int errors;

    private int moves;

    private GameMode mode;

    private int hints;

    private SudokuType type;

    /**
     * Columns map by position rather than by name: id to time, date to name, level to moves, state
     * to hints and layer to errors. toEntity applies the same pairs in reverse, so the two methods
     * must change together.
     */
    public static DcGameData fromEntity(DcRecord gameEntity){
        DcGameData data=new DcGameData();
        data.setTime(gameEntity.getId());
        data.setName(gameEntity.getDate());
        data.setMoves(gameEntity.getLevel());
        data.setMode(GameMode.fromInt(gameEntity.getMode()));
        data.setHints(gameEntity.getState());
        data.setErrors(gameEntity.getLayer());
        data.setType(SudokuType.fromInt(gameEntity.getSudokuType()));
        return data;
    }

    /**
     * Mode and type must be set before this call, because getValue is invoked on both and a null
     * throws NullPointerException.
     */
    public static DcRecord toEntity(DcGameData dcGameData){
        DcRecord dcRecord=new DcRecord();
        dcRecord.setState(dcGameData.getHints());
        dcRecord.setId(dcGameData.getTime());
        dcRecord.setDate(dcGameData.getName());
        dcRecord.setMode(dcGameData.getMode().getValue());
        dcRecord.setLevel(dcGameData.getMoves());
        dcRecord.setLayer(dcGameData.getErrors());
        dcRecord.setSudokuType(dcGameData.getType().getValue());
        return dcRecord;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    public int getErrors() {
        return errors;
    }

    public int getMoves() {
        return moves;
    }

    public GameMode getMode() {
        return mode;
    }

    public int getHints() {
        return hints;
    }

    public SudokuType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setType(SudokuType type) {
        this.type = type;
    }
}
