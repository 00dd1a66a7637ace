/*
 * Checks Paragraph wrapping with Helvetica at 10 pt. It then draws a two-row table onto an A4 page
 * that already holds text, and checks the row heights, the table height and that every string
 * survives a save and reload. PDFBox's Android resource loader is set up before each test, ahead
 * of any font use.
 */
package com.syterio.in.android.aeroglands.table;

import android.content.Context;
import android.graphics.Color;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The PDF table the screens draw: wrapping, row and table heights, text on the page. */
@RunWith(RobolectricTestRunner.class)
public class TableTest {

    @Before
    public void initPdfBox() {
        Context context = RuntimeEnvironment.getApplication();
        PDFBoxResourceLoader.init(context);
    }

    private static Paragraph wrap(String text, float width) {
        return new Paragraph(text, PDType1Font.HELVETICA, 10, width, Alignment.LEFT, Color.BLACK, null, null, 1f);
    }

    @Test
    public void paragraphWrapsAtSpacesAgainstTheWidth() {
        // At 10 pt Helvetica, aaa bbb measures about 36 pt and fits in 40, while adding ccc makes
        // about 54, so ccc starts the next line.
        assertEquals(Arrays.asList("aaa bbb", "ccc"), wrap("aaa bbb ccc", 40).getLines());
        // The word a fits, but a followed by the ten b's is too wide, so a is flushed and the long
        // word starts a line. The long word plus c is still too wide, so the long word is flushed
        // alone and c ends on a third line.
        assertEquals(Arrays.asList("a", "bbbbbbbbbb", "c"), wrap("a bbbbbbbbbb c", 40).getLines());
        // The newline splits the text before wrapping, so even at width 400 the two words stay on
        // separate lines.
        assertEquals(Arrays.asList("aaa", "bbb"), wrap("aaa\nbbb", 400).getLines());
    }

    private static Cell<PDPage> cell(Row<PDPage> row, float width, String text) {
        Cell<PDPage> cell = row.addCell(width, text);
        cell.setFontSize(11);
        cell.setAlignment(Alignment.CENTER);
        cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        return cell;
    }

    @Test
    public void tableGrowsToItsTallestCellsAndDrawsBesideThePageText() throws Exception {
        PDDocument document = new PDDocument();
        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);
        PDPageContentStream contents = new PDPageContentStream(document, page);
        contents.beginText();
        contents.setFont(PDType1Font.HELVETICA, 12);
        contents.newLineAtOffset(30, 460);
        contents.showText("Dash No 325");
        contents.endText();

        float yStart = page.getMediaBox().getHeight() - 60;
        SimpleTable table = new SimpleTable(440, yStart, 70, page.getMediaBox().getWidth() - 60, 30,
                document, page, true, true);
        Row<PDPage> header = table.createRow(25);
        cell(header, 30, "Description");
        cell(header, 10, "");
        cell(header, 30, "Value");
        cell(header, 30, "Tolerance");
        Row<PDPage> row = table.createRow(25);
        cell(row, 30, "Bore");
        // The 10-wide cell forces each word of this text onto its own line, which makes this row
        // the tall one.
        cell(row, 10, "aaaa bbbb cccc");
        cell(row, 30, "48.18");
        cell(row, 30, "+0.076 / 0.0");
        table.draw();
        assertEquals(25f, header.getHeight(), 0.001f);
        // Three 11 pt lines plus the 12 the expectation adds give 45, above the 25 minimum. One
        // line plus 12 gives 23, so the header stays at 25.
        assertEquals(3 * 11 + 5 + 5 + 1 + 1, row.getHeight(), 0.001f);
        assertEquals(25f + 45f, table.getHeight(), 0.001f);

        contents.beginText();
        // With the table 70 tall, the note goes at 440 - 70 - 35 = 335.
        contents.newLineAtOffset(30, 440 - table.getHeight() - 35);
        contents.showText("Static use note");
        contents.endText();
        contents.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        document.close();
        try (PDDocument saved = PDDocument.load(out.toByteArray())) {
            String text = new PDFTextStripper().getText(saved);
            for (String shown : new String[] {"Dash No 325", "Description", "Tolerance", "aaaa", "cccc", "48.18",
                    "+0.076 / 0.0", "Static use note"}) {
                assertTrue(shown + " in " + text, text.contains(shown));
            }
        }
    }
}
