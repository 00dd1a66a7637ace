package com.syterio.in.android.aeroglands.table;

import com.syterio.in.android.aeroglands.table.page.PageProvider;

/**
 * Table whose layout step does nothing.
 */
public class SimpleTable extends Table<com.tom_roush.pdfbox.pdmodel.PDPage>
{
	/**
	 * Passes the given yStartNewPage on; the shorter constructor below passes 0 for it.
	 */
	public SimpleTable(float initialX, float yStart, float yStartNewPage, float headerAndFooterHeight, float margin,
					   float width, com.tom_roush.pdfbox.pdmodel.PDDocument pdfDocument, com.tom_roush.pdfbox.pdmodel.PDPage currentPage,
					   boolean landscape, boolean isItFirstTable)
	{
		super(initialX, yStart, yStartNewPage, headerAndFooterHeight, margin, width, pdfDocument, currentPage,
				landscape, isItFirstTable, new PageProvider(pdfDocument, currentPage.getMediaBox()));

	}

	public SimpleTable(float initialX, float yStart, float headerAndFooterHeight, float margin, float width,
					   com.tom_roush.pdfbox.pdmodel.PDDocument pdfDocument, com.tom_roush.pdfbox.pdmodel.PDPage currentPage, boolean landscape, boolean isItFirstTable)
	{
		super(initialX, yStart, 0, headerAndFooterHeight, margin, width, pdfDocument, currentPage, landscape, isItFirstTable,
				new PageProvider(pdfDocument, currentPage.getMediaBox()));
	}

	/**
	 * Left empty on purpose; this table adds no layout step of its own.
	 */
	@Override
	protected
	void
	layout()
	{}
}
