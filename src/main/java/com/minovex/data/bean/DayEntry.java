/*
 * Keeps only an enabled flag. recordTime reads the time's milliseconds without storing them, and
 * the index, level, mode, time and result setters take values but keep none of them.
 */
package com.minovex.data.bean;

import com.minovex.sudoku.GameMode;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class DayEntry {
	private boolean enabled;

	public DayEntry() {
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void recordTime(DateTime time) {
		time.getMillis();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setIndex(int index) {
	}

	public void setLevel(int level) {
	}

	public void setMode(GameMode mode) {
	}

	public void setTime(int time) {
	}

	public void setResult(Integer result) {
	}
}
