/*
 * Accepts the housing notice once, then visits the five standard tabs in order. On each one it
 * presses the e-mail button and checks the started send intent, the attached file and the text
 * inside the PDF. mailedPdf returns that text, so the caller can check the last sheet further.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.syterio.in.android.aeroglands.AppDriver.screen;
import static com.syterio.in.android.aeroglands.AppDriver.startOn;
import static com.syterio.in.android.aeroglands.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-mail button of each standards tab writes the data sheet PDF and attaches it to a mail. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    @Test
    public void eachStandardMailsItsDataSheet() throws Exception {
        // The notice is accepted here through the first standard's button; the later tabs are
        // reached by tab clicks alone.
        DashboardActivity dashboard = startOn(R.id.as4716btn);
        mailedPdf(dashboard, 0, AsNo4716Fragment.class, R.id.boremin, "AS4716");
        mailedPdf(dashboard, 1, As5857Fragment.class, R.id.boremin, "AS5857");
        mailedPdf(dashboard, 2, As6235Fragment.class, R.id.grooveoutermin, "AS6235");
        mailedPdf(dashboard, 3, As4088Fragment.class, R.id.rod_min, "AS4088");
        String pdf = mailedPdf(dashboard, 4, As4832Fragment.class, R.id.cylinder_bore_min, "AS4832");
        String row = "Edge Break 2 (mm)";
        assertTrue(pdf, pdf.contains(row));
        // indexOf equal to lastIndexOf proves the row label appears exactly once in the sheet, not
        // duplicated.
        assertEquals(pdf, pdf.indexOf(row), pdf.lastIndexOf(row));
    }

    /** Opens the tab, taps its e-mail button; checks the mail intent and the file, returns the PDF's text. */
    private String mailedPdf(DashboardActivity dashboard, int tab, Class<? extends Fragment> type, int valueField,
            String standard) throws Exception {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(tab).view.performClick();
        AppDriver.wait(1);
        Fragment screen = screen(dashboard, type);
        // Dash and value are read from the screen before mailing, so the PDF is checked against
        // what the user saw.
        String dash = text(screen, R.id.dashvalue);
        String value = text(screen, valueField);
        screen.getView().findViewById(R.id.sendemail).performClick();
        AppDriver.wait(1);

        Intent mail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's last segment is taken as the file name inside the MyFileStorage folder of the
        // files directory, where the PDF is expected to be written.
        File pdf = new File(new File(dashboard.getFilesDir(), "MyFileStorage"), attached.getLastPathSegment());
        assertTrue(pdf.getName(), pdf.getName().startsWith(standard + "-") && pdf.getName().contains("dashNo" + dash));
        assertTrue(pdf.getName(), pdf.isFile());
        // Rebuilding the URI through the provider authority checks that the attachment was shared
        // through the app's FileProvider.
        assertEquals(FileProvider.getUriForFile(dashboard, "com.syterio.in.android.aeroglands.provider", pdf), attached);

        try (PDDocument document = PDDocument.load(pdf)) {
            String content = new PDFTextStripper().getText(document);
            // For example, dash 325 on AS4716 must yield the line Dash No. 325, Standard AS4716.
            assertTrue(content, content.contains("Dash No. " + dash + ", Standard " + standard));
            assertTrue(value + " in " + content, content.contains(value));
            return content;
        }
    }
}
