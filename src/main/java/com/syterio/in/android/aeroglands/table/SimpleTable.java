/*
 * A concrete Table over plain PDPage pages whose layout step does nothing. Both constructors pass
 * their arguments to the base class along with a new PageProvider built from the document and the
 * current page's media box. Because currentPage.getMediaBox() is called, currentPage must not be
 * null.
 */
package com.syterio.in.android.aeroglands.table;

import com.syterio.in.android.aeroglands.table.page.PageProvider;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

/**
 * Table whose layout step does nothing.
 */
public class SimpleTable extends Table<PDPage>
{
	/**
	 * Passes the given pageTopMargin on; the shorter constructor below passes 0 for it.
	 */
	public SimpleTable(float yStart, float yStartNewPage, float pageTopMargin, float pageBottomMargin, float width,
					   float margin, PDDocument pdfDocument, PDPage currentPage,
					   boolean drawLines, boolean drawContent)
	{
		super(yStart, yStartNewPage, pageTopMargin, pageBottomMargin, width, margin, pdfDocument, currentPage,
				drawLines, drawContent, new PageProvider(pdfDocument, currentPage.getMediaBox()));

	}

	public SimpleTable(float yStart, float yStartNewPage, float pageBottomMargin, float width, float margin,
					   PDDocument pdfDocument, PDPage currentPage, boolean drawLines, boolean drawContent)
	{
		super(yStart, yStartNewPage, 0, pageBottomMargin, width, margin, pdfDocument, currentPage, drawLines, drawContent,
				new PageProvider(pdfDocument, currentPage.getMediaBox()));
	}

	/**
	 * Empty override: this table adds no layout work of its own.
	 */
	@Override
	protected
	void
	layout()
	{}
}
