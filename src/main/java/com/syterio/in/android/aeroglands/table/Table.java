package com.syterio.in.android.aeroglands.table;

import android.graphics.Color;

import com.syterio.in.android.aeroglands.table.page.PageProvider;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A table drawn on one page: rows top-down from yStart, cells left to right from margin. It never
 * breaks onto a new page, so the new-page start, page margins, flags and page provider go unused.
 */
public abstract class Table<T extends PDPage> {

	private final PDDocument document;

	private final T currentPage;

	private final float yStart;

	private final float width;

	private final float margin;

	private final List<Row<T>> rows = new ArrayList<>();

	public Table(float yStart, float yStartNewPage, float pageTopMargin, float pageBottomMargin, float width,
				 float margin, PDDocument document, T currentPage, boolean drawLines, boolean drawContent,
				 PageProvider pageProvider) {
		this.yStart = yStart;
		this.width = width;
		this.margin = margin;
		this.document = document;
		this.currentPage = currentPage;
	}

	/**
	 * Hook run first in draw.
	 */
	protected abstract void layout();

	public float getWidth() {
		return width;
	}

	public float getMargin() {
		return margin;
	}

	/**
	 * height is a minimum; the row grows to its tallest cell.
	 */
	public Row<T> createRow(float height) {
		Row<T> row = new Row<>(this, height);
		rows.add(row);
		return row;
	}

	/**
	 * Draws borders and text in a content stream of its own, appended to the page.
	 */
	public void draw() {
		layout();
		try (PDPageContentStream stream = new PDPageContentStream(document, currentPage,
				PDPageContentStream.AppendMode.APPEND, true, true)) {
			float y = yStart;
			for (Row<T> row : rows) {
				float h = row.getHeight();
				float x = margin;
				for (Cell<T> cell : row.getCells()) {
					float w = cell.getWidth();
					drawLine(stream, cell.getTopBorder(), x, y, x + w, y);
					drawLine(stream, cell.getBottomBorder(), x, y - h, x + w, y - h);
					drawLine(stream, cell.getLeftBorder(), x, y, x, y - h);
					drawLine(stream, cell.getRightBorder(), x + w, y, x + w, y - h);
					drawText(stream, cell, x, y);
					x += w;
				}
				y -= h;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void drawLine(PDPageContentStream stream, Stroke stroke, float x1, float y1, float x2, float y2)
			throws IOException {
		if (stroke == null) {
			return;
		}
		stream.setLineWidth(stroke.getWidth());
		stream.setStrokingColor(0, 0, 0);
		stream.moveTo(x1, y1);
		stream.lineTo(x2, y2);
		stream.stroke();
	}

	/**
	 * Alignment, colour and font are read from the cell now, not from its cached paragraph.
	 */
	private void drawText(PDPageContentStream stream, Cell<T> cell, float x, float y) throws IOException {
		PDFont font = cell.getFont();
		float size = cell.getFontSize();
		int color = cell.getTextColor();
		float left = x + (cell.getLeftBorder() != null ? cell.getLeftBorder().getWidth() : 0) + cell.getLeftPadding();
		float contentWidth = cell.getContentWidth();
		float offset = cell.getVerticalAlignment() == VerticalAlignment.BOTTOM ? cell.getInnerOffset() : 0;
		float top = y - (cell.getTopBorder() != null ? cell.getTopBorder().getWidth() : 0) - cell.getTopPadding() - offset;
		List<String> lines = cell.getLayout().getLines();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line.isEmpty()) {
				continue;
			}
			float lineWidth = font.getStringWidth(line) / 1000 * size;
			float tx = left;
			if (cell.getAlignment() == Alignment.CENTER) {
				tx = left + (contentWidth - lineWidth) / 2;
			} else if (cell.getAlignment() == Alignment.RIGHT) {
				tx = left + contentWidth - lineWidth;
			}
			float baseline = top - (i + 1) * size * cell.getLineSpacing();
			stream.beginText();
			stream.setFont(font, size);
			stream.setNonStrokingColor(Color.red(color), Color.green(color), Color.blue(color));
			stream.newLineAtOffset(tx, baseline);
			stream.showText(line);
			stream.endText();
		}
	}

	/**
	 * Sum of the row heights.
	 */
	public float getHeight() {
		float height = 0f;
		for (Row<T> row : rows) {
			height += row.getHeight();
		}
		return height;
	}
}
