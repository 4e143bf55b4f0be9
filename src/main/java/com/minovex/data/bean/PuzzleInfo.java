/*
 * Holds a puzzle type, count and name set through setters. setDescription and setLabel discard
 * their arguments, so getDescription returns null unless the package-private field is assigned
 * directly.
 */
package com.minovex.data.bean;

import com.minovex.sudoku.SudokuType;

/**
 * Puzzle信息
 */

public class PuzzleInfo {
	int count;
	SudokuType type;
	String name;
	String description;

	public PuzzleInfo() {
	}

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public SudokuType getType() {
		return type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDescription(String description) {
	}

	public void setLabel(String label) {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(SudokuType type) {
		this.type = type;
	}

}
