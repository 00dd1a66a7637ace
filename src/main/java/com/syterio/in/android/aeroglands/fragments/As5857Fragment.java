/*
 * Shows the AS5857 gland dimensions for a chosen dash number, bore or rod standard and metric or
 * inch unit, and can export them as an A4 PDF attached to an email. onCreateView and onResume read
 * the saved dash, standard and unit from the "MyPref" preferences. loadDashRecord then queries the
 * database, and updateLayoutForRecord either shows the not-valid state or starts
 * LoadDimensionsTask, which formats the row's values into string fields in the background and
 * writes them into the EditTexts. Those same string fields, with the break-edge array and
 * unitIndex, feed fillPdfTable when SendPdfTask runs savePdf. Dash entry goes through the
 * activity's in-app keyboard: a tap arms dashTextWatcher, and a third character, key code 999 or a
 * tap on the top layout commits the value.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.syterio.in.android.aeroglands.Utils.CustomTypefaceSpan;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.data.AeroGlandsQueries;
import com.syterio.in.android.aeroglands.data.SelectedDash;
import com.syterio.in.android.aeroglands.table.Alignment;
import com.syterio.in.android.aeroglands.table.Cell;
import com.syterio.in.android.aeroglands.table.Row;
import com.syterio.in.android.aeroglands.table.SimpleTable;
import com.syterio.in.android.aeroglands.table.VerticalAlignment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class As5857Fragment extends Fragment {

    /**
     * The cursor from the latest queryAs5857 call. recordCursor points at the same object, and
     * LoadDimensionsTask copies this reference when it is constructed.
     */
    public Cursor lookupCursor;
    Cursor recordCursor;
    PDFont regularFont;
    PDFont boldFont;
    String breakEdge1Label;
    String breakEdge2Label;
    String boreDia;
    String boreTolMin;
    String boreTolMax;
    String grooveTolMin;
    String grooveTolMax;
    String grooveDia;
    String g0Width;
    String g0TolMin;
    String g0TolMax;
    String g1Width;
    String g1TolMin;
    String g1TolMax;
    String g2Width;
    String g2TolMin;
    String g2TolMax;
    String diameter;
    String radiusMax;
    String radiusMin;
    /**
     * Break-edge strings from R.array.breakedge_values. Entries 0 to 3 are shown in inch mode and
     * 4 to 7 in metric mode, so the array needs at least eight entries.
     */
    String[] breakEdgeValues;
    String useModeTitle;
    EditText dashValueField;
    String dashValue;
    /**
     * 0 selects the bore standard. Every other value, including the -1 read when nothing is saved,
     * is treated as rod.
     */
    int standardIndex = 0;
    String standardTitle;
    AeroGlandsQueries database;
    private SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    EditText boreMinField;
    EditText boreMaxField;
    EditText grooveMinField;
    EditText grooveMaxField;
    EditText diameterMinField;
    EditText radiusMaxField;
    EditText g0MinField;
    EditText g0MaxField;
    EditText g1MinField;
    EditText g1MaxField;
    EditText g2MinField;
    EditText g2MaxField;
    EditText breakEdge1Field1;
    EditText breakEdge1Field2;
    EditText breakEdge2Field1;
    EditText breakEdge2Field2;
    TextView boreTitleView;
    TextView grooveSymbolView;
    TextView breakEdge1TitleView;
    TextView breakEdge2TitleView;
    TextView boreSymbolView;
    String pdfFileName;
    RadioButton boreRadio;
    RadioButton rodRadio;
    LinearLayout wholeLayout;
    TextView bannerText;
    RelativeLayout validLayout;
    RelativeLayout invalidLayout;
    AssetManager assets;
    ImageView sendEmailButton;
    Drawable illustration;
    /**
     * 0 means metric and any other saved DIMENSION_UNIT means inch. It is set by updateUnitLabels
     * and read by LoadDimensionsTask and fillPdfTable to pick decimals and break-edge entries.
     */
    private int unitIndex;
    ImageView drawingsButton;
    RelativeLayout topLayout;
    private MyApplication app;
    String unitName;
    String unitSymbol;
    /**
     * 1 while the dash field is armed for in-app keyboard entry, 0 otherwise. The field's click
     * listener ignores taps while it is 1, so the text watcher is not added twice.
     */
    int dashEditing;
    private SwitchCompat unitSwitch;
    /**
     * Static, so the flag is shared by every instance of this fragment. A touch sets it, and the
     * next checked change consumes it.
     */
    static Boolean switchTouched = false;
    private TextView  inchLabel, metricLabel;
    private DashboardActivity dashboardActivity;
    TextWatcher dashTextWatcher;

    /**
     * Applies the persisted dimension unit to the unit switch, the metric/inch labels
     * and the break-edge titles.
     */
    private void updateUnitLabels() {
        // Reads "DIMENSION_UNIT" with a default of 0, so a fresh install starts in metric.
        unitIndex = preferences.getInt("DIMENSION_UNIT", 0);
        if (unitIndex == 0) {
            unitSwitch.setChecked(false);
            // Static, so this unit choice is shared with every other reader of
            // AeroGlandsQueries.unitSystem.
            AeroGlandsQueries.unitSystem = "metric";
            inchLabel.setTextColor(getResources().getColor(R.color.black));
            metricLabel.setTextColor(getResources().getColor(R.color.white));
            unitSymbol = "mm";
            unitName = getResources().getString(R.string.metric);
            breakEdge1TitleView.setText(getResources().getString(R.string.breakedge1A));
            breakEdge2TitleView.setText(getResources().getString(R.string.breakedge2A));
        } else {
            // Any nonzero unit index takes this inch branch. The setChecked call fires the
            // switch's checked-change listener, which acts only when switchTouched is set.
            unitSwitch.setChecked(true);
            AeroGlandsQueries.unitSystem = "inch";
            inchLabel.setTextColor(getResources().getColor(R.color.white));
            metricLabel.setTextColor(getResources().getColor(R.color.black));
            unitSymbol = "in";
            unitName = getResources().getString(R.string.inch);
            breakEdge1TitleView.setText(getResources().getString(R.string.breakedge1Ainch));
            breakEdge2TitleView.setText(getResources().getString(R.string.breakedge2Ainch));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Add a table cell with given parameters
     *
     * @param row       The row to add cell to.
     * @param refCell   A reference cell; not used.
     * @param width     The required width of the cell.
     * @param text      The cell text
     * @param alignment The cell alignment
     */
    public void addRowCell(Row<PDPage> row, Cell<PDPage> refCell, float width, String text, Alignment alignment) {

        // Every body cell gets the same styling: black 11-point regularFont text, bottom-aligned.
        // regularFont must therefore already be loaded for the current document, which
        // drawPdfContent does before calling fillPdfTable.
        Cell<PDPage> cell = row.addCell(width, text);
        cell.setTextColor(Color.BLACK);
        cell.setFontSize(11f);
        cell.setFont(regularFont);
        cell.setAlignment(alignment);
        cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
    }

    /**
     * Builds ten rows of four cells from the string fields LoadDimensionsTask last filled, then
     * draws the table. The rows are header, bore or rod, groove, three groove widths, clearance,
     * radius and two break edges. Every row uses the widths 30, 10, 30 and 30, which add up to
     * 100.
     */
    public void fillPdfTable(SimpleTable table) {
        String rodWord = getString(R.string.rod);
        String boreWord = getString(R.string.bore);
        String grooveWord = getString(R.string.groove);
        String g0Word = getString(R.string.groovewidthg0);
        String g1Word = getString(R.string.groovewidthg1);
        String g2Word = getString(R.string.groovewidthg2);
        String clearanceWord = getString(R.string.diameterclearence);
        String radiusWord = getString(R.string.radius);

        // The labels follow unitIndex the same way updateUnitLabels picks the on-screen break-edge
        // titles.
        if (unitIndex == 0) {
            breakEdge1Label = getString(R.string.breakedge1Apdf);
            breakEdge2Label = getString(R.string.breakedge2A);
        } else {
            breakEdge1Label = getString(R.string.breakedge1Ainchpdf);
            breakEdge2Label = getString(R.string.breakedge2Ainch);
        }

        // Header row
        Row<PDPage> headerRow = table.createRow(25f);

        // The header cells carry the same styling as addRowCell applies, written out by hand. The
        // symbol column's header is empty.
        Cell<PDPage> descriptionCell = headerRow.addCell(30f, getString(R.string.description));
        descriptionCell.setFontSize(11f);
        descriptionCell.setFont(regularFont);
        descriptionCell.setAlignment(Alignment.CENTER);
        descriptionCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        descriptionCell.setTextColor(Color.BLACK);

        Cell<PDPage> symbolCell = headerRow.addCell(10f, "");
        symbolCell.setTextColor(Color.BLACK);
        symbolCell.setFontSize(11f);
        symbolCell.setFont(regularFont);
        symbolCell.setAlignment(Alignment.CENTER);
        symbolCell.setVerticalAlignment(VerticalAlignment.BOTTOM);

        Cell<PDPage> valueCell = headerRow.addCell(30f, getString(R.string.vale));
        valueCell.setTextColor(Color.BLACK);
        valueCell.setFontSize(11f);
        valueCell.setFont(regularFont);
        valueCell.setAlignment(Alignment.CENTER);
        valueCell.setVerticalAlignment(VerticalAlignment.BOTTOM);

        Cell<PDPage> toleranceCell = headerRow.addCell(30f, getString(R.string.tolerance));
        toleranceCell.setFontSize(11f);
        toleranceCell.setFont(regularFont);
        toleranceCell.setAlignment(Alignment.CENTER);
        toleranceCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        toleranceCell.setTextColor(Color.BLACK);

        // Bore / rod row
        Row<PDPage> boreRow = table.createRow(25f);
        // Standard 0 labels the row as bore, and any other value labels it as rod, matching the
        // on-screen title chosen in onCreateView and the radio listeners.
        if (standardIndex == 0) {
            addRowCell(boreRow, toleranceCell, 30f, boreWord, Alignment.LEFT);
            addRowCell(boreRow, toleranceCell, 10f, getString(R.string.boresymb), Alignment.CENTER);
        } else {
            addRowCell(boreRow, toleranceCell, 30f, rodWord, Alignment.LEFT);
            addRowCell(boreRow, toleranceCell, 10f, getString(R.string.rodsymb), Alignment.CENTER);
        }
        addRowCell(boreRow, toleranceCell, 30f, boreDia, Alignment.CENTER);

        String toleranceVal;
        // The pair formatter depends on the standard. Bore puts the bore tolerance through
        // formatNegativePair and the groove tolerance through formatPositivePair, and rod swaps
        // them. LoadDimensionsTask.onPostExecute makes the same choice for the screen, so both
        // places must change together.
        if (standardIndex == 0) {
            toleranceVal = AppUtils.formatNegativePair(boreTolMin, boreTolMax);
        } else {
            toleranceVal = AppUtils.formatPositivePair(boreTolMin, boreTolMax);
        }

        addRowCell(boreRow, toleranceCell, 30f, toleranceVal, Alignment.CENTER);

        Row<PDPage> grooveRow = table.createRow(25f);
        addRowCell(grooveRow, toleranceCell, 30f, grooveWord, Alignment.LEFT);
        if (standardIndex == 0)
            addRowCell(grooveRow, toleranceCell, 10f, getString(R.string.boregroovesymb), Alignment.CENTER);
        else
            addRowCell(grooveRow, toleranceCell, 10f, getString(R.string.rodgroovesymb), Alignment.CENTER);
        addRowCell(grooveRow, toleranceCell, 30f, grooveDia, Alignment.CENTER);

        if (standardIndex == 0) {
            addRowCell(grooveRow, toleranceCell, 30f, AppUtils.formatPositivePair(grooveTolMin, grooveTolMax), Alignment.CENTER);
        } else {
            addRowCell(grooveRow, toleranceCell, 30f, AppUtils.formatNegativePair(grooveTolMin, grooveTolMax), Alignment.CENTER);
        }

        Row<PDPage> g0Row = table.createRow(25f);
        addRowCell(g0Row, toleranceCell, 30f, g0Word, Alignment.LEFT);
        addRowCell(g0Row, toleranceCell, 10f, getString(R.string.g0widthsymbpdf), Alignment.CENTER);
        addRowCell(g0Row, toleranceCell, 30f, g0Width, Alignment.CENTER);
        // The three groove-width tolerances always use formatNegativePair, whatever the standard.
        addRowCell(g0Row, toleranceCell, 30f, AppUtils.formatNegativePair(g0TolMin, g0TolMax), Alignment.CENTER);

        Row<PDPage> g1Row = table.createRow(25f);
        addRowCell(g1Row, toleranceCell, 30f, g1Word, Alignment.LEFT);
        addRowCell(g1Row, toleranceCell, 10f, getString(R.string.g1widthsymbpdf), Alignment.CENTER);
        addRowCell(g1Row, toleranceCell, 30f, g1Width, Alignment.CENTER);
        addRowCell(g1Row, toleranceCell, 30f, AppUtils.formatNegativePair(g1TolMin, g1TolMax), Alignment.CENTER);


        Row<PDPage> g2Row = table.createRow(25f);
        addRowCell(g2Row, toleranceCell, 30f, g2Word, Alignment.LEFT);
        addRowCell(g2Row, toleranceCell, 10f, getString(R.string.g2widthsymbpdf), Alignment.CENTER);
        addRowCell(g2Row, toleranceCell, 30f, g2Width, Alignment.CENTER);
        addRowCell(g2Row, toleranceCell, 30f, AppUtils.formatNegativePair(g2TolMin, g2TolMax), Alignment.CENTER);

        Row<PDPage> clearanceRow = table.createRow(25f);
        addRowCell(clearanceRow, toleranceCell, 30f, clearanceWord, Alignment.LEFT);
        addRowCell(clearanceRow, toleranceCell, 10f, getString(R.string.clearencesymb), Alignment.CENTER);
        // The clearance row fills the value cell and leaves the tolerance cell empty. The radius
        // row below does the opposite and puts its min/max pair in the tolerance column.
        addRowCell(clearanceRow, toleranceCell, 30f, diameter, Alignment.CENTER);
        addRowCell(clearanceRow, toleranceCell, 30f, "", Alignment.CENTER);


        Row<PDPage> radiusRow = table.createRow(25f);
        addRowCell(radiusRow, toleranceCell, 30f, radiusWord, Alignment.LEFT);
        addRowCell(radiusRow, toleranceCell, 10f, getString(R.string.radiussymb), Alignment.CENTER);
        addRowCell(radiusRow, toleranceCell, 30f, "", Alignment.CENTER);
        addRowCell(radiusRow, toleranceCell, 30f, AppUtils.formatPair(radiusMin, radiusMax), Alignment.CENTER);


        Row<PDPage> breakEdge1Row = table.createRow(25f);
        addRowCell(breakEdge1Row, toleranceCell, 30f, breakEdge1Label, Alignment.LEFT);

        addRowCell(breakEdge1Row, toleranceCell, 10f, "", Alignment.CENTER);

        // Example: in inch mode (unitIndex 1) this row shows entries 0 and 1 and the next row
        // entries 2 and 3. In metric mode it shows 4 and 5, then 6 and 7.
        if (unitIndex == 0) {
            addRowCell(breakEdge1Row, toleranceCell, 30f, breakEdgeValues[4], Alignment.CENTER);
            addRowCell(breakEdge1Row, toleranceCell, 30f, breakEdgeValues[5], Alignment.CENTER);
        } else {
            addRowCell(breakEdge1Row, toleranceCell, 30f, breakEdgeValues[0], Alignment.CENTER);
            addRowCell(breakEdge1Row, toleranceCell, 30f, breakEdgeValues[1], Alignment.CENTER);
        }


        Row<PDPage> breakEdge2Row = table.createRow(25f);
        addRowCell(breakEdge2Row, toleranceCell, 30f, breakEdge2Label, Alignment.LEFT);

        addRowCell(breakEdge2Row, toleranceCell, 10f, "", Alignment.CENTER);


        if (unitIndex == 0) {
            addRowCell(breakEdge2Row, toleranceCell, 30f, breakEdgeValues[6], Alignment.CENTER);
            addRowCell(breakEdge2Row, toleranceCell, 30f, breakEdgeValues[7], Alignment.CENTER);
        } else {
            addRowCell(breakEdge2Row, toleranceCell, 30f, breakEdgeValues[2], Alignment.CENTER);
            addRowCell(breakEdge2Row, toleranceCell, 30f, breakEdgeValues[3], Alignment.CENTER);
        }
        table.draw();
    }

    /**
     * Writes the PDF for the current dash and publishes the result through the static
     * AsNo4716Fragment.pdfFile, which SendPdfTask.onPostExecute reads. pdfFile holds the written
     * file on success, and null when the stream cannot be opened or writing fails. Called from
     * SendPdfTask.doInBackground.
     */
    public void savePdf() {
        // Example: dash 120 in metric gives "AS5857-" + standardTitle + "-dashNo120mm.pdf". The
        // dash is read from the field's text, not from SelectedDash.
        pdfFileName = "AS5857-" + standardTitle + "-dashNo" + dashValueField.getText().toString() + unitSymbol + ".pdf";

        File storageRoot;
        // From API 30 the file goes to the app's private files directory, which needs no storage
        // permission, as hasStoragePermission assumes. Older versions write under the shared
        // external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            storageRoot = requireActivity().getFilesDir();
        else
            storageRoot = Environment.getExternalStorageDirectory();


        File myFile = new File(storageRoot.toString() + "/MyFileStorage");
        // mkdir's result is ignored. An existing directory is reused, and a directory that cannot
        // be made makes the FileOutputStream below throw FileNotFoundException.
        myFile.mkdir();
        AsNo4716Fragment.pdfFile = new File(myFile, pdfFileName);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(AsNo4716Fragment.pdfFile);
        } catch (FileNotFoundException e) {
            // Returning here leaves no document open, because the PDDocument is created only after
            // the stream exists.
            AsNo4716Fragment.pdfFile = null;
            return;
        }
        PDDocument pdfDocument = new PDDocument();
        // PDRectangle.A4 measures about 595 by 842 points, with y counted up from the bottom edge.
        // Every coordinate in drawPdfContent uses this system.
        PDPage pdfPage = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(pdfPage);
        try {

            PDPageContentStream content = new PDPageContentStream(pdfDocument, pdfPage);

            // drawPdfContent loads the fonts into this document, draws page 1 through content, and
            // adds and closes page 2 itself. content must be closed before save so that its
            // drawing is flushed into page 1.
            drawPdfContent(content, pdfDocument, pdfPage);

            content.close();
            pdfDocument.save(fileOutputStream);
        } catch (IOException e) {
            // Any IOException from fonts, images or saving clears pdfFile, so the caller reports
            // failure even if a partial file was left on disk.
            AsNo4716Fragment.pdfFile = null;
        } finally {

            try {
                // The document is closed in every case. The output stream is closed afterwards,
                // outside the try, and only if it was opened.
                pdfDocument.close();
            } catch (IOException e) {
                e.getMessage();
            }

        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Lays out both pages. Page 1 gets the logo, the bold title, the bore or rod illustration, a
     * one-line summary, the dimension table, the use-mode line and title5, then the disclaimer
     * lines until they reach the bottom margin. Page 2 gets the remaining disclaimer lines and two
     * blue links. Fonts are loaded first because addRowCell and every drawing helper read
     * regularFont or boldFont.
     */
    public void drawPdfContent(PDPageContentStream content, PDDocument pdfDocument, PDPage pdfPage) throws IOException {
        // Only an "en" default language gets the Libre Franklin pair. Every other language loads
        // arial_uni.ttf into both fields, so bold and regular text use the same face there.
        if (Locale.getDefault().getLanguage().contentEquals("en")) {
            InputStream input = assets.open("fonts/librefranklin_regular.ttf");
            regularFont = PDType0Font.load(pdfDocument, input);
            input = assets.open("fonts/libre_franklin_bold.ttf");
            boldFont = PDType0Font.load(pdfDocument, input);
        } else {
            InputStream input = assets.open("fonts/arial_uni.ttf");
            regularFont = PDType0Font.load(pdfDocument, input);
            input = assets.open("fonts/arial_uni.ttf");
            boldFont = PDType0Font.load(pdfDocument, input);
        }


        Bitmap logo = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable._ic_contact_logo)).getBitmap();
        // Draws the logo 100 by 51 points at (248, 755). With the page about 595 wide, (595 - 100)
        // / 2 ≈ 248 centres it horizontally, and its top edge is at 806.
        content.drawImage(LosslessFactory.createFromImage(pdfDocument, logo), 248, 755, 100, 51);

        String titleLine1 = getString(R.string.title1);
        float topY = 720.0f;
        content.beginText();
        content.newLineAtOffset( 30f,topY);
        content.setNonStrokingColor(0, 0, 0);
        content.setFont(boldFont, 13.0f );
        content.showText(titleLine1);
        content.endText();

        if (getSelectedStandard() == 0) {
            // getSelectedStandard() returns standardIndex, so 0 draws the bore illustration and
            // any other value the rod one.
            illustration = getResources().getDrawable(R.drawable.pdf_illustration_bore);
        } else {
            illustration = getResources().getDrawable(R.drawable.pdf_illustration_rod);
        }

        Bitmap bitmap = ((BitmapDrawable) illustration).getBitmap();
        // The illustration fills 340 by 250 points from y 480 up to 730. The summary line is drawn
        // at 460, below its bottom edge.
        content.drawImage(LosslessFactory.createFromImage(pdfDocument, bitmap), 30, 480, 340, 250);


        // Title lines
        String titleLine2 = getString(R.string.title2);
        String titleLine7 = getString(R.string.title7);
        String titleLine8 = getString(R.string.title8);
        String titleLine9 = getString(R.string.title9);

        // Example with dash 120: title2 + " 120, " + title7 + " AS5857, " + title8 + " " +
        // standardTitle + ", " + title9 + " " + unitName. It is drawn as one line with no
        // wrapping.
        String concatenatedTitle = titleLine2 + " " + dashValueField.getText().toString() + ", " + titleLine7 + " AS5857, " + titleLine8 + " " + standardTitle + ", " + titleLine9 + " " + unitName;


        topY = 460f;
        content.beginText();
        content.newLineAtOffset( 30f,topY);
        content.setNonStrokingColor(0, 0, 0);
        content.setFont(regularFont, 12.0f);
        content.showText(concatenatedTitle);
        content.endText();

        // For A4 these come to about 782 and 535 points: the page size less 30 on each side.
        float gridHeight = pdfPage.getMediaBox().getHeight() - 60f;

        float gridWidth = pdfPage.getMediaBox().getWidth() - 60f;
        SimpleTable simpleTable = new SimpleTable( 440f, gridHeight, 70f, gridWidth, 30f, pdfDocument, pdfPage, true, true);

        fillPdfTable(simpleTable);

        // The table top is at 440, the same as SimpleTable's first argument, so its height sets
        // where the text below starts, 35 lower. Example: a height of 250 gives 155, title5 at 125
        // and the first disclaimer line at 82.
        float finalY = 440f - simpleTable.getHeight() - 35f;
        drawText(content, useModeTitle, finalY, 11);

        String titleLine5 = getString(R.string.title5);

        finalY = finalY - 30f;
        drawMultilineText(content, titleLine5, finalY, 11);


        // The second page is always added, even when every disclaimer line fits on the first,
        // because the links below are drawn on it.
        PDPage pdfPage2 = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(pdfPage2);
        PDPageContentStream content2 = new PDPageContentStream(pdfDocument, pdfPage2);
        String disclaimer = getString(R.string.title6);
        // Disclaimer lines are split on "\n" and drawn at 8 points, 13 points apart.
        String[] disclaimerLines = disclaimer.split("\n");
        finalY = finalY - 30f;

        // Lines that no longer fit on the first page continue at the top of the second one
        boolean onFirstPage = true;

        for (int i = 0; i < disclaimerLines.length; i++) {
            finalY = finalY - 13f;
            // Trace with the example above: lines go at 82, 69 and 56. The next would be at 43,
            // which is not above 50, so it goes to page 2 at 790 and later lines follow at 777,
            // 764 and so on. Once onFirstPage is false, no line returns to page 1.
            if (onFirstPage && finalY > 50f) {
                drawText(content, disclaimerLines[i], finalY, 8);
            } else {
                if (onFirstPage) finalY = 790;
                drawText(content2, disclaimerLines[i], finalY, 8);
                onFirstPage = false;
            }
        }
        // Link now
        String webLink = "www.sealmaker.example/en/seals";
        // Both links share y 700 on page 2. The long address starts at x 30, and the short one
        // ends 30 points from the right edge.
        float textY = 700.0f;

        float textX = 30.0f;
        drawBlueText(content2, webLink, textX, textY, 11);
        

        webLink = "www.sealmaker.example";
        // getStringWidth is in thousandths of the font size, so dividing by 1000 and multiplying
        // by 11 gives the width in points at 11-point size.
        float width = (regularFont.getStringWidth(webLink) / 1000.0f) * 11;
        textX = pdfPage2.getMediaBox().getWidth() - (30 + width);
        drawBlueText(content2, webLink, textX, textY, 11);

        // Only one link annotation is added. Its URI is the web_home_page string, and its
        // rectangle covers the text drawn at x 30.
        PDAnnotationLink annotation = new PDAnnotationLink();
        PDActionURI uriAction = new PDActionURI();
        uriAction.setURI(getString(R.string.web_home_page));
        annotation.setAction(uriAction);

        width = (regularFont.getStringWidth("www.sealmaker.example/en/seals") / 1000.0f) * 11;
        PDRectangle linkRect = new PDRectangle();
        linkRect.setLowerLeftX(30.0f);
        linkRect.setLowerLeftY(700.0f);
        linkRect.setUpperRightX(30.0f + width);
        // The rectangle is 11 points tall, the font size, measured up from the text's baseline at
        // 700.
        linkRect.setUpperRightY(700.0f + 11);
        annotation.setRectangle(linkRect);
        pdfPage2.getAnnotations().add(annotation);


        // Page 2's stream is closed here. Page 1's stream is closed by savePdf after this method
        // returns.
        content2.close();
    }

    /**
     * Ends keyboard entry. A non-empty field becomes the selected dash, is saved under
     * "my_dash_val" and is loaded. An empty field falls back to the saved dash, or "120" if none
     * was ever saved, and nothing is written.
     */
    public void commitDashValue() {
        // The watcher is detached first so the setText calls below do not reach its
        // three-character check and commit again.
        dashValueField.removeTextChangedListener(dashTextWatcher);

        // A field cleared by the tap handler and left empty restores the saved dash.
        if (!TextUtils.isEmpty(dashValueField.getText().toString())) {
            SelectedDash.setSelectedDash(dashValueField.getText().toString());
            dashValueField.setText(SelectedDash.getSelectedDash());
            loadDashRecord(SelectedDash.getSelectedDash());
            // Only a non-empty value is persisted. It becomes the dash that onResume() and onCreateView
            // load next time.
            prefsEditor.putString("my_dash_val", SelectedDash.getSelectedDash());
            prefsEditor.commit();
        } else {
            dashValue = preferences.getString("my_dash_val", "120");
            SelectedDash.setSelectedDash(dashValue);
            dashValueField.setText(SelectedDash.getSelectedDash());
            loadDashRecord(SelectedDash.getSelectedDash());
        }
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Cancels keyboard entry: it disarms editing, restores the saved dash (default "120") and
     * hides the in-app keyboard, persisting nothing.
     */
    public void resetDashValue() {
        dashEditing = 0;
        dashValueField.removeTextChangedListener(dashTextWatcher);


        dashValue = preferences.getString("my_dash_val", "120");
        SelectedDash.setSelectedDash(dashValue);
        dashValueField.setText(SelectedDash.getSelectedDash());
        loadDashRecord(SelectedDash.getSelectedDash());
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Draws each "\n"-separated line at x 30 in black regularFont, and setLeading sets how far
     * each newLine() moves down. Example: three lines starting at y 125 land at 125, 110.5 and 96.
     */
    public void drawMultilineText(PDPageContentStream content, String textValue, float y, float fontSize) throws IOException {
        String[] textLines = textValue.split("\n");

        float x = 30;
        content.beginText();
        content.newLineAtOffset( x,  y);
        content.setNonStrokingColor(0, 0, 0);
        content.setFont(regularFont, fontSize);
        // leading between lines
        content.setLeading(14.5f);
        for(int i=0;i<textLines.length;i++){
            content.showText(textLines[i]);
            content.newLine();
        }

        content.endText();
    }

    /**
     * Draws one line of black regularFont text at x 30. The text is neither wrapped nor split on
     * "\n".
     */
    public  void drawText(PDPageContentStream content, String textValue, float y, float fontSize) throws IOException{
        float x = 30;

        content.beginText();
        content.newLineAtOffset( x, y);
        content.setNonStrokingColor(0, 0, 0);
        content.setFont(regularFont, fontSize);
        content.showText(textValue);
        content.endText();
    }

    /**
     * Works like drawText but at a given x and in pure blue. setNonStrokingColor with three ints
     * takes components from 0 to 255.
     */
    public  void drawBlueText(PDPageContentStream content, String textValue, float x, float y, float fontSize) throws IOException{

        content.beginText();
        content.newLineAtOffset( x, y );
        content.setNonStrokingColor(0, 0, 255);
        content.setFont(regularFont, fontSize);
        content.showText(textValue);
        content.endText();
    }

    /**
     * Queries the AS5857 row for the dash and moves to its first row, if there is one, before
     * handing it to updateLayoutForRecord through recordCursor. A null result counts as no record.
     */
    public void loadDashRecord(String dashValue) {
        lookupCursor = database.queryAs5857(dashValue);
        if(lookupCursor!=null) {
            lookupCursor.moveToFirst();
        }
        recordCursor = lookupCursor;
        updateLayoutForRecord();
    }

    public void updateLayoutForRecord(){
        // A cursor with rows means a valid dash. A null or empty cursor switches the screen to the
        // not-valid state.
        if (recordCursor != null && recordCursor.getCount() > 0) {
            // Only the exact value "N" in Static_use means static and dynamic use, and every other
            // value is shown as static use only. The useModeTitle set here is drawn below the PDF
            // table.
            if (recordCursor.getString(recordCursor.getColumnIndex("Static_use")).equals("N")) {
                bannerText.setText(getString(R.string.forstaticanddynamicuse));
                useModeTitle = getString(R.string.title4);
            } else {
                useModeTitle = getString(R.string.title3);
                bannerText.setText(getString(R.string.forstaticuseonly));
            }
            validLayout.setVisibility(View.VISIBLE);
            invalidLayout.setVisibility(View.GONE);
            sendEmailButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.sendemail));
            sendEmailButton.setEnabled(true);
            wholeLayout.setVisibility(View.VISIBLE);

            dashValueField.setBackgroundResource(R.drawable.editetxt_disabled);

            // A new task starts for every valid lookup. It captures lookupCursor at construction
            // and closes it when done.
            new LoadDimensionsTask().execute();

        } else {
            validLayout.setVisibility(View.GONE);
            invalidLayout.setVisibility(View.VISIBLE);
            dashValueField.setBackgroundResource(R.drawable.editext_myred);
            bannerText.setText(getString(R.string.notvaliddash));
            wholeLayout.setVisibility(View.INVISIBLE);
            sendEmailButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.sendemail_deactivated));
            sendEmailButton.setEnabled(false);
            // Only the empty-cursor case is closed here. In the valid case the cursor is handed to
            // LoadDimensionsTask, which closes it.
            if (recordCursor != null) recordCursor.close();
        }
    }

    /**
     * Reads the dimensions from the captured cursor row off the UI thread and formats them into
     * this fragment's string fields. It then writes them into the EditTexts on the UI thread, and
     * the PDF later reads the same fields.
     */
    class LoadDimensionsTask extends AsyncTask<Void, Void, Void> {
        final Cursor lookupCursor = As5857Fragment.this.lookupCursor; // this query's row; a later query does not swap it

        public LoadDimensionsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Bore_Dia is checked as text first. If it is empty or the literal text "null",
            // nothing is read, every dimension field keeps its previous value, and onPostExecute
            // shows those values.
            int columnIndex = lookupCursor.getColumnIndex("Bore_Dia");
            String boreDiaText = lookupCursor.getString(columnIndex);
            if (!TextUtils.isEmpty(boreDiaText))//make sure not null
                if (!boreDiaText.equalsIgnoreCase("null")) {

                    // Metric values get two decimals for dimensions and three for tolerances, and
                    // inch values get three for both. Example: a Bore_Dia of 12.5 shows as "12.50"
                    // in metric and "12.500" in inch. String.format uses the default locale, so
                    // the decimal separator follows it.
                    if (unitIndex == 0) {
                        boreDia = String.format("%.2f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Bore_Dia")));
                        boreTolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Bore_Tol_min")));
                        boreTolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Bore_Tol_max")));
                        grooveDia = String.format("%.2f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Groove_Dia")));
                        grooveTolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Groove_Tol_max")));
                        grooveTolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Groove_Tol_min")));
                        diameter = String.format("%.2f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Diameter")));
                        // The radius limits have no fixed width, because String.valueOf prints a
                        // float's shortest form; for example, 0.2 prints as "0.2".
                        radiusMax = String.valueOf(lookupCursor.getFloat(lookupCursor.getColumnIndex("Radius_max")));
                        radiusMin = String.valueOf(lookupCursor.getFloat(lookupCursor.getColumnIndex("Radius_min")));
                        g0Width = String.format("%.2f", lookupCursor.getFloat(lookupCursor.getColumnIndex("G0")));
                        g0TolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G0_max")));
                        g0TolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G0_min")));
                        g1Width = String.format("%.2f", lookupCursor.getFloat(lookupCursor.getColumnIndex("G1")));
                        g1TolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G1_max")));
                        g1TolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G1_min")));
                        g2Width = String.format("%.2f", lookupCursor.getFloat(lookupCursor.getColumnIndex("G2")));
                        g2TolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G2_max")));
                        g2TolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G2_min")));

                    } else {

                        boreDia = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Bore_Dia")));
                        boreTolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Bore_Tol_min")));
                        boreTolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Bore_Tol_max")));
                        grooveDia = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Groove_Dia")));
                        grooveTolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Groove_Tol_max")));
                        grooveTolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Groove_Tol_min")));
                        diameter = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Diameter")));
                        radiusMax = String.valueOf(lookupCursor.getFloat(lookupCursor.getColumnIndex("Radius_max")));
                        radiusMin = String.valueOf(lookupCursor.getFloat(lookupCursor.getColumnIndex("Radius_min")));
                        g0Width = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("G0")));
                        g0TolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G0_max")));
                        g0TolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G0_min")));
                        g1Width = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("G1")));
                        g1TolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G1_max")));
                        g1TolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G1_min")));
                        g2Width = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("G2")));
                        g2TolMax = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G2_max")));
                        g2TolMin = String.format("%.3f", lookupCursor.getFloat(lookupCursor.getColumnIndex("Tol_G2_min")));
                    }
                }
            // The cursor is closed on both paths through this method, including when Bore_Dia was
            // skipped.
            lookupCursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            boreMinField.setText(boreDia);
            grooveMinField.setText(grooveDia);
            // Uses the same standard-dependent choice of pair formatter as fillPdfTable.
            if (standardIndex == 0) {
                boreMaxField.setText(AppUtils.formatNegativePair(boreTolMin, boreTolMax));
                grooveMaxField.setText(AppUtils.formatPositivePair(grooveTolMin, grooveTolMax));
            } else {
                boreMaxField.setText(AppUtils.formatPositivePair(boreTolMin, boreTolMax));
                grooveMaxField.setText(AppUtils.formatNegativePair(grooveTolMin, grooveTolMax));
            }
            diameterMinField.setText(diameter);
            radiusMaxField.setText(AppUtils.formatPair(radiusMin, radiusMax));
            g0MinField.setText(g0Width);
            g0MaxField.setText(AppUtils.formatNegativePair(g0TolMin, g0TolMax));
            g1MinField.setText(g1Width);
            g1MaxField.setText(AppUtils.formatNegativePair(g1TolMin, g1TolMax));
            g2MinField.setText(g2Width);
            g2MaxField.setText(AppUtils.formatNegativePair(g2TolMin, g2TolMax));

            // Uses the same break-edge indices as fillPdfTable: entries 4 to 7 for metric and 0 to
            // 3 for inch. These values come from resources, not from the cursor.
            if (unitIndex == 0) {
                breakEdge1Field1.setText(breakEdgeValues[4]);
                breakEdge1Field2.setText(breakEdgeValues[5]);
                breakEdge2Field1.setText(breakEdgeValues[6]);
                breakEdge2Field2.setText(breakEdgeValues[7]);
            } else {
                breakEdge1Field1.setText(breakEdgeValues[0]);
                breakEdge1Field2.setText(breakEdgeValues[1]);
                breakEdge2Field1.setText(breakEdgeValues[2]);
                breakEdge2Field2.setText(breakEdgeValues[3]);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the code hasStoragePermission requests with. The task starts only when the
        // single requested permission was granted, and a denial does nothing.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new SendPdfTask().execute();
            }
        }
    }

    /**
     * Shows a blocking spinner and builds and saves the PDF in the background through savePdf. It
     * then starts an email intent with the file attached, or shows a toast when pdfFile is null.
     */
    class SendPdfTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle));
            SpannableString loadingText;

            loadingText = new SpannableString(getResources().getString(R.string.Loading));
            Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/librefranklin_regular.ttf");
            // RelativeSizeSpan(1f) keeps the normal size. The span that changes the look is the
            // Libre Franklin typeface applied to the whole message.
            loadingText.setSpan(new RelativeSizeSpan(1f), 0, loadingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loadingText.setSpan(new CustomTypefaceSpan("", regularTypeface), 0, loadingText.length(), 0);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage(loadingText);
            // The dialog is not cancelable, so it stays until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            savePdf();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pd != null) {
                pd.dismiss();
            }
            // savePdf sets this to null on any failure, so null here means there is no file to
            // attach.
            if (AsNo4716Fragment.pdfFile == null) {
                Toast.makeText(getActivity(), R.string.pdf_not_saved, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent emailIntent;
            Uri uri;
            // From API 30 the file is in app-private storage, so it is shared through the
            // FileProvider authority as a content URI with ACTION_SEND. Older versions use
            // ACTION_SENDTO with a mailto: URI and a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");
                // Example subject: the app name, then " AS5857 ", standardTitle, " Dash No. 120 "
                // and unitName.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " AS5857" + " " + standardTitle + " Dash No. " + dashValueField.getText().toString() + " " + unitName);
                uri = FileProvider.getUriForFile(requireContext(), "com.syterio.in.android.aeroglands.provider", AsNo4716Fragment.pdfFile);
            } else {
                emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " AS5857" + " " + standardTitle + " Dash No. " + dashValueField.getText().toString() + " " + unitName);
                emailIntent.setData(Uri.parse("mailto:"));
                uri = Uri.fromFile(AsNo4716Fragment.pdfFile);
            }

            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(emailIntent);
        }
    }

    /**
     * Only stores the index. Callers persist it and update the titles and colours themselves.
     */
    void setSelectedStandard(int index) {
        standardIndex = index;
    }

    int getSelectedStandard() {
        return standardIndex;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detaching here keeps text changes made while the fragment is not resumed, including
        // onResume's own setText, away from the watcher. Only a tap on the field adds it again.
        dashValueField.removeTextChangedListener(dashTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume starts with entry disarmed: the watcher is off, the in-app keyboard is
        // hidden, dashEditing is 0, and the field stays unfocusable until the click listener makes
        // it focusable.
        dashValueField.removeTextChangedListener(dashTextWatcher);
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
        dashEditing = 0;
        dashValueField.setFocusable(false);

        // Fetched again on each resume. prefsEditor is still the editor created in onCreateView,
        // which runs before the first onResume.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Runs before loadDashRecord so LoadDimensionsTask sees the current unitIndex when
        // choosing decimals.
        updateUnitLabels();


        // Commits 1 under "selectedbutton" on every resume.
        prefsEditor.putInt("selectedbutton", 1);
        prefsEditor.commit();

        // Recolours the radios from the saved standard. standardTitle and the row titles are set
        // in onCreateView and by the radio click listeners.
        standardIndex = preferences.getInt("myRadioIdAS5857", -1);
        if (standardIndex == 0) {
            boreRadio.setTextColor(getResources().getColor(R.color.white));
            rodRadio.setTextColor(getResources().getColor(R.color.turquise_blue));
        } else {
            boreRadio.setTextColor(getResources().getColor(R.color.turquise_blue));
            rodRadio.setTextColor(getResources().getColor(R.color.white));
        }


        // The saved dash, or "120" if none was saved, replaces whatever the field held, so an
        // uncommitted entry is dropped on resume.
        dashValue = preferences.getString("my_dash_val", "120");

        dashValueField.setText(dashValue);


        loadDashRecord(dashValue);

        app = (MyApplication) getActivity().getApplicationContext();
        // When the application flags a reload, a simulated click on the drawings button opens the
        // diagram fragment for the selected standard.
        if (app.isReloadRequired()) {
            drawingsButton.performClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and creates the preferences, database and break-edge array. It then
        // restores the standard, unit and dash, loads the first record and installs every
        // listener. The listeners read this fragment's fields when they fire, so they use whatever
        // values those fields hold at that moment.
        View v = inflater.inflate(R.layout.as5857_layout, container, false);
        dashboardActivity = (DashboardActivity) getActivity();

        invalidLayout = v.findViewById(R.id.relativeLayout2);
        topLayout = v.findViewById(R.id.toplayout);

        dashValueField = v.findViewById(R.id.dashvalue);
        boreMinField = v.findViewById(R.id.boremin);
        boreMaxField = v.findViewById(R.id.boremax);
        grooveMinField = v.findViewById(R.id.groovemin);
        grooveMaxField = v.findViewById(R.id.groovemax);
        diameterMinField = v.findViewById(R.id.diamin);
        EditText diameterMaxField = v.findViewById(R.id.diamax);
        EditText radiusMinField = v.findViewById(R.id.radiusmin);
        radiusMaxField = v.findViewById(R.id.radiusmax);
        g0MinField = v.findViewById(R.id.g0min);
        g0MaxField = v.findViewById(R.id.g0max);
        g1MinField = v.findViewById(R.id.g1min);
        g1MaxField = v.findViewById(R.id.g1max);
        g2MinField = v.findViewById(R.id.g2min);
        g2MaxField = v.findViewById(R.id.g2max);

        boreRadio = v.findViewById(R.id.radio3);
        rodRadio = v.findViewById(R.id.radio4);

        wholeLayout = v.findViewById(R.id.whole);
        bannerText = v.findViewById(R.id.bannertextview);
        validLayout = v.findViewById(R.id.relativeLayout1);
         drawingsButton = v.findViewById(R.id.drawings);
        sendEmailButton = v.findViewById(R.id.sendemail);

        breakEdge1Field1 = v.findViewById(R.id.bedge1val1);
        breakEdge1Field2 = v.findViewById(R.id.bedge1val2);
        breakEdge2Field1 = v.findViewById(R.id.bedge2val1);
        breakEdge2Field2 = v.findViewById(R.id.bedge2val2);

        boreTitleView = v.findViewById(R.id.boretitle);
        boreSymbolView = v.findViewById(R.id.borerep);
        grooveSymbolView = v.findViewById(R.id.grooverep);
        breakEdge1TitleView = v.findViewById(R.id.break1title);
        breakEdge2TitleView = v.findViewById(R.id.break2title);


        // The editor created here is reused by every commit in this fragment, including those in
        // onResume.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        database = new AeroGlandsQueries(getActivity());
        // Loaded once per view creation. Both the screen and the PDF index into this array.
        breakEdgeValues = getResources().getStringArray(R.array.breakedge_values);

        unitSwitch = v.findViewById(R.id.switchId);
        inchLabel = v.findViewById(R.id.inchTitle);
        metricLabel = v.findViewById(R.id.metricTitle);


        assets = getActivity().getAssets();
        // The dash field uses the bold Libre Franklin font. The PDF loads its own copies of the
        // font files from the same assets.
        Typeface boldTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/libre_franklin_bold.ttf");
        dashValueField.setTypeface(boldTypeface);
        dashValue = preferences.getString("my_dash_val", "120");


        // Same default as onResume(): without a saved choice (-1), the rod standard is selected.
        standardIndex = preferences.getInt("myRadioIdAS5857", -1);

        if (standardIndex == 0) {
            standardTitle = getResources().getString(R.string.boretitle);

            boreTitleView.setText(getResources().getString(R.string.bore));
            boreSymbolView.setText(getResources().getString(R.string.boresymb));
            grooveSymbolView.setText(getResources().getString(R.string.boregroovesymb));

            boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            boreRadio.setChecked(true);

            // Static, like unitSystem, and set before loadDashRecord below runs.
            AeroGlandsQueries.as5857Type = "bore";
        } else {
            standardTitle = getResources().getString(R.string.rodtitle);

            boreTitleView.setText(getResources().getString(R.string.rod));
            boreSymbolView.setText(getResources().getString(R.string.rodsymb));
            grooveSymbolView.setText(getResources().getString(R.string.rodgroovesymb));

            boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            rodRadio.setChecked(true);

            AeroGlandsQueries.as5857Type = "rod";
        }

        // updateUnitLabels must run before loadDashRecord because LoadDimensionsTask reads
        // unitIndex for its decimals.
        updateUnitLabels();
        setSelectedStandard(standardIndex);
        // The dash passes through SelectedDash before reaching the field and the query, the same
        // route commitDashValue takes.
        SelectedDash.setSelectedDash(dashValue);
        dashValueField.setText(SelectedDash.getSelectedDash());

        loadDashRecord(SelectedDash.getSelectedDash());

        dashEditing = 0;
        // With the system soft keyboard suppressed on focus, input comes only from the activity's
        // in-app keyboard, which is shown on tap.
        dashValueField.setShowSoftInputOnFocus(false);
        dashValueField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while editing is already armed, so a second tap neither clears
                // the text again nor adds the watcher twice.
                if (dashEditing != 0) return;

                // Clearing the field first means the watcher's length check counts only newly
                // typed characters, so the third one commits.
                dashValueField.setText("");
                dashValueField.addTextChangedListener(dashTextWatcher);
                dashValueField.setBackgroundResource(R.drawable.edittext_select);
                dashValueField.setSelection(0);
                dashValueField.setFocusable(true);
                dashValueField.setFocusableInTouchMode(true);
                dashValueField.requestFocus();
                // TYPE_NULL is set as well, so no system input method edits the field.
                dashValueField.setInputType(InputType.TYPE_NULL);
                dashboardActivity.keyboardHelper.show(dashValueField);
                dashboardActivity.keyboardLayout.setVisibility(View.VISIBLE);
                dashEditing = 1;
            }
        });

        dashValueField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // custom key code sent by the in-app keyboard
                if (keyCode != 999) return false;
                dashEditing = 0;
                commitDashValue();
                // Returns false even after committing, so the key event is not marked as consumed.
                return false;
            }
        });


        unitSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the switch still handle the touch and toggle. The flag only
                // marks that the next change came from a finger.
                switchTouched = true;
                return false;
            }
        });
        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this flag, the setChecked calls in updateUnitLabels, which onResume() reaches,
                // would also be treated as user changes and would persist a unit and call onResume()
                // again.
                if (switchTouched) {
                    switchTouched = false;
                    // Checked means inch and is stored as 1, and unchecked stores 0 for metric,
                    // matching how updateUnitLabels reads the value.
                    if (isChecked) {
                        prefsEditor.putInt("DIMENSION_UNIT", 1);
                        prefsEditor.commit();
                        AeroGlandsQueries.unitSystem = "inch";
                        inchLabel.setTextColor(getResources().getColor(R.color.white));
                        metricLabel.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        prefsEditor.putInt("DIMENSION_UNIT", 0);
                        prefsEditor.commit();
                        AeroGlandsQueries.unitSystem = "metric";
                        inchLabel.setTextColor(getResources().getColor(R.color.black));
                        metricLabel.setTextColor(getResources().getColor(R.color.white));
                    }
                    // onResume() rereads the DIMENSION_UNIT value just committed and reloads the current
                    // dash. Every value is then reformatted with the new unit's decimals.
                    onResume();
                }
            }
        });

        View.OnClickListener boreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the standard before the steps that read it: the persisted value, the
                // colours and the PDF branches.
                setSelectedStandard(0);
                standardTitle = getResources().getString(R.string.boretitle);
                AeroGlandsQueries.as5857Type = "bore";

                // The choice is persisted before the record is reloaded, so onResume() and the next
                // onCreateView start from it.
                prefsEditor.putInt("myRadioIdAS5857", getSelectedStandard());
                prefsEditor.commit();

                boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));

                // The current field text becomes the dash, so the record reloads with the same
                // dash under the new standard.
                SelectedDash.setSelectedDash(dashValueField.getText().toString());
                dashValueField.setText(SelectedDash.getSelectedDash());

                boreTitleView.setText(getResources().getString(R.string.bore));
                boreSymbolView.setText(getResources().getString(R.string.boresymb));
                grooveSymbolView.setText(getResources().getString(R.string.boregroovesymb));

                // as5857Type was already changed above, before this reload.
                loadDashRecord(SelectedDash.getSelectedDash());
            }
        };

        // Mirrors the bore listener with index 1, the rod titles and the value "rod".
        View.OnClickListener rodListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedStandard(1);
                standardTitle = getResources().getString(R.string.rodtitle);
                AeroGlandsQueries.as5857Type = "rod";

                prefsEditor.putInt("myRadioIdAS5857", getSelectedStandard());
                prefsEditor.commit();

                boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
                rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                SelectedDash.setSelectedDash(dashValueField.getText().toString());
                dashValueField.setText(SelectedDash.getSelectedDash());

                boreTitleView.setText(getResources().getString(R.string.rod));
                boreSymbolView.setText(getResources().getString(R.string.rodsymb));
                grooveSymbolView.setText(getResources().getString(R.string.rodgroovesymb));

                loadDashRecord(SelectedDash.getSelectedDash());
            }
        };

        boreRadio.setOnClickListener(boreListener);
        rodRadio.setOnClickListener(rodListener);


        dashTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on each edit, and reaching three characters ends entry. Example: typing 1,
                // 2, 5 commits "125" on the third key.
                if (s.length() == 3) {
                 dashEditing = 0;
                    dashboardActivity.keyboardLayout.setVisibility(View.GONE);
                    // The value is committed only while the in-app keyboard is showing. Otherwise
                    // the keyboard is just hidden and the typed text stays uncommitted.
                    if (dashboardActivity.keyboardHelper.isShowing())
                        commitDashValue();//Unbind, commit and load now
                    dashboardActivity.keyboardHelper.hide();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On older versions without the permission, this call only triggers the request,
                // and onRequestPermissionsResult starts the task after a grant.
                if (hasStoragePermission()) {
                    new SendPdfTask().execute();
                }
            }
        });

        drawingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the fragment currently in the fragment_standards container and returns
                // early when it is already the diagram for the selected standard, so the same
                // diagram is not added twice. Otherwise the new diagram is added on top with add,
                // not replace.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment topFrag = fm.findFragmentById(R.id.fragment_standards);
                DiagramFragment frag;
                if (standardIndex == 0) {
                    if (topFrag instanceof As5857BoreDiagramFragment) {
                        return;
                    }
                    frag = new As5857BoreDiagramFragment();
                } else {
                    if (topFrag instanceof As5857RodDiagramFragment) {
                        return;
                    }
                    frag = new As5857RodDiagramFragment();
                }
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_standards, frag);
                ft.commit();
            }
        });

        // A tap outside the field commits any entry in progress when the in-app keyboard is
        // showing. dashEditing is reset even when nothing is committed.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashEditing = 0;
                if (dashboardActivity.keyboardHelper == null) return;
                if (dashboardActivity.keyboardHelper.isShowing())
                    commitDashValue();//Unbind, commit and load now
            }
        });
        return v;
    }

    /**
     * From API 30, savePdf writes to app-private storage, so no permission is needed and this
     * returns true. Older versions return true only when WRITE_EXTERNAL_STORAGE is granted.
     * Otherwise the method requests that permission with code 1 and returns false.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return true;
        else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

}
