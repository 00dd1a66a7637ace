package com.syterio.in.android.aeroglands.fragments;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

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

/** The e-mail button of each standards screen writes the data sheet PDF and attaches it to a mail. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    @Test
    public void as4716MailsItsDataSheet() throws Exception {
        mailedPdf(R.id.as4716btn, AsNo4716Fragment.class, R.id.boremin, "AS4716-");
    }

    @Test
    public void as5857MailsItsDataSheet() throws Exception {
        mailedPdf(R.id.as5857btn, As5857Fragment.class, R.id.boremin, "AS5857-");
    }

    @Test
    public void as6235MailsItsDataSheet() throws Exception {
        mailedPdf(R.id.as6235btn, As6235Fragment.class, R.id.grooveoutermin, "AS6235-");
    }

    @Test
    public void as4088MailsItsDataSheet() throws Exception {
        mailedPdf(R.id.as4088btn, As4088Fragment.class, R.id.rod_min, "AS4088-");
    }

    @Test
    public void as4832MailsItsDataSheetWithOneEdgeBreak2Row() throws Exception {
        String pdf = mailedPdf(R.id.as4832btn, As4832Fragment.class, R.id.cylinder_bore_min, "AS4832-");
        String row = "Edge Break 2 (mm)";
        assertEquals(pdf, pdf.indexOf(row), pdf.lastIndexOf(row));
        assertTrue(pdf, pdf.contains(row));
    }

    /** Taps the screen's e-mail button; checks the mail intent and the file, returns the PDF's text. */
    private String mailedPdf(int button, Class<? extends Fragment> type, int valueField, String prefix)
            throws Exception {
        DashboardActivity dashboard = startOn(button);
        Fragment screen = screen(dashboard, type);
        String dash = text(screen, R.id.dashvalue);
        String value = text(screen, valueField);
        screen.getView().findViewById(R.id.sendemail).performClick();
        AppDriver.wait(1);

        Intent mail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        File[] files = new File(dashboard.getFilesDir(), "MyFileStorage").listFiles();
        assertEquals(1, files.length);
        File pdf = files[0];
        assertTrue(pdf.getName(), pdf.getName().startsWith(prefix) && pdf.getName().contains("dashNo" + dash));
        Uri expected = FileProvider.getUriForFile(dashboard, "com.syterio.in.android.aeroglands.provider", pdf);
        assertEquals(expected, mail.getParcelableExtra(Intent.EXTRA_STREAM));

        try (PDDocument document = PDDocument.load(pdf)) {
            String content = new PDFTextStripper().getText(document);
            assertTrue(content, content.contains(dash));
            assertTrue(value + " in " + content, content.contains(value));
            return content;
        }
    }
}
