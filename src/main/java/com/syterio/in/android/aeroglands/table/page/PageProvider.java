package com.syterio.in.android.aeroglands.table.page;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

/**
 * The document and page size a table would use for a new page.
 */
public class PageProvider {

	private final PDDocument document;

	private final PDRectangle size;

	public PageProvider(PDDocument document, PDRectangle size) {
		this.document = document;
		this.size = size;
	}
}
