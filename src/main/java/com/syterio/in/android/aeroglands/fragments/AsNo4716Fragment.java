/*
 * Shows AS4716 gland dimensions for one dash number, in bore or rod mode and in metric or inch
 * units, and can export them as a two-page A4 PDF handed to a send intent. The dash number, mode
 * and unit persist in the MyPref SharedPreferences. Each change reloads through loadDashData,
 * which queries AeroGlandsQueries, and updateDataViews, which toggles the data or empty layout and
 * starts LoadDataTask to format the row into string fields and fill the EditTexts. SendPdfTask
 * runs savePdf off the main thread, where writePdfContent and buildPdfTable draw those same
 * strings. Dash entry uses the activity's own keyboard, tracked by inputState and ended by
 * dashValueWatcher.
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
import java.util.Locale;

/**
 * State lives in instance fields shared by the UI callbacks, LoadDataTask and the PDF code. The
 * formatted strings written by LoadDataTask are what both the on-screen views and buildPdfTable
 * read, so a PDF reflects the last completed load.
 */
public class AsNo4716Fragment extends Fragment {
	TextView break1TitleView;
	private TextView metricTitleView;
	private TextView inchTitleView;
	private SwitchCompat unitSwitch;
	/**
	 * 0 selects metric and any other value inch. It is read from DIMENSION_UNIT and picks the
	 * number format in LoadDataTask, the break edge indices and the PDF labels.
	 */
	private int dimensionUnit;
	
	RelativeLayout topLayout;
	private MyApplication myApplication;
	String dashValue;
	/**
	 * 0 while no dash entry is in progress, 1 after the dash field was clicked and the keyboard
	 * shown; the click listener ignores clicks while it is 1.
	 */
	int inputState;
	private DashboardActivity dashboardActivity;
	TextWatcher dashValueWatcher;
	TextView grooveSymbolView;
	TextView boreSymbolView;
	TextView boreTitleView;
	RelativeLayout dataLayout;
	EditText break1Value1Edit;
	EditText break1Value2Edit;
	EditText break2Value1Edit;
	EditText break2Value2Edit;
	TextView break2TitleView;
	LinearLayout wholeLayout;
	ImageView drawingsImage;
	ImageView emailImage;
	/**
	 * Set on every touch of the unit switch and cleared by the checked-change listener, so only
	 * changes that follow a touch are stored. Being static, it is shared by all instances of this
	 * fragment.
	 */
	static Boolean userToggledSwitch = false;
	/**
	 * 0 means bore; any other value, including the -1 default when nothing is stored, is handled
	 * as rod by every branch in this class.
	 */
	int mode = 0;
	/**
	 * Cursor from the latest queryAs4716 call, positioned on its first row. The same object is
	 * kept in dataCursor, and each LoadDataTask captures the one current when it is constructed.
	 */
	public Cursor queryResult;
	AeroGlandsQueries dimensionDatabase;
	/**
	 * Indices 0 to 3 hold the inch break edge values and 4 to 7 the metric ones, in the order edge
	 * 1 first, edge 1 second, edge 2 first, edge 2 second. Both the views and the PDF use this
	 * mapping.
	 */
	String[] breakEdgeValues;
	String unitSymbol;
	String unitName;
	// Values shown in the views and in the PDF
	String boreDiameterText;
	String boreTolMin;
	String boreTolMax;
	String grooveDiameterText;
	String grooveTolMax;
	String grooveTolMin;
	String diameterText;
	/**
	 * Radius limits are kept as String.valueOf of the float rather than formatted, so 0.2f becomes
	 * 0.2; both limits are shown together through AppUtils.formatPair.
	 */
	String radiusMaxText;
	String radiusMinText;
	String g0Text;
	String g0TolMax;
	String g0TolMin;
	String g1Text;
	String g1TolMax;
	String g1TolMin;
	String g2Text;
	String g2TolMin;
	String g2TolMax;
	RadioButton boreRadio;
	RadioButton rodRadio;
	TextView bannerText;
	String pdfFileName;
	/**
	 * Target of the last savePdf run, set to null when the file cannot be opened or the PDF cannot
	 * be written, which SendPdfTask reads as failure. Static, so it is shared across instances.
	 */
	static File pdfFile;
	Drawable illustrationDrawable;
	/**
	 * Chosen by updateDataViews from the Static_use column and drawn under the PDF table; it stays
	 * null until a dash with rows has been loaded.
	 */
	String staticUseNote;
	AssetManager assetManager;
	/**
	 * Loaded into the current PDDocument by writePdfContent and used by addTableCell and the draw
	 * helpers, so they must run after that loading, within the same document.
	 */
	PDFont regularFont;
	PDFont boldFont;
	// Views
	EditText dashValueEdit;
	EditText boreMinEdit;
	EditText boreMaxEdit;
	EditText grooveMinEdit;
	EditText grooveMaxEdit;
	EditText diameterMinEdit;
	EditText radiusMaxEdit;
	EditText g0MinEdit;
	EditText g0MaxEdit;
	EditText g1MinEdit;
	EditText g1MaxEdit;
	EditText g2MinEdit;
	EditText g2MaxEdit;
	Cursor dataCursor;
	// SharedPreferences
	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	// Break edges labels
	String breakEdge1Label;
	String breakEdge2Label;
	String typeTitle;
	RelativeLayout emptyStateLayout;

	void setMode(int value) {
		mode = value;
	}

	int getMode() {
		return mode;
	}

	/**
	 * Applies the stored unit to the switch, the title colours, the query class and the break edge
	 * labels. 0 or a missing key selects metric with symbol mm; any other stored number selects
	 * inch. When the switch listener is already registered, a state change from setChecked reaches
	 * it, and it ignores that change because userToggledSwitch is false.
	 */
	private void getAndSetPreferenceValue() {

		// Load dimension unit
		dimensionUnit = preferences.getInt("DIMENSION_UNIT", 0);

		if (dimensionUnit == 0) {
			unitSwitch.setChecked(false);
			AeroGlandsQueries.unitSystem = "metric";
			inchTitleView.setTextColor(getResources().getColor(R.color.black));
			metricTitleView.setTextColor(getResources().getColor(R.color.white));
			unitSymbol = "mm";
			unitName = getResources().getString(R.string.metric);
			break1TitleView.setText(getResources().getString(R.string.breakedge1A));
			break2TitleView.setText(getResources().getString(R.string.breakedge2A));
		} else {
			unitSwitch.setChecked(true);
			AeroGlandsQueries.unitSystem = "inch";
			inchTitleView.setTextColor(getResources().getColor(R.color.white));
			metricTitleView.setTextColor(getResources().getColor(R.color.black));
			unitSymbol = "in";
			unitName = getResources().getString(R.string.inch);
			break1TitleView.setText(getResources().getString(R.string.breakedge1Ainch));
			break2TitleView.setText(getResources().getString(R.string.breakedge2Ainch));
		}
	}

	/**
	 * Appends one black 11-point cell in regularFont, bottom-aligned, to the row. The width
	 * argument goes straight to Row.addCell; the widths used in each row of buildPdfTable add up
	 * to 100 (30 + 10 + 30 + 30).
	 */
	public void addTableCell(Row<PDPage> currentRowPdf,
			Cell<PDPage> currentCellPdf, float cellWidth, String text,
			Alignment alignment) {
		currentCellPdf = currentRowPdf.addCell(cellWidth, text);
		currentCellPdf.setTextColor(Color.BLACK);
		currentCellPdf.setFontSize(11);
		currentCellPdf.setFont(regularFont);
		currentCellPdf.setAlignment(alignment);
		currentCellPdf.setVerticalAlignment(VerticalAlignment.BOTTOM);
	}

	/**
	 * Fills the table with a header and nine data rows of four cells each (description, symbol,
	 * value, tolerance), then draws it. It reads the strings set by LoadDataTask and needs
	 * regularFont already loaded by writePdfContent.
	 */
	public void buildPdfTable(SimpleTable table) {
		String rodRepresentation = getResources().getString(R.string.rod);
		String boreRepresentation = getResources().getString(R.string.bore);
		String grooveRepresentation = getResources().getString(R.string.groove);
		String groovewidthg0Representation = getResources().getString(
				R.string.groovewidthg0);
		String groovewidthg1Representation = getResources().getString(
				R.string.groovewidthg1);
		String groovewidthg2Representation = getResources().getString(
				R.string.groovewidthg2);
		String diameterclearenceRepresentation = getResources().getString(
				R.string.diameterclearence);
		String radiusRepresentation = getResources().getString(R.string.radius);
		// Break edge 1 takes a PDF-specific label in both units, while break edge 2 reuses the
		// on-screen label.
		if (dimensionUnit == 0) {
			breakEdge1Label = getResources().getString(R.string.breakedge1Apdf);
			breakEdge2Label = getResources().getString(R.string.breakedge2A);

		} else {
			breakEdge1Label = getResources().getString(R.string.breakedge1Ainchpdf);
			breakEdge2Label = getResources().getString(R.string.breakedge2Ainch);

		}
		// ================Row 1(Header
		// row)=================================/
		Row<PDPage> rowheader = table.createRow(25);
		Cell<PDPage> descriptionPdf1 = rowheader.addCell(30,
				getResources().getString(R.string.description));
		descriptionPdf1.setFontSize(11);
		descriptionPdf1.setFont(regularFont);
		descriptionPdf1.setAlignment(Alignment.CENTER);
		descriptionPdf1.setVerticalAlignment(VerticalAlignment.BOTTOM);
		descriptionPdf1.setTextColor(Color.BLACK);

		Cell<PDPage> emptyCell = rowheader.addCell(10, "");
		emptyCell.setTextColor(Color.BLACK);
		emptyCell.setFontSize(11);
		emptyCell.setFont(regularFont);
		emptyCell.setAlignment(Alignment.CENTER);
		emptyCell.setVerticalAlignment(VerticalAlignment.BOTTOM);

		Cell<PDPage> valuePdf = rowheader.addCell(30,
				getResources().getString(R.string.vale));
		valuePdf.setTextColor(Color.BLACK);
		valuePdf.setFontSize(11);
		valuePdf.setFont(regularFont);
		valuePdf.setAlignment(Alignment.CENTER);
		valuePdf.setVerticalAlignment(VerticalAlignment.BOTTOM);
		Cell<PDPage> tolerancePdf = rowheader.addCell(30, getResources()
				.getString(R.string.tolerance));
		tolerancePdf.setFontSize(11);
		tolerancePdf.setFont(regularFont);
		tolerancePdf.setAlignment(Alignment.CENTER);
		tolerancePdf.setVerticalAlignment(VerticalAlignment.BOTTOM);
		tolerancePdf.setTextColor(Color.BLACK);
		// ...........................Row 2...............................bore/rod/......................................../
		//
		Row<PDPage> row2 = table.createRow(25);
		String boreSymbol;
		// Mode 0 labels the first data row as bore; any other mode labels it as rod, with the
		// matching symbol.
		if (mode == 0) {
			addTableCell(row2, tolerancePdf, 30, boreRepresentation,
					Alignment.LEFT);
			boreSymbol = getResources().getString(R.string.boresymb);
		}

		else {
			addTableCell(row2, tolerancePdf, 30, rodRepresentation,
					Alignment.LEFT);
			boreSymbol = getResources().getString(R.string.rodsymb);
		}
		addTableCell(row2, tolerancePdf, 10, boreSymbol, Alignment.CENTER);

		addTableCell(row2, tolerancePdf, 30, boreDiameterText,
				Alignment.CENTER);
		String boreToleranceText;
		// The sign convention depends on mode: a bore gets formatNegativePair and a rod
		// formatPositivePair, and the groove row below takes the opposite choice.
		// LoadDataTask.onPostExecute uses the same pairing, so the PDF matches the screen.
		if (mode == 0) {
			boreToleranceText = AppUtils.formatNegativePair(boreTolMin, boreTolMax);
		} else {
			boreToleranceText = AppUtils.formatPositivePair(boreTolMin, boreTolMax);
		}
		addTableCell(row2, tolerancePdf, 30, boreToleranceText,
				Alignment.CENTER);
		// ..................................Row 3................................................groove
		Row<PDPage> row3 = table.createRow(25);
		addTableCell(row3, tolerancePdf, 30, grooveRepresentation,
				Alignment.LEFT);
		String grooveRepresentationPdf;
		if (mode == 0) {
			grooveRepresentationPdf = getResources().getString(R.string.boregroovesymb);
		}

		else {
			grooveRepresentationPdf = getResources().getString(R.string.rodgroovesymb);
		}
		addTableCell(row3, tolerancePdf, 10, grooveRepresentationPdf,
				Alignment.CENTER);
		addTableCell(row3, tolerancePdf, 30, grooveDiameterText,
				Alignment.CENTER);
		String grooveToleranceText;
		if (mode == 0) {
			grooveToleranceText = AppUtils.formatPositivePair(grooveTolMin, grooveTolMax);
		} else {
			grooveToleranceText = AppUtils.formatNegativePair(grooveTolMin, grooveTolMax);
		}
		addTableCell(row3, tolerancePdf, 30, grooveToleranceText,
				Alignment.CENTER);
	    // .....................................row 4,5,6....................................................../
		Row<PDPage> row4 = table.createRow(25);
		addTableCell(row4, tolerancePdf, 30, groovewidthg0Representation,
				Alignment.LEFT);
		addTableCell(row4, tolerancePdf, 10,
				getResources().getString(R.string.g0widthsymbpdf), Alignment.CENTER);

		// The three groove width rows (G0, G1, G2) use formatNegativePair whatever the mode.
		addTableCell(row4, tolerancePdf, 30, g0Text, Alignment.CENTER);
		String groovewidthToleranceText = AppUtils.formatNegativePair(g0TolMin,
				g0TolMax);
		addTableCell(row4, tolerancePdf, 30, groovewidthToleranceText,
				Alignment.CENTER);
		// ...........................................row 5.............................................../
		Row<PDPage> row5 = table.createRow(25);
		addTableCell(row5, tolerancePdf, 30, groovewidthg1Representation,
				Alignment.LEFT);
		addTableCell(row5, tolerancePdf, 10,
				getResources().getString(R.string.g1widthsymbpdf), Alignment.CENTER);

		addTableCell(row5, tolerancePdf, 30, g1Text, Alignment.CENTER);
		String groovewidthg1ToleranceText = AppUtils.formatNegativePair(g1TolMin,
				g1TolMax);
		addTableCell(row5, tolerancePdf, 30, groovewidthg1ToleranceText,
				Alignment.CENTER);
		// .................................................row 6....................................../
		Row<PDPage> row6 = table.createRow(25);
		addTableCell(row6, tolerancePdf, 30, groovewidthg2Representation,
				Alignment.LEFT);
		addTableCell(row6, tolerancePdf, 10,
				getResources().getString(R.string.g2widthsymbpdf), Alignment.CENTER);
		addTableCell(row6, tolerancePdf, 30, g2Text, Alignment.CENTER);
		String groovewidthg2ToleranceText = AppUtils.formatNegativePair(g2TolMin,
				g2TolMax);
		addTableCell(row6, tolerancePdf, 30, groovewidthg2ToleranceText,
				Alignment.CENTER);
		// ..............................................row 7............................................................./
		Row<PDPage> row7 = table.createRow(25);
		addTableCell(row7, tolerancePdf, 30, diameterclearenceRepresentation,
				Alignment.LEFT);
		addTableCell(row7, tolerancePdf, 10,
				getResources().getString(R.string.clearencesymb), Alignment.CENTER);
		// The clearance row carries only a value and leaves its tolerance cell empty.
		addTableCell(row7, tolerancePdf, 30, diameterText, Alignment.CENTER);
		addTableCell(row7, tolerancePdf, 30, "", Alignment.CENTER);
		// .......................................................row 8...................................../
		Row<PDPage> row8 = table.createRow(25);
		addTableCell(row8, tolerancePdf, 30, radiusRepresentation,
				Alignment.LEFT);
		addTableCell(row8, tolerancePdf, 10,
				getResources().getString(R.string.radiussymb), Alignment.CENTER);
		// The radius row is the reverse: no value, with the min/max pair placed in the tolerance
		// column via formatPair.
		addTableCell(row8, tolerancePdf, 30, "", Alignment.CENTER);
		String radiusToleranceText = AppUtils.formatPair(radiusMinText, radiusMaxText);
		addTableCell(row8, tolerancePdf, 30, radiusToleranceText,
				Alignment.CENTER);
		// .............................................row 9................................................................./
		Row<PDPage> row9 = table.createRow(25);
		addTableCell(row9, tolerancePdf, 30, breakEdge1Label, Alignment.LEFT);
		// Break edge rows have no symbol. Metric reads breakEdgeValues 4 and 5 for edge 1 and 6
		// and 7 for edge 2; inch reads 0 and 1, then 2 and 3.
		addTableCell(row9, tolerancePdf, 10, "", Alignment.CENTER);
		if (dimensionUnit == 0) {
			addTableCell(row9, tolerancePdf, 30, breakEdgeValues[4],
					Alignment.CENTER);
			addTableCell(row9, tolerancePdf, 30, breakEdgeValues[5],
					Alignment.CENTER);
		} else {
			addTableCell(row9, tolerancePdf, 30, breakEdgeValues[0],
					Alignment.CENTER);
			addTableCell(row9, tolerancePdf, 30, breakEdgeValues[1],
					Alignment.CENTER);
		}
		// ....................................row 10................................................................................/
		Row<PDPage> row10 = table.createRow(25);
		addTableCell(row10, tolerancePdf, 30, breakEdge2Label, Alignment.LEFT);
		addTableCell(row10, tolerancePdf, 10, "", Alignment.CENTER);
		if (dimensionUnit == 0) {
			addTableCell(row10, tolerancePdf, 30, breakEdgeValues[6],
					Alignment.CENTER);
			addTableCell(row10, tolerancePdf, 30, breakEdgeValues[7],
					Alignment.CENTER);
		} else {
			addTableCell(row10, tolerancePdf, 30, breakEdgeValues[2],
					Alignment.CENTER);
			addTableCell(row10, tolerancePdf, 30, breakEdgeValues[3],
					Alignment.CENTER);
		}
		// Drawing happens only here, after all ten rows exist; writePdfContent then reads the
		// table's height to place the text below it.
		table.draw();
	}

	/**
	 * Runs on SendPdfTask's background thread. Builds the file name from typeTitle, the dash text
	 * and the unit symbol; for example, dash 120 in metric gives
	 * AS4716-<typeTitle>-dashNo120mm.pdf. It writes a new A4 document there and leaves pdfFile
	 * pointing at it, or null on failure.
	 */
	public void savePdf() {
		// save pdf with path name
		pdfFileName = "AS4716-" + typeTitle + "-dashNo"
				+ dashValueEdit.getText().toString() + unitSymbol + ".pdf";
		FileOutputStream out = null;
		String appRootDir = "";
		// if Android version is Android R or newer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			appRootDir = requireActivity().getFilesDir().toString();
		} else {
			// external storage
			appRootDir = Environment.getExternalStorageDirectory().toString();
		}
		File appDirectory = new File(appRootDir + "/" + "MyFileStorage");
		// mkdir leaves an existing folder as it is. If the folder cannot be used, opening the
		// stream below fails and pdfFile becomes null.
		appDirectory.mkdir();
		pdfFile = new File(appDirectory, pdfFileName);
		// App folder
		try {
			out = new FileOutputStream(pdfFile);
		} catch (FileNotFoundException ex) {
			pdfFile = null;
			return;
		}

		// Instantiating the document
		final PDDocument pdfDocument = new PDDocument();

		// Instantiating the first page and adding it to the document
		final PDPage page = new PDPage(PDRectangle.A4);
		// The first page is added before its content stream is opened; writePdfContent adds and
		// fills the second page itself.
		pdfDocument.addPage(page);
		try {
			// writePdfContent closes page 2's stream itself, while page 1's stream is closed here.
			// Both must be closed before save writes the document.
			final PDPageContentStream contents = new PDPageContentStream(pdfDocument, page);
			writePdfContent(contents, pdfDocument, page);
			// Closing the content stream object
			contents.close();// ending of 1st page content stream
			// Saving the document
			pdfDocument.save(out);
		} catch (IOException e) {
			// A write failure clears pdfFile, so onPostExecute shows the not-saved toast instead
			// of sending.
			pdfFile = null;

		}// try catch ending
		finally {
			// The document is closed whether or not saving succeeded, and the output stream only
			// after that.
			try {
				// Closing the document
				pdfDocument.close();
			} catch (IOException e) {
				e.getMessage();
			}
		}
		// Close streams
		if (out != null) {
			try {
				out.close();
			} catch (IOException ex) {
				ex.getMessage();
			}
		}
	}

	/**
	 * Returns true when writing may go ahead right now. Below Android R it returns false after
	 * requesting the permission with request code 1; the PDF is then started from
	 * onRequestPermissionsResult if the user grants it.
	 */
	public boolean checkStoragePermission() {
		// if Android OS is Android R or newer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return true;
		}
		int result = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			requestPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					1);
			return false;
		}
	}

	// performing action once permission is granted/denied by user
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 1, the one used by checkStoragePermission, is handled. A denial or any
		// other result shape leaves the PDF unsent without a message.
		if (requestCode == 1) {
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new SendPdfTask().execute(); 
			}
		}
	}

	/**
	 * Draws page 1 top down in PDF points, with the origin at the bottom left of the A4 page: logo
	 * at y 755, heading at 720, illustration from 480 to 730, description at 460, and the table
	 * from 440 down. The static use note, the note text and the disclaimer follow; the disclaimer
	 * runs onto page 2, which also holds the link text.
	 */
	public void writePdfContent(PDPageContentStream contents,
			PDDocument pdfDocument, PDPage page)
			throws IOException {
		// Fonts are loaded into this document on every run because a PDType0Font belongs to the
		// document it was loaded into. English uses the two Libre Franklin files; any other
		// language uses arial_uni for both regular and bold.
		if (Locale.getDefault().getLanguage().contentEquals("en")) {
			regularFont = PDType0Font.load(pdfDocument,
					assetManager.open("fonts/librefranklin_regular.ttf"));
			boldFont = PDType0Font.load(pdfDocument,
					assetManager.open("fonts/libre_franklin_bold.ttf"));
		} else {
			regularFont = PDType0Font.load(pdfDocument,
					assetManager.open("fonts/arial_uni.ttf"));
			boldFont = PDType0Font.load(pdfDocument,
					assetManager.open("fonts/arial_uni.ttf"));
		}

		// ...............Logo...................................../
		final Drawable logoDrawable = getActivity().getResources()
				.getDrawable(R.drawable._ic_contact_logo);
		// The logo resource has to be a bitmap drawable. Any other drawable type makes this cast
		// throw ClassCastException, which is not an IOException and so is not caught by savePdf.
		final Bitmap logoBitmap = ((BitmapDrawable) logoDrawable).getBitmap();
		contents.drawImage(LosslessFactory.createFromImage(pdfDocument, logoBitmap), 248, 755, 100, 51);
		// Heading

		String textHeading = getResources().getString(R.string.title1);
		contents.beginText();
		contents.newLineAtOffset(30, 720);
		contents.setNonStrokingColor(0, 0, 0);
		contents.setFont(boldFont, 13);
		contents.showText(textHeading);
		contents.endText();
		// Adding Diagram
		if (getMode() == 0) {
			illustrationDrawable = getResources().getDrawable(R.drawable.pdf_illustration_bore);
		} else {
			illustrationDrawable = getResources().getDrawable(R.drawable.pdf_illustration_rod);
		}
		
		contents.drawImage(LosslessFactory.createFromImage(pdfDocument, ((BitmapDrawable) illustrationDrawable)
						.getBitmap()), 30, 480, 340, 250);
		// ....................................sub heading
		String title2 = getResources().getString(R.string.title2);
		String title7 = getResources().getString(R.string.title7);
		String title8 = getResources().getString(R.string.title8);
		String title9 = getResources().getString(R.string.title9);
		// The description joins the dash number, the standard name, the type title and the unit
		// name, and is drawn as one line with no wrapping.
		String Description = title2 + " " + dashValueEdit.getText().toString()
				+ ", " + title7 + " AS4716, " + title8 + " " + typeTitle + ", "
				+ title9 + " " + unitName;
		contents.beginText();
		contents.newLineAtOffset(30, 460);
		contents.setNonStrokingColor(0, 0, 0);
		contents.setFont(regularFont, 12);
		contents.showText(Description);
		contents.endText();
		// Start TABLE
		float topMargin = 60;
		// With A4 at 841.89 by 595.28 points, yStartNewPage is 781.89 and tableWidth 535.28, which
		// with the 30-point left margin leaves 30 on the right.
		float yStartNewPage = page.getMediaBox().getHeight() - topMargin;
		float sideMargins = 60;
		float tableWidth = page.getMediaBox().getWidth() - sideMargins;
		float leftMargin = 30;
		// The table's top starts at y 440, 20 points below the description line at 460.
		float yCursor = 440;
		SimpleTable table = new SimpleTable(yCursor, yStartNewPage,
				70, tableWidth, leftMargin, pdfDocument, page, true, true);
		buildPdfTable(table);
		// ====================static use warning message........................./
		float currentYposition = yCursor - table.getHeight() - 35;
		drawText(contents, staticUseNote, currentYposition, 11);
		// ================note text===========================/
		currentYposition = currentYposition - 30;
		String noteText = getResources().getString(R.string.title5);
		drawMultilineText(contents, noteText, currentYposition, 11);

		// Create page 2
		final PDPage page2 = new PDPage(PDRectangle.A4);
		pdfDocument.addPage(page2);
		final PDPageContentStream contents2 = new PDPageContentStream(pdfDocument, page2);

		String disclaimerText = getResources().getString(R.string.title6);
		// Each disclaimer line first moves 13 points down and is drawn on page 1 while its y stays
		// above 50. The first line that would not fit restarts at y 790 on page 2, and all later
		// lines follow there. Starting from 95, lines land at 82, 69 and 56, then the fourth goes
		// to 790 and the fifth to 777.
		String[] lines = disclaimerText.split("\n");// this splits the text by line
												// breaks
		float currentYPosition = currentYposition - 30;// initial y-position
		// Once cleared, firstPage stays false, so no later line returns to page 1 even if its y
		// would fit.
		boolean firstPage = true;
		for (int i = 0; i < lines.length; i++) {
			currentYPosition = currentYPosition - 13;// decrements y position
														// by 13
			if (firstPage && currentYPosition > 50) {
				drawText(contents, lines[i], currentYPosition, 8);
			} else {
				// continue on page 2 once the first page is full
				if (firstPage) {
					currentYPosition = 790;
					firstPage = false;
				}
				drawText(contents2, lines[i], currentYPosition, 8);
			}

		}
		// adding web address on page 2
		String url = "www.sealsupplier.example/en/seals";
		float fontSize = 11;
		// Text position
		float xPosition = 30;
		float yPosition = 700;
		// Both web texts are drawn at y 700 on page 2, this first one left-aligned at x 30.
		drawBlueText(contents2, url, xPosition, yPosition, fontSize);

		// Blue text for "www.sealsupplier.example", right aligned
		url = "www.sealsupplier.example";
		// PDFont.getStringWidth is in thousandths of the font size, so dividing by 1000 and
		// multiplying by 11 gives the width in points.
		fontSize = 11;
		// Text position
		float textWidth = regularFont.getStringWidth(url) / 1000f
				* fontSize;
		// Right-aligns with a 30 margin: with 595.28 from page2.getMediaBox().getWidth(), x = 595.28 − (132 + 30) = 433.28.
		xPosition = page2.getMediaBox().getWidth()
				- (textWidth + 30);
		yPosition = 700;
		drawBlueText(contents2, url, xPosition, yPosition, fontSize);

		// Create hyperlink for blue text
		PDAnnotationLink hyperLink = new PDAnnotationLink();
		PDActionURI uriAction = new PDActionURI();
		uriAction.setURI(getString(R.string.web_home_page)); // Set URL
		hyperLink.setAction(uriAction);

		// Define link area for "www.sealsupplier.example/en/seals"
		fontSize = 11;
		float urlLinkWidth = regularFont.getStringWidth("www.sealsupplier.example/en/seals") / 1000f
				* fontSize;
		// The link box starts at the text origin (30, 700) and spans the text's width and one font
		// size upward, so it covers y 700 to 711.
		PDRectangle rectangle = new PDRectangle();
		rectangle.setLowerLeftX(30);
		rectangle.setLowerLeftY(yPosition);
		rectangle.setUpperRightX(30 + urlLinkWidth);
		rectangle.setUpperRightY(yPosition + fontSize);
		hyperLink.setRectangle(rectangle);

		// Add hyperlink annotation to the page
		page2.getAnnotations().add(hyperLink);
		// Closing the content stream object
		contents2.close();// ending of 2nd page content stream
	}

	// ...........................Drawing Methods...........................................
	public void drawMultilineText(PDPageContentStream contentStream,
			String content, float currentYPosition, float fontSize) throws IOException {
		// Splits on newlines and draws each part at x 30, moving down by the 14.5 leading after
		// each. String.split drops trailing empty parts, so a final newline adds no blank line.
		String[] lines = content.split("\n");
		contentStream.beginText();
		contentStream.newLineAtOffset(30, currentYPosition);
		contentStream.setNonStrokingColor(0, 0, 0);
		contentStream.setFont(regularFont, fontSize);
		// 14.5 is the line spacing used by newLine() between the lines below.
		contentStream.setLeading(14.5f);
		for (int i = 0; i < lines.length; i++) {
			contentStream.showText(lines[i]);
			contentStream.newLine();
		}
		contentStream.endText();

	}

	/**
	 * Draws one black line at x 30. Each draw helper sets its own colour and font, so the blue set
	 * by drawBlueText never carries into later black text.
	 */
	public void drawText(PDPageContentStream contentStream, String content,
			float yPosition, float fontSize) throws IOException {
		contentStream.beginText();
		contentStream.newLineAtOffset(30, yPosition);
		contentStream.setNonStrokingColor(0, 0, 0);
		contentStream.setFont(regularFont, fontSize);
		contentStream.showText(content);
		contentStream.endText();
	}

	/**
	 * setNonStrokingColor with ints takes 0 to 255 per channel, so (0, 0, 255) is pure blue. x is
	 * passed in so the caller can right-align.
	 */
	public void drawBlueText(PDPageContentStream contentStream, String text,
			float xPosition, float yPosition, float fontSize) throws IOException {
		contentStream.beginText();
		contentStream.newLineAtOffset(xPosition, yPosition);
		contentStream.setNonStrokingColor(0, 0, 255); // Set color to blue
		contentStream.setFont(regularFont, fontSize);
		contentStream.showText(text);
		contentStream.endText();
	}

	/**
	 * Each call queries again and replaces both cursor fields. An earlier cursor needs no handling
	 * here, since updateDataViews or its LoadDataTask closes every cursor it is given.
	 */
	public void loadDashData(String dashNo) {
		// query database
		queryResult = dimensionDatabase.queryAs4716(dashNo);
		// move cursor to the first row
		if (queryResult != null) {
			queryResult.moveToFirst();
		}
		// Assign database result to dataCursor
		dataCursor = queryResult;
		// update UI views
		updateDataViews();
	}


	/**
	 * With at least one row, it shows the data layout, enables the send icon and hands the cursor
	 * to a new LoadDataTask, which closes it. With no rows, it shows the empty state, marks the
	 * dash field red, disables the send icon and closes the cursor itself.
	 */
	public void updateDataViews() {
		if (dataCursor.getCount() > 0) {
			// A Static_use of exactly "N" selects the static-and-dynamic banner and note; any
			// other value, including a lower-case n, selects static use only.
			if (dataCursor
					.getString(dataCursor.getColumnIndex("Static_use"))
					.equals("N")) {
				bannerText.setText(getResources().getString(
						R.string.forstaticanddynamicuse));
				staticUseNote = getResources().getString(R.string.title4);
			} else {
				bannerText.setText(getResources().getString(R.string.forstaticuseonly));
				staticUseNote = getResources().getString(R.string.title3);
			}
			dataLayout.setVisibility(View.VISIBLE);
			emptyStateLayout.setVisibility(View.GONE);
			emailImage.setImageDrawable(ContextCompat.getDrawable(
					getActivity(), R.drawable._ic_sendemail));
			emailImage.setEnabled(true);
			wholeLayout.setVisibility(View.VISIBLE);
			dashValueEdit.setBackgroundResource(R.drawable.editetxt_disabled);
			// Executing async data read
			new LoadDataTask().execute();
		} else {
			{
				dataLayout.setVisibility(View.GONE);
				emptyStateLayout.setVisibility(View.VISIBLE);
			}
			dashValueEdit.setBackgroundResource(R.drawable.editext_myred);
			wholeLayout.setVisibility(View.INVISIBLE);
			emailImage.setImageDrawable(ContextCompat.getDrawable(
					getActivity(), R.drawable._ic_sendemail_disabled));
			emailImage.setEnabled(false);
			dataCursor.close();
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Finds all views, reads mode, unit and dash number from MyPref, loads that dash, and only
		// then registers the listeners.
		View view = inflater.inflate(R.layout.as4716_layout, container, false);
		dashboardActivity = (DashboardActivity) getActivity();
		dataLayout = view.findViewById(R.id.relativeLayout1);
		emptyStateLayout = view
				.findViewById(R.id.relativeLayout2);
		topLayout = view.findViewById(R.id.toplayout);

		dashValueEdit = view.findViewById(R.id.dashvalue);

		boreMinEdit = view.findViewById(R.id.boremin);
		boreMaxEdit = view.findViewById(R.id.boremax);
		grooveMinEdit = view.findViewById(R.id.groovemin);
		grooveMaxEdit = view.findViewById(R.id.groovemax);
		diameterMinEdit = view.findViewById(R.id.diamin);
		EditText diameterMaxEdit = view.findViewById(R.id.diamax);

		EditText radiusMinEdit = view.findViewById(R.id.radiusmin);
		radiusMaxEdit = view.findViewById(R.id.radiusmax);
		g0MinEdit = view.findViewById(R.id.g0min);
		g0MaxEdit = view.findViewById(R.id.g0max);
		g1MinEdit = view.findViewById(R.id.g1min);
		g1MaxEdit = view.findViewById(R.id.g1max);
		g2MinEdit = view.findViewById(R.id.g2min);
		g2MaxEdit = view.findViewById(R.id.g2max);
		boreRadio = view.findViewById(R.id.radio1);
		rodRadio = view.findViewById(R.id.radio2);
		LinearLayout bottomLayout = view
				.findViewById(R.id.bottomlayout);

		drawingsImage = view.findViewById(R.id.drawings);
		emailImage = view.findViewById(R.id.sendemail);
		wholeLayout = view.findViewById(R.id.whole);

		bannerText = view.findViewById(R.id.bannertextview);
		dataLayout = view.findViewById(R.id.relativeLayout1);
		// Break edge's custom EditText
		break1Value1Edit = view.findViewById(R.id.break1val1);
		break1Value2Edit = view.findViewById(R.id.break1val2);
		break2Value1Edit = view.findViewById(R.id.break2val1);
		break2Value2Edit = view.findViewById(R.id.break2val2);
		// Label TextViews
		boreTitleView = view.findViewById(R.id.boretitle);
		boreSymbolView = view.findViewById(R.id.borerep);
		grooveSymbolView = view.findViewById(R.id.grooverep);
		break1TitleView = view.findViewById(R.id.break1title);
		break2TitleView = view.findViewById(R.id.break2title);
		preferences = getActivity().getApplicationContext()
				.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		dimensionDatabase = new AeroGlandsQueries(getActivity());
		// load break edge values
		breakEdgeValues = getResources().getStringArray(R.array.breakedge_values);
		// Switch Views
		unitSwitch = view.findViewById(R.id.switchId);// unit selecting switch
		inchTitleView = view.findViewById(R.id.inchTitle);
		metricTitleView = view.findViewById(R.id.metricTitle);
		// initiate asset manager
		assetManager = getActivity().getAssets();
		// Declare my unique font
		Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/libre_franklin_bold.ttf");
		dashValueEdit.setTypeface(myFont);
		// Without a stored dash number, 120 is shown and loaded.
		dashValue = preferences.getString("my_dash_val", "120");
		// Load mode
		mode = preferences.getInt("myRadioIdAS4716", -1);
		// Decide typeTitle based on mode
		if (mode == 0) {
			typeTitle = getResources().getString(R.string.boretitle);
			boreTitleView.setText(getResources().getString(R.string.bore));
			boreSymbolView.setText(getResources().getString(R.string.boresymb));
			grooveSymbolView.setText(getResources().getString(R.string.boregroovesymb));
			boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
			rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
			boreRadio.setChecked(true);
			AeroGlandsQueries.as4716Type = "bore";
		} else {
			typeTitle = getResources().getString(R.string.rodtitle);
			boreTitleView.setText(getResources().getString(R.string.rod));
			boreSymbolView.setText(getResources().getString(R.string.rodsymb));
			grooveSymbolView.setText(getResources().getString(R.string.rodgroovesymb));
			boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
			rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
			rodRadio.setChecked(true);
			AeroGlandsQueries.as4716Type = "rod";
		}
		// Must run before loadDashData, because LoadDataTask reads dimensionUnit to choose the
		// number format and the query class's unitSystem is set here.
		getAndSetPreferenceValue();
		setMode(mode);
		SelectedDash.setSelectedDash(dashValue);
		dashValueEdit.setText(SelectedDash.getSelectedDash());
		loadDashData(SelectedDash.getSelectedDash());
		inputState = 0;
		// Disable input type entry edit text
		dashValueEdit.setShowSoftInputOnFocus(false);
		// Set click listener to show keyboard
		dashValueEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// IF a keyboard is already editing another EditText and
				// a KeyboardHelper has been initialised
				if (inputState != 0) {
					return;
				}
				// Make EditText to empty
				dashValueEdit.setText("");
				// Change bgnd
				dashValueEdit
						.setBackgroundResource(R.drawable.edittext_select);
				// Set the cursor to last
				dashValueEdit.setSelection(dashValueEdit.getText().toString()
						.length());
				// Set focusable
				dashValueEdit.setFocusable(true);
				dashValueEdit.setFocusableInTouchMode(true);
				dashValueEdit.requestFocus();
				// TYPE_NULL keeps the system input method from treating the field as text input,
				// so only the custom keyboard edits it.
				dashValueEdit.setInputType(InputType.TYPE_NULL);
				dashboardActivity.keyboardHelper.show(dashValueEdit);
				dashboardActivity.keyboardLayout.setVisibility(View.VISIBLE);
				// The watcher is attached only now, after the field was cleared, so that
				// setText("") does not reach it. It is removed again by onDashValueEntered,
				// restoreSavedDashValue, onPause and onResume.
				dashValueEdit.addTextChangedListener(dashValueWatcher);
				// Set a flag to indicate that a keyboard is already initialised
				inputState = 1;
			}
		});
		// Assigned after the click listener that attaches it; that listener reads the field only
		// when clicked, by which time it is set.
		dashValueWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Dash numbers are entered as three characters, so reaching length 3 ends entry.
				// Keyboard visibility is checked before hide runs; swapping the two calls
				// would skip onDashValueEntered.
				if (s.length() == 3) {
					// Reset the state so that we can listen for another edit
					// Text to be initialized
					inputState = 0;
					dashboardActivity.keyboardLayout.setVisibility(View.GONE);
					if (dashboardActivity.keyboardHelper.isShowing()) {
						onDashValueEntered();
					}
					dashboardActivity.keyboardHelper.hide();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		// Set touch listener on the Switch button
		unitSwitch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				userToggledSwitch = true;
				return false;
			}
		});
		// Unit switch listener
		unitSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// To check user have made a gesture on the switch
						// button
						if (userToggledSwitch) {
							userToggledSwitch = false;
							// The new unit is committed before onResume is called below, because
							// onResume rereads DIMENSION_UNIT through getAndSetPreferenceValue.
							if (isChecked) {
								// store 1 if switch on
								preferencesEditor.putInt("DIMENSION_UNIT", 1);
								preferencesEditor.commit();
								AeroGlandsQueries.unitSystem = "inch";
								inchTitleView.setTextColor(getResources().getColor(
										R.color.white));
								metricTitleView.setTextColor(getResources().getColor(
										R.color.black));
							} else {
								// store 0 if switch off
								preferencesEditor.putInt("DIMENSION_UNIT", 0);
								preferencesEditor.commit();
								AeroGlandsQueries.unitSystem = "metric";
								inchTitleView.setTextColor(getResources().getColor(
										R.color.black));
								metricTitleView.setTextColor(getResources().getColor(
										R.color.white));
							}
							// Update UI
							onResume();
						}
					}
				});
		dashValueEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Key code 999 ends entry the same way as reaching three characters, but
				// keyboardHelper is not hidden here. Returning false leaves the event to the
				// field's other handling.
				if (keyCode == 999) {
					// Reset the state so that we can listen for another edit
					// Text to be initialized
					inputState = 0;
					onDashValueEntered();
				}
				return false;
			}
		});

		// Switching to bore stores mode 0, then reloads the dash number currently in the field so
		// that the bore row is queried. The labels change after the reload starts, while
		// LoadDataTask fills in the values later on the main thread.
		final View.OnClickListener boreClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(0);
				typeTitle = getResources().getString(R.string.boretitle);
				AeroGlandsQueries.as4716Type = "bore";
				preferencesEditor.putInt("myRadioIdAS4716", getMode());
				preferencesEditor.commit();
				boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
				SelectedDash.setSelectedDash(dashValueEdit.getText().toString());
				dashValueEdit.setText(SelectedDash.getSelectedDash());
				loadDashData(SelectedDash.getSelectedDash());
				boreTitleView.setText(getResources().getString(R.string.bore));
				boreSymbolView.setText(getResources().getString(R.string.boresymb));
				grooveSymbolView.setText(getResources()
						.getString(R.string.boregroovesymb));
				

			}
		};
		// Same steps as the bore listener, with mode 1 and the rod labels.
		final View.OnClickListener rodClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(1);
				typeTitle = getResources().getString(R.string.rodtitle);
				AeroGlandsQueries.as4716Type = "rod";
				preferencesEditor.putInt("myRadioIdAS4716", getMode());
				preferencesEditor.commit();
				boreRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
				rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				SelectedDash.setSelectedDash(dashValueEdit.getText().toString());
				dashValueEdit.setText(SelectedDash.getSelectedDash());
				loadDashData(SelectedDash.getSelectedDash());
				boreTitleView.setText(getResources().getString(R.string.rod));
				boreSymbolView.setText(getResources().getString(R.string.rodsymb));
				grooveSymbolView.setText(getResources().getString(R.string.rodgroovesymb));
			}
		};
		boreRadio.setOnClickListener(boreClickListener);
		rodRadio.setOnClickListener(rodClickListener);

		// Add a click listener to email image view click
		emailImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Below Android R without permission, nothing starts here;
				// onRequestPermissionsResult starts the task once the permission is granted.
				if (checkStoragePermission()) { 
					new SendPdfTask().execute(); 
				}
			}
		});
		// diagram onclick listener

		drawingsImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the bore or rod diagram for the current mode, unless that same diagram is
				// already the fragment in fragment_standards, so repeated taps add nothing.
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				Fragment baseFragmentInstance = fragmentManager
						.findFragmentById(R.id.fragment_standards);
				DiagramFragment fragment = null;
				if (mode == 0) {
					if (baseFragmentInstance instanceof As4716BoreDiagramFragment) {
						return;
					} else {
						fragment = new As4716BoreDiagramFragment();
					}
				}// diagram true
				else {
					if (baseFragmentInstance instanceof As4716RodDiagramFragment) {
						return;
					} else
						fragment = new As4716RodDiagramFragment();
				}

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// add, not replace: this fragment stays in the container underneath the diagram.
				fragmentTransaction.add(R.id.fragment_standards, fragment);
				fragmentTransaction.commit();

			}
		});

		topLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Reset the state so that we can listen for another edit
				inputState = 0;
				// Tapping outside the field applies whatever was typed, even fewer than three
				// characters, as long as the custom keyboard is showing.
				if (dashboardActivity.keyboardHelper != null) {
					if (dashboardActivity.keyboardHelper.isShowing()) {
						onDashValueEntered();
					}
				}
			}
		});

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detached so that text changes while paused cannot end an entry.
		dashValueEdit.removeTextChangedListener(dashValueWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The watcher is removed before the setText below; otherwise setting a three-character
		// value such as the default 120 would hit the length check and run onDashValueEntered.
		dashValueEdit.removeTextChangedListener(dashValueWatcher);
		preferences = getActivity().getApplicationContext()
				.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		dashboardActivity.keyboardHelper.hide();
		inputState = 0;
		dashValueEdit.setFocusable(false);
		dashboardActivity.keyboardLayout.setVisibility(View.GONE);
		// load unit selected
		getAndSetPreferenceValue();
		preferencesEditor.putInt("selectedbutton", 0);
		preferencesEditor.commit();
		// Only the radio colours follow the stored mode here. typeTitle, the checked radio and the
		// labels keep what onCreateView or the last radio click set.
		mode = preferences.getInt("myRadioIdAS4716", -1);
		if (mode == 0) {
			boreRadio.setTextColor(getResources().getColor(R.color.white));
			rodRadio.setTextColor(getResources().getColor(R.color.turquise_blue));
		} else {
			boreRadio.setTextColor(getResources().getColor(R.color.turquise_blue));
			rodRadio.setTextColor(getResources().getColor(R.color.white));
		}
		dashValue = preferences.getString("my_dash_val", "120");
		dashValueEdit.setText(dashValue);
		// Loads the stored dash number rather than the field's current text, so an unfinished
		// entry is discarded.
		loadDashData(dashValue);
		// reopen the diagram when the application requests it
		myApplication = ((MyApplication) getActivity()
				.getApplicationContext());
		// When the application flags a reload, performClick reopens the diagram for the current
		// mode through the drawings listener.
		if (myApplication.isReloadRequired()) {
			drawingsImage.performClick();
		}
	}

	/***
	 * Restores the stored dash value, shows its data and hides the keyboard.
	 */
	public void restoreSavedDashValue() {
		// Discards any entry in progress; the watcher is detached before setText, so the restored
		// value does not end an entry.
		inputState = 0;
		dashValueEdit.removeTextChangedListener(dashValueWatcher);
		dashValue = preferences.getString("my_dash_val", "120");
		SelectedDash.setSelectedDash(dashValue);
		dashValueEdit.setText(SelectedDash.getSelectedDash());
		loadDashData(SelectedDash.getSelectedDash());
		dashboardActivity.keyboardHelper.hide();
		dashboardActivity.keyboardLayout.setVisibility(View.GONE);
	}

	/***
	 * To accept the user input value and perform the operations to show the
	 * relevant data.
	 */
	public void onDashValueEntered() {
		// Reset the state so that we can listen for another edit Text to be
		// initialized
		inputState = 0;
		// Detaching first keeps the setText calls below from re-entering through the watcher. For
		// example, typing 12 and then tapping the top area stores and loads 12, while an empty
		// field restores the stored number without writing it back.
		dashValueEdit.removeTextChangedListener(dashValueWatcher);

		// 1. verifying the user input value is empty or not
		if (!TextUtils.isEmpty(dashValueEdit.getText().toString())) {
			SelectedDash.setSelectedDash(dashValueEdit.getText().toString());
			dashValueEdit.setText(SelectedDash.getSelectedDash());
			loadDashData(SelectedDash.getSelectedDash());
			// add dash value to preferences
			preferencesEditor.putString("my_dash_val",
					SelectedDash.getSelectedDash());
			preferencesEditor.commit();
		} else {
			dashValue = preferences.getString("my_dash_val", "120");
			SelectedDash.setSelectedDash(dashValue);
			dashValueEdit.setText(SelectedDash.getSelectedDash());
			loadDashData(SelectedDash.getSelectedDash());
		}
		dashboardActivity.keyboardLayout.setVisibility(View.GONE);
	}

	/**
	 * To load the data for views
	 * 
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		final Cursor queryResult = AsNo4716Fragment.this.queryResult; // this query's row; a later query does not swap it
		public LoadDataTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Do nothing
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A Bore_Dia that is empty or the text "null" leaves every value field unchanged, so
			// they keep the previous dash's numbers; the cursor is still closed below.
			String boreDia = queryResult.getString(queryResult
					.getColumnIndex("Bore_Dia"));
			if (TextUtils.isEmpty(boreDia)
					|| boreDia.equalsIgnoreCase("null")) {
			} else {
				// Metric shows diameters and widths with two decimals and tolerances with three;
				// inch uses three everywhere. For 12.7 that gives 12.70 in metric and 12.700 in
				// inch, with the default locale's decimal separator, since String.format without a
				// Locale uses it.
				if (dimensionUnit == 0) {
					boreDiameterText = String
							.format("%.2f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Bore_Dia")));
					boreTolMin = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Bore_Tol_min")));
					boreTolMax = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Bore_Tol_max")));
					grooveDiameterText = String.format("%.2f", queryResult
							.getFloat(queryResult.getColumnIndex("Groove_Dia")));
					grooveTolMax = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Groove_Tol_max")));
					grooveTolMin = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Groove_Tol_min")));
					diameterText = String.format("%.2f", queryResult
							.getFloat(queryResult.getColumnIndex("Diameter")));
					// Radius limits use String.valueOf, so in both units they show the float's
					// shortest form, such as 0.2 or 0.25.
					radiusMaxText = String.valueOf(queryResult
							.getFloat(queryResult.getColumnIndex("Radius_max")));
					radiusMinText = String.valueOf(queryResult
							.getFloat(queryResult.getColumnIndex("Radius_min")));
					g0Text = String.format("%.2f", queryResult.getFloat(queryResult
							.getColumnIndex("G0")));
					g0TolMax = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G0_max")));
					g0TolMin = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G0_min")));

					g1Text = String.format("%.2f", queryResult.getFloat(queryResult
							.getColumnIndex("G1")));
					g1TolMax = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G1_max")));
					g1TolMin = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G1_min")));

					g2Text = String.format("%.2f", queryResult.getFloat(queryResult
							.getColumnIndex("G2")));
					g2TolMax = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G2_max")));
					g2TolMin = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G2_min")));
				} else {
					boreDiameterText = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Bore_Dia")));
					boreTolMin = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Bore_Tol_min")));
					boreTolMax = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Bore_Tol_max")));
					grooveDiameterText = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Groove_Dia")));
					grooveTolMax = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Groove_Tol_max")));
					grooveTolMin = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Groove_Tol_min")));
					diameterText = String
							.format("%.3f",
									queryResult.getFloat(queryResult
											.getColumnIndex("Diameter")));
					radiusMaxText = String
							.valueOf(queryResult.getFloat(queryResult
									.getColumnIndex("Radius_max")));
					radiusMinText = String
							.valueOf(queryResult.getFloat(queryResult
									.getColumnIndex("Radius_min")));
					g0Text = String.format("%.3f", queryResult.getFloat(queryResult
							.getColumnIndex("G0")));
					g0TolMax = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G0_max")));
					g0TolMin = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G0_min")));

					g1Text = String.format("%.3f", queryResult.getFloat(queryResult
							.getColumnIndex("G1")));
					g1TolMax = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G1_max")));
					g1TolMin = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G1_min")));

					g2Text = String.format("%.3f", queryResult.getFloat(queryResult
							.getColumnIndex("G2")));
					g2TolMax = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G2_max")));
					g2TolMin = String
							.format("%.3f", queryResult.getFloat(queryResult
									.getColumnIndex("Tol_G2_min")));

				}
			}
			// This task owns the cursor: updateDataViews leaves it open for the task, which closes
			// it after this single read.
			queryResult.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Views change only when a bore diameter string exists. The value fields are only ever
			// overwritten, never cleared, so after one successful load this check always passes.
			if (TextUtils.isEmpty(boreDiameterText)
					|| boreDiameterText.equalsIgnoreCase("null")) {
			} else {
				boreMinEdit.setText(boreDiameterText);
				grooveMinEdit.setText(grooveDiameterText);
				// Reads mode when the task finishes, so the sign pairing matches the one
				// buildPdfTable uses for the mode current at that time.
				if (mode == 0) {
					boreMaxEdit.setText(AppUtils.formatNegativePair(boreTolMin, boreTolMax));
					grooveMaxEdit.setText(AppUtils.formatPositivePair(grooveTolMin, grooveTolMax));
				} else {
					boreMaxEdit.setText(AppUtils.formatPositivePair(boreTolMin, boreTolMax));
					grooveMaxEdit.setText(AppUtils.formatNegativePair(grooveTolMin, grooveTolMax));
				}
				diameterMinEdit.setText(diameterText);
				radiusMaxEdit.setText(AppUtils.formatPair(radiusMinText, radiusMaxText));
				g0MinEdit.setText(g0Text);
				g0MaxEdit.setText(AppUtils.formatNegativePair(g0TolMin, g0TolMax));
				g1MinEdit.setText(g1Text);
				g1MaxEdit.setText(AppUtils.formatNegativePair(g1TolMin, g1TolMax));
				g2MinEdit.setText(g2Text);
				g2MaxEdit.setText(AppUtils.formatNegativePair(g2TolMin, g2TolMax));
				// Break Edge values
				if (dimensionUnit == 0) {
					break1Value1Edit.setText(breakEdgeValues[4]);
					break1Value2Edit.setText(breakEdgeValues[5]);
					break2Value1Edit.setText(breakEdgeValues[6]);
					break2Value2Edit.setText(breakEdgeValues[7]);
				} else {
					break1Value1Edit.setText(breakEdgeValues[0]);
					break1Value2Edit.setText(breakEdgeValues[1]);
					break2Value1Edit.setText(breakEdgeValues[2]);
					break2Value2Edit.setText(breakEdgeValues[3]);
				}
				
			}
		}
	}
	
	/**
	 * Shows a blocking progress dialog on the main thread and writes the PDF through savePdf on
	 * the background thread. It then dismisses the dialog and either reports failure or starts a
	 * send intent with the file attached.
	 */
	class SendPdfTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Show the dialog
			progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
					R.style.MyAlertDialogStyle));
			SpannableString spannableString = new SpannableString(
					getResources().getString(R.string.Loading));
			// Set new font
			Typeface customFont = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/librefranklin_regular.ttf");
			spannableString.setSpan(new RelativeSizeSpan(1f), 0,
					spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString
					.setSpan(
							new CustomTypefaceSpan("", customFont),
							0,
							spannableString.length(),
							0);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(spannableString);
			// Not cancelable, so the user cannot dismiss it while savePdf is still writing.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Generate the PDF
			savePdf();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// pdfFile is null when the file could not be opened or the document could not be
			// written.
			if (pdfFile == null) {
				Toast.makeText(getActivity(), R.string.pdf_not_saved, Toast.LENGTH_SHORT).show();
				return;
			}
			// Prepare the intent to send the PDF
			Intent emailIntent;
			Uri path;

			// From Android R the file lives in app-private storage, so it is shared as a content
			// URI from FileProvider, whose authority has to match a provider declared for the app.
			// Older versions attach a plain file URI and address the intent to mailto:.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("application/pdf");
				emailIntent.putExtra(
						Intent.EXTRA_SUBJECT,
						getString(R.string.app_name) + " AS4716 "
								+ typeTitle + " Dash No. "
								+ dashValueEdit.getText().toString() + " "
								+ unitName);

				final String authority = "com.syterio.in.android.aeroglands.provider";
				path = FileProvider.getUriForFile(requireContext(), authority, pdfFile);
			} else {
				// For devices below Android R, set the email and path for
				// attachment
				emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setType("application/pdf");
				emailIntent.putExtra(
						Intent.EXTRA_SUBJECT,
						getString(R.string.app_name) + " AS4716 "
								+ typeTitle + " Dash No. "
								+ dashValueEdit.getText().toString() + " "
								+ unitName);
				emailIntent.setData(Uri.parse("mailto:"));
				path = Uri.fromFile(pdfFile);
			}

			// The subject and attachment are the same on both paths; only the action, the URI
			// scheme and the mailto data differ.
			emailIntent.putExtra(Intent.EXTRA_STREAM, path);
			// Launch Intent
			startActivity(emailIntent);
		}

	}
}
