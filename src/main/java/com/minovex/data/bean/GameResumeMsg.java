/*
 * Describes which game to resume, and each instance is built by one of three factories, one per
 * GameType. ACTIVE sets the two active ids, DC sets the date and NORMAL sets the mode. Every
 * factory records the source, and ACTIVE and DC fix sudokuType to NORMAL. Fields a factory leaves
 * alone stay 0 or null.
 */
package com.minovex.data.bean;

import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

public class GameResumeMsg {

	private GameType gameType;
	private GameMode gameMode;
	private SudokuType sudokuType;

	/**
	 * Private so that every instance gets its gameType from a factory.
	 */
	private GameResumeMsg() {
	}

	public static GameResumeMsg forActive(int activeId, int activeShardId, String from) {
		GameResumeMsg m = new GameResumeMsg();
		m.activeId = activeId;
		m.activeShardId = activeShardId;
		m.gameType = GameType.ACTIVE;
		m.source = from;
		m.sudokuType=SudokuType.NORMAL;
		return m;
	}

	public static GameResumeMsg forDc(String dcDate, String from) {
		GameResumeMsg m = new GameResumeMsg();
		m.dcDate = dcDate;
		m.gameType = GameType.DC;
		m.source = from;
		m.sudokuType=SudokuType.NORMAL;
		return m;
	}

	public static GameResumeMsg forNormal(SudokuType type, GameMode gameMode, String source) {
		GameResumeMsg m = new GameResumeMsg();
		m.gameType = GameType.NORMAL;
		m.gameMode = gameMode;
		m.source = source;
		m.sudokuType=type;
		return m;
	}

	public int getActiveId() {
		return activeId;
	}

	public int getActiveShardId() {
		return activeShardId;
	}

	public String getDcDate() {
		return dcDate;
	}

	public String getSource() {
		return source;
	}

	private int activeId;
	private int activeShardId;
	private String dcDate;
	private String source;

	public GameType getGameType() {
		return gameType;
	}

	public SudokuType getSudokuType() {
		return sudokuType;
	}

	@Override
	public String toString() {
		return "GameResumeMsg{" +
				"gameType=" + gameType +
				", gameMode=" + gameMode +
				", dcDate='" + dcDate + '\'' +
				", activeId=" + activeId +
				", activeShardId=" + activeShardId +
				", from=" + source +
				'}';
	}
}
