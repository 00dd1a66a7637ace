/*
 * Holds one table cell: its text, fonts, padding, borders and alignment, and measures the space
 * that text needs. Width is fixed at construction, either as a percentage of the owning Row's
 * width or as an absolute value. The text layout is built lazily as a Paragraph and cached; the
 * font, size and bold setters drop that cache so the next getLayout rebuilds it. A Row's height
 * grows to its tallest cell's getHeight, and getContentHeight reads that row height back, so a
 * cell's content height depends on every cell in its row.
 */
package com.syterio.in.android.aeroglands.table;

import android.graphics.Color;

import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import com.syterio.in.android.aeroglands.table.fonts.FontRegistry;
import com.syterio.in.android.aeroglands.table.style.Shading;

import java.io.IOException;

/**
 * A single cell in the row.
 *
 */
public class Cell<T extends PDPage> {

	private final Row<T> row;

	private Alignment alignment;

	private VerticalAlignment verticalAlignment;

	/**
	 * Every side starts as a black stroke of width 1; Row clears the left border on each cell
	 * after the first.
	 */
	private Stroke leftBorder = new Stroke(Color.BLACK, 1f);

	private Stroke topBorder = new Stroke(Color.BLACK, 1f);

	private Stroke rightBorder = new Stroke(Color.BLACK, 1f);

	private Stroke bottomBorder = new Stroke(Color.BLACK, 1f);

	private Shading shading;
	private
			float
		width, fontSize = 8f;

	private String text;

	private int color = Color.BLACK;

	private PDFont font = PDType1Font.HELVETICA,
			boldFont = PDType1Font.HELVETICA_BOLD;
	private float leftPadding = 5f;

	private float rightPadding = 5f;

	private float topPadding = 5f;

	private float bottomPadding = 5f;

	/**
	 * When set, getHeight returns this value as is; otherwise the height is computed on each call.
	 */
	private Float cachedHeight;

	private Paragraph cachedLayout = null;

	private float lineSpacing = 1f;

	private boolean
			bold = false,
			vertical = false;

	Cell(Row<T> row, float width, String text, boolean widthInPercent) {
		this(row, width, text, widthInPercent, Alignment.LEFT, VerticalAlignment.TOP);
	}

	Cell(Row<T> row, float width, String text, boolean widthInPercent, Alignment alignment,
		 VerticalAlignment valign) {
		this.row = row;
		// Example: a row 400 wide and a width of 25 percent give 100. The check below throws for
		// 120 percent, which gives 480. It compares against the whole row width, not the width
		// left after earlier cells.
		this.width = widthInPercent ? row.getWidth() * width / 100.0f : width;
		if (getWidth() > row.getWidth()) {
			throw new IllegalArgumentException("Cell Width=" + getWidth() + " can't be bigger than row width=" + row.getWidth());
		}

		// A non-empty FontRegistry replaces both Helvetica defaults with its font and fontBold
		// entries.
		if(!FontRegistry.getFonts().isEmpty()) {
			font = (PDFont) FontRegistry.getFonts().get("font");
			boldFont = (PDFont) FontRegistry.getFonts().get("fontBold");

		}
		// Null text is stored as an empty string, so layout and width measuring always get a
		// String.
		this.text = text != null ? text : "";

		this.alignment = alignment;

		this.verticalAlignment = valign;

		shading = null;
	}

	public boolean isBold() {
		return bold;
	}

	public
			boolean
			isVertical() {
		return vertical;
	}

	public
			void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public void setBorder(Stroke border_) {
		this.leftBorder = border_;
		this.topBorder = border_;
		this.bottomBorder = border_;
		this.rightBorder = border_;
	}

	public
			void
			setFont(PDFont font) {
		this.font = font;
		cachedLayout = null;
	}

	public
			void
			setFontSize(float fontSize) {
		this.fontSize = fontSize;
		cachedLayout = null;
	}

	public void setBold(boolean bold_) {
		this.bold = bold_;
		cachedLayout = null;
	}

	public
			void setLeftBorder(Stroke leftBorder_) {
		this.leftBorder = leftBorder_;
	}

	/**
	 * Unlike the font, size and bold setters, this one and the color and alignment setters leave a
	 * cached layout as it was, so call them before the first getLayout.
	 */
	public void setLineSpacing(float lineSpacing_) {
		this.lineSpacing = lineSpacing_;
	}

	public void setTextColor(int color) {
		this.color = color;
	}

	public
			void setRightBorder(Stroke rightBorder_) {
		this.rightBorder = rightBorder_;
	}

	public
			void setVerticalAlignment(VerticalAlignment valign) {
		this.verticalAlignment = valign;
	}
	public
			Alignment
			getAlignment() {
		return alignment;
	}

	public Stroke getRightBorder() {
		return rightBorder;
	}

	public
			float
			getBottomPadding() {
		return bottomPadding;
	}

	public
			float
			getHeight() {

		if(cachedHeight != null){
			return cachedHeight;
		}

		if (isVertical()) {

			try {
				// getStringWidth is in units of 1/1000 of the font size. Example: 500 units at
				// size 8 gives 4, and adding 5 + 5 padding and two borders of width 1 makes 16.
				return getFont().getStringWidth(getText()) / 1000 * getFontSize()
						+ getTopPadding()
						+ ((getTopBorder() == null) ? 0 : getTopBorder().getWidth())
						+ getBottomPadding() + ((getBottomBorder() == null) ? 0 : getBottomBorder().getWidth());
			} catch (IOException e) {
				throw new IllegalStateException("Font not set.", e);
			}
		} else {
			return getTextHeight() + getTopPadding() + getBottomPadding()
					+ ((getTopBorder() == null) ? 0 : getTopBorder().getWidth())
					+ ((getBottomBorder() == null) ? 0 : getBottomBorder().getWidth());
		}

	}

	public float getOffset() {
		return row.getRemainingWidth() + getWidth();
	}

	public
			PDFont
			getFont() {
		// Only the regular font is checked, even when bold means boldFont is returned.
		if(font == null){
			throw new IllegalArgumentException("Font not set.");

		}
		if(bold){
			return boldFont;
		}
		return font;
	}

	public PDFont getBoldFont() {
		return boldFont;
	}

	public float getFontSize() {
    	return fontSize;
    }

    public float getRowHeight() {
    	return row.getHeight();
    }

	public float getTextOffset() {
		// Free horizontal space once the text is placed: content width minus the text height for
		// vertical text, otherwise content width minus the longest line.
		return isVertical() ? getContentWidth() - getTextHeight() :  getContentWidth() - ( getLayout().getMaxLineWidth());
	}

	public
			float
			getContentHeight() {
    	return getRowHeight() - (getBottomPadding()) - (getTopPadding())
				- (topBorder == null ? 0 : topBorder.getWidth()) - (bottomBorder == null ? 0 : bottomBorder.getWidth());
    }

    public
			float
			getContentWidth() {
		// Example with the defaults: width 100 minus 5 + 5 padding and 1 + 1 borders gives 88. A
		// later cell in the row, with no left border, gets 89.
		return getWidth() - (getLeftPadding()) - (getRightPadding())
				- (leftBorder == null ? 0 : leftBorder.getWidth()) - (rightBorder == null ? 0 : rightBorder.getWidth());
    }

	public
			Stroke
			getLeftBorder() {
		return leftBorder;
	}

	public
			float
			getLeftPadding() {
		return leftPadding;
	}

	public float getLineSpacing() {
    	return lineSpacing;
    }

    public
			Paragraph
			getLayout() {
    	if(cachedLayout == null){
    		// Bold selects boldFont over font. Vertical cells lay text out along the content
    		// height instead of the content width.
    		cachedLayout = bold ?  vertical ? new Paragraph(text, boldFont, fontSize, getContentHeight(),
					alignment, color, null, shading, lineSpacing)
					:
					new Paragraph(text, boldFont, fontSize, getContentWidth(),
							alignment, color, null, shading, lineSpacing)
					:

    				vertical? new Paragraph(text, font, fontSize, getContentHeight(), alignment,
    						color, null, shading, lineSpacing)
					:

					new Paragraph(text, font, fontSize, getContentWidth(), alignment, color,
							null, shading, lineSpacing);
    	}
    	return cachedLayout;
    }

	public
			Stroke
			getTopBorder() {
		return topBorder;
	}

	public
			float
			getRightPadding() {
		return rightPadding;
	}

	public
			String
			getText() {
		return text;
	}

	public
			int
			getTextColor() {
		return color;
	}

	public
			float
			getTextHeight() {
		return getLayout().getHeight();
	}

	public
			VerticalAlignment
			getVerticalAlignment() {
		return verticalAlignment;
	}

	public
			Stroke
			getBottomBorder() {
		return bottomBorder;
	}

	public
			float
			getTopPadding() {
		return topPadding;
	}

	public float getInnerOffset() {
    	// The vertical counterpart of getTextOffset: the content height left free after the text.
    	float innerOffset;
    	if(isVertical()) {
			// the lines are walked but not used
			for (String line : getLayout().getLines()) {
			}
			innerOffset = getContentHeight() -(getLayout().getMaxLineWidth());
		}

		else {
			innerOffset = getContentHeight() - getTextHeight();
		}

    	return innerOffset;
    }

    public
			float
			getWidth() {
		return width;
	}
}
