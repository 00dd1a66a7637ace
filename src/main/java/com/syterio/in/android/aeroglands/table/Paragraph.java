package com.syterio.in.android.aeroglands.table;

import com.syterio.in.android.aeroglands.table.style.Shading;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cell text broken into lines that fit the given width.
 */
public class Paragraph {

	private final List<String> lines = new ArrayList<>();

	private final float fontSize;

	private final float lineSpacing;

	private float maxLineWidth = 0f;

	/**
	 * Alignment, colour and shading are drawn from the cell (see Table); textType is always null.
	 * Lines split on "\n", then wrap at spaces; a word wider than width
	 * stays on a line of its own.
	 */
	public Paragraph(String text, PDFont font, float fontSize, float width, Alignment alignment, int color,
					 Object textType, Shading shading, float lineSpacing) {
		this.fontSize = fontSize;
		this.lineSpacing = lineSpacing;
		try {
			for (String piece : text.split("\n")) {
				String line = "";
				for (String word : piece.split(" ")) {
					String candidate = line.isEmpty() ? word : line + " " + word;
					if (line.isEmpty() || measure(font, candidate) <= width) {
						line = candidate;
					} else {
						addLine(font, line);
						line = word;
					}
				}
				addLine(font, line);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Font not set.", e);
		}
	}

	private float measure(PDFont font, String s) throws IOException {
		return font.getStringWidth(s) / 1000 * fontSize;
	}

	private void addLine(PDFont font, String line) throws IOException {
		lines.add(line);
		maxLineWidth = Math.max(maxLineWidth, measure(font, line));
	}

	public List<String> getLines() {
		return lines;
	}

	public float getMaxLineWidth() {
		return maxLineWidth;
	}

	/**
	 * One line of 11 pt at spacing 1 gives 11.
	 */
	public float getHeight() {
		return lines.size() * fontSize * lineSpacing;
	}
}
