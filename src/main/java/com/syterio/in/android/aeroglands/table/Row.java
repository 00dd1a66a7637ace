package com.syterio.in.android.aeroglands.table;

import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;

import java.util.ArrayList;
import java.util.List;

/**
 * A table row: holds its cells and calculates the row height.
 * 
 * 
 */
public class Row<T extends PDPage> {

	private final Table<T> table;

	List<Cell<T>> cells;

	float height;

	PDDocumentOutline layout;
	
	private boolean bold = false;
	private float lineSpacing = 1f;

	/**
	 * height_ is a minimum; getHeight raises it to the tallest cell.
	 */
	Row(Table<T> table, final float height_) {
		this.table = table;
		this.cells = new ArrayList<>();
		this.height = height_;
	}

	/**
	 * Non-first cells drop their left border, so a shared edge keeps only the right border of the
	 * cell before it.
	 */
	private void resetLeftBorder(Cell<T> cell, boolean firstCell) {
		if (!firstCell) {
			cell.setLeftBorder(null);
		}
	}

	/**
	 * Add a cell to the row.
	 * 
	 * @param width
	 *            Percentage width of the cell. 100 represent 100% of the row.
	 * @return Returns newly allocated cell.
	 */
	public Cell<T> addCell(float width, String text) {
		// Width is a percent of the row. Bold and line spacing are copied when the cell is added,
		// so later setBold or setLineSpacing calls affect only cells added afterwards.
		Cell<T> cell = new Cell<>(this, width, text, true);
		if (bold) {
			cell.setBold(true);
		}
		// only the first cell keeps its left border
		resetLeftBorder(cell, cells.isEmpty());
		cell.setLineSpacing(lineSpacing);
		cells.add(cell);
		return cell;
	}

	public PDDocumentOutline getLayout() {
		return layout;
	}

	public List<Cell<T>> getCells() {
		return cells;
	}

	/**
	 * Calculate and return row height.
	 */
	public float getHeight() {
		// The stored height only grows: starting at 10 with cells of 12 and 20 gives 20, and it
		// stays 20 even if the cells later shrink.
		float maxHeight = 0f;
		for (Cell<T> cell : cells) {
			float height = cell.getHeight();
			if(height> maxHeight){
				maxHeight = height;
			}

		}
		if(maxHeight > height){
			height = maxHeight;
		}
		return height;
	}

	/**
	 * Counts every cell already added, including one just added.
	 */
	protected float getRemainingWidth() {
		float width = 0f;

		for (Cell<T> cell : cells) {
			width += cell.getWidth();
		}
		return getWidth() - width;
	}

	/**
	 * @return Returns overall row width.
	 */
	public float getWidth() {
		return table.getWidth();
	}

	void clearBorders() {
		for (Cell<T> cell : cells) {
			cell.setBorder(null);
		}
	}

	void clearRightBorders() {
		for (Cell<T> cell : cells) {
			cell.setRightBorder(null);
		}
	}

	public
			void setBold(boolean bold) {
		this.bold = bold;
	}

	public
			void setLineSpacing(float spacing) {
		this.lineSpacing = spacing;
	}

	public
			float getTotalWidth() {
		// Adds the table margin to the row width.
		return table.getMargin() + getWidth();
	}

}
