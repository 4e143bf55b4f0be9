/*
 * Pairs a GameMode with an int. fromRow copies a DAO ModeCount row and puts its count into the
 * field named duration.
 */
package com.minovex.data.bean;

import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.sudoku.GameMode;

public class ModeRecord {

	public ModeRecord(GameMode mode, int duration) {
		this.mode = mode;
		this.duration = duration;
	}

	public static ModeRecord fromRow(SudokuGameDao.ModeCount row) {
		return new ModeRecord(row.getGameMode(), row.getCount());
	}

	private int duration;

	private GameMode mode;

	public int getDuration() {
		return duration;
	}

	public GameMode getMode() {
		return mode;
	}

}
