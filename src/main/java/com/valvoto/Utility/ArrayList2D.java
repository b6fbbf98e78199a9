package com.valvoto.Utility;

import java.util.ArrayList;

/**
 * Square matrix on nested ArrayLists, indexed by 1-based numbers; initialise fills it with
 * zeroes.
 */
public class ArrayList2D<T> {
	private final ArrayList<ArrayList<T>> rows = new ArrayList<ArrayList<T>>();

	/** Sizes the matrix to size by size, every cell 0. */
	@SuppressWarnings("unchecked")
	public void initialise(int size) {
		// Earlier contents are dropped, so a smaller size leaves no stale rows.
		clear();
		for (int i = 0; i < size; i++) {
			ArrayList<T> row = new ArrayList<T>();
			for (int j = 0; j < size; j++) {
				row.add((T) Integer.valueOf(0));
			}
			rows.add(row);
		}
	}

	public void set(int row, int column, T value) {
		// Indices run from 1 to size. Row or column 0 is out of range.
		rows.get(row - 1).set(column - 1, value);
	}

	public T get(int row, int column) {
		return rows.get(row - 1).get(column - 1);
	}

	public void clear() {
		rows.clear();
	}
}
