package com.syterio.in.android.aeroglands.table.fonts;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts under the keys "font" and "fontBold"; while empty, cells keep their default fonts.
 */
public class FontRegistry {

	private static final Map<String, PDFont> fonts = new HashMap<>();

	public static Map<String, PDFont> getFonts() {
		return fonts;
	}
}
