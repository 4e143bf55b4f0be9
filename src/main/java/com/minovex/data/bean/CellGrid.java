/*
 * Keeps a fixed rows-by-cols table of values in an Object-backed generic array. get checks bounds
 * and returns null outside the table, while getRow, getColumn and set index directly and throw on
 * bad indices. forEachCell hands each coordinate, row by row, to a visitor that reads or writes
 * cells through this grid.
 */
package com.minovex.data.bean;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 维护一个二维表
 */
public class CellGrid<T> {
	private int cols;
	private T[][] cells;
	private int rows;

	public CellGrid(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		// The array is really Object[][] cast to T[][], so it must not leave this class as T[][];
		// a caller expecting a concrete element array would get a ClassCastException.
		cells = (T[][]) Array.newInstance(Object.class, rows, cols);

	}

	/**
	 * 获取指定位置的元素
	 */
	public T get(int row, int col) {
		// Bounds come from the array itself, so with 3 rows get(3, 0) returns null instead of
		// throwing.
		if (row >= 0 && col >= 0 && row < cells.length
				&& col < cells[row].length) {
			return cells[row][col];
		} else {
			return null;
		}
	}

	/**
	 * 获取列数
	 */
	public int getCols() {
		return cols;
	}

	/**
	 * 获取指定列数的元素
	 */
	public List<T> getColumn(int col) {
		ArrayList<T> array = new ArrayList<T>();
		for (int row = 0; row < rows; ++row) {
			array.add(cells[row][col]);
		}
		return array;
	}

	/**
	 * 获取行数
	 */
	public int getRows() {
		return rows;
	}

	/**
	 * 获取指定行数的元素
	 */
	public List<T> getRow(int row) {
		ArrayList<T> array = new ArrayList<T>();
		for (int col = 0; col < cols; ++col) {
			array.add(cells[row][col]);
		}
		return array;
	}

	/**
	 * 遍历二维表的元素
	 */
	public void forEachCell(CellVisitor visitor) {
		for (int row = 0; row < rows; ++row) {
			for (int col = 0; col < cols; ++col) {
				visitor.visit(row, col);
			}
		}
	}

	/**
	 * 设置指定位置的元素
	 */
	public void set(T entry, int row, int col) {
		cells[row][col] = entry;
	}

	/**
	 * 元素遍历接口
	 */
	public interface CellVisitor {
		void visit(int row, int col);
	}
}
