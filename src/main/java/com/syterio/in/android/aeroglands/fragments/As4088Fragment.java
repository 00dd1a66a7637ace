/*
 * Looks up AS4088 rod gland dimensions for a three-character dash number, shows them as min/max
 * pairs, and exports them to a two-page A4 PDF that is handed to an email app. The dash value
 * comes from SharedPreferences or an on-screen keypad. loadCursor queries the database and
 * updateResultsView switches between the results and empty layouts, then starts
 * LoadDimensionsTask. That task formats the row into string fields and copies them into the
 * EditTexts. The same string fields feed drawSpecTable during export, so a PDF shows the last
 * completed load. Export runs hasStoragePermission, then EmailPdfTask, savePdf and
 * writePdfContent, with the static pdfFile carrying the result back.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.CustomTypefaceSpan;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.data.AeroGlandsQueries;
import com.syterio.in.android.aeroglands.data.SelectedDash;
import com.syterio.in.android.aeroglands.table.Alignment;
import com.syterio.in.android.aeroglands.table.Cell;
import com.syterio.in.android.aeroglands.table.Row;
import com.syterio.in.android.aeroglands.table.SimpleTable;
import com.syterio.in.android.aeroglands.table.VerticalAlignment;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The fragment must be hosted by DashboardActivity, because its keypad helper and keypad layout
 * are used from click handlers, the text watcher and onResume.
 */
public class As4088Fragment extends Fragment {

    RelativeLayout emptyLayout;
    ImageView drawingsButton, emailButton;
    LinearLayout wholeLayout;
    private MyApplication app;
    /**
     * Holds the cursor from the most recent loadCursor call, already moved to its first row;
     * LoadDimensionsTask copies this reference when it is constructed.
     */
    public Cursor queryCursor;
    /**
     * Refers to the same cursor object as queryCursor after loadCursor, and is the one
     * updateResultsView reads and, when empty, closes.
     */
    Cursor cursor;
    RelativeLayout topLayout, resultsLayout;
    private DashboardActivity dashboardActivity;
    EditText dashValueEdit;
    /**
     * Holds 0 for metric; applyDimensionUnit treats every other stored value as inch.
     */
    private int dimensionUnit;
    private SwitchCompat unitSwitch;
    private TextView inchTitleView, metricTitleView;
    AeroGlandsQueries dbHelper;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextWatcher dashTextWatcher;
    /**
     * Holds 0 when idle and 1 while a keypad entry is in progress; the dash field's click handler
     * only clears and reopens the keypad when this is 0, so a second tap mid-entry keeps the typed
     * characters.
     */
    int editMode;
    /**
     * unitLabel ("mm" or "in") and rodTitle go into the PDF file name. The *Text fields are
     * written by LoadDimensionsTask on a background thread and read both by its onPostExecute and
     * by drawSpecTable during export.
     */
    String savedDashValue, unitLabel, rodTitle, unitName, rodMinText, rodMaxText,
            pdfFileName, glandBoreMinText, glandBoreMaxText, grooveMinText, grooveMaxText, sidewallMinText,
            sidewallMaxText, g0MinText, g0MaxText, g1MinText, g1MaxText, radiusMinText, radiusMaxText, radius1MinText,
            radius1MaxText, reducedDepthMinText, reducedDepthMaxText, runOutXxxText, runOutYyyText;
    AssetManager assets;
    /**
     * Loaded into each new PDDocument by writePdfContent; addSpecRow and the draw helpers use
     * regularFont, so they work only after that load.
     */
    PDFont boldFont, regularFont;
    Drawable rodDrawable;
    /**
     * Static and shared by every instance: savePdf sets it to the written file or to null on
     * failure, and EmailPdfTask.onPostExecute reads it to decide between a toast and the email
     * intent.
     */
    static File pdfFile;
    /**
     * Set true on any touch of the unit switch and cleared by the checked-change listener, so
     * programmatic setChecked calls are not mistaken for user toggles.
     */
    static Boolean switchTouched = false;
    TextView boreTitleView, boreSymbolView, grooveSymbolView;
    EditText rodMinEdit, rodMaxEdit, glandBoreMinEdit, glandBoreMaxEdit, grooveMinEdit, grooveMaxEdit, sidewallMinEdit,
            sidewallMaxEdit, g0MinEdit, g0MaxEdit, g1MinEdit, g1MaxEdit, cornerRadiusMinEdit, cornerRadiusMaxEdit,
            cornerRadius1MinEdit, cornerRadius1MaxEdit, reducedDepthMinEdit, reducedDepthMaxEdit, runOutXxxMaxEdit,
            runOutYyyMaxEdit;
    private NestedScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.as4088_layout, container,
                false);
        // A host activity of any other type makes this cast throw ClassCastException.
        dashboardActivity = (DashboardActivity) getActivity();
        resultsLayout = rootView.findViewById(R.id.relativeLayout1);
        emptyLayout = rootView.findViewById(R.id.relativeLayout2);
        topLayout = rootView.findViewById(R.id.toplayout);
        dashValueEdit = rootView.findViewById(R.id.dashvalue);
        rodMinEdit = rootView.findViewById(R.id.rod_min);
        rodMaxEdit = rootView.findViewById(R.id.rod_max);
        glandBoreMinEdit = rootView.findViewById(R.id.gland_bore_min);
        glandBoreMaxEdit = rootView.findViewById(R.id.gland_bore_max);
        grooveMinEdit = rootView.findViewById(R.id.groovemin);
        grooveMaxEdit = rootView.findViewById(R.id.groovemax);
        sidewallMinEdit = rootView.findViewById(R.id.grand_sidewall_min);
        sidewallMaxEdit = rootView.findViewById(R.id.grand_sidewall_max);
        g0MinEdit = rootView.findViewById(R.id.g0min);
        g0MaxEdit = rootView.findViewById(R.id.g0max);
        g1MinEdit = rootView.findViewById(R.id.g1min);
        g1MaxEdit = rootView.findViewById(R.id.g1max);
        cornerRadiusMinEdit = rootView.findViewById(R.id.corner_radius_min);
        cornerRadiusMaxEdit = rootView.findViewById(R.id.corner_radius_max);
        LinearLayout lowerlayout = rootView.findViewById(R.id.bottomlayout);
        drawingsButton = rootView.findViewById(R.id.drawings);
        emailButton = rootView.findViewById(R.id.sendemail);
        wholeLayout = rootView.findViewById(R.id.whole);
        TextView bannerText = rootView
                .findViewById(R.id.bannertextview);
        resultsLayout = rootView.findViewById(R.id.relativeLayout1);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        cornerRadius1MinEdit = rootView.findViewById(R.id.corner_radius1_min);
        cornerRadius1MaxEdit = rootView.findViewById(R.id.corner_radius1_max);
        reducedDepthMinEdit = rootView.findViewById(R.id.reduced_depth_sidewall_min);
        reducedDepthMaxEdit = rootView.findViewById(R.id.reduced_depth_sidewall_max);
        runOutXxxMaxEdit = rootView.findViewById(R.id.run_out_xxx_max);
        runOutYyyMaxEdit = rootView.findViewById(R.id.run_out_yyy_max);
        boreTitleView = rootView.findViewById(R.id.boretitle);
        boreSymbolView = rootView.findViewById(R.id.borerep);
        grooveSymbolView = rootView.findViewById(R.id.grooverep);

        // The same "MyPref" file is read again in onResume, and prefsEditor created here is the
        // editor used for every later write.
        prefs = getActivity().getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        dbHelper = new AeroGlandsQueries(getActivity());
        Resources res = getResources();
        String[] breakedge = res.getStringArray(R.array.breakedge_values);

        unitSwitch = rootView.findViewById(R.id.switchId);
        inchTitleView = rootView.findViewById(R.id.inchTitle);
        metricTitleView = rootView.findViewById(R.id.metricTitle);
        assets = getActivity().getAssets();
        Typeface boldTypeface = Typeface.createFromAsset(getContext()
                .getAssets(), "fonts/libre_franklin_bold.ttf");
        dashValueEdit.setTypeface(boldTypeface);
        // Restore preferences
        savedDashValue = prefs.getString("my_dash_val", "210");
        rodTitle = getResources().getString(R.string.rodtitle);
        boreTitleView.setText(getResources().getString(R.string.rod));
        boreSymbolView.setText(getResources().getString(R.string.rodsymb));
        grooveSymbolView.setText(getResources().getString(R.string.rodgroovesymb));
        // Sets the static query type before the first loadCursor call below.
        AeroGlandsQueries.as4088eType = "rod";

        // Must run before loadCursor so the static unit system, unitLabel and unitName match the
        // stored preference; the setChecked inside it is ignored by the switch listener because
        // switchTouched is false at this point.
        applyDimensionUnit();

        SelectedDash.setSelectedDash(savedDashValue);
        dashValueEdit.setText(SelectedDash.getSelectedDash());
        // Besides querying, this toggles the result and empty layouts and, when a row exists,
        // starts LoadDimensionsTask.
        loadCursor(SelectedDash.getSelectedDash());

        editMode = 0;
        // Keeps the system soft keyboard from opening, since digits come from the activity's own
        // keypad layout.
        dashValueEdit.setShowSoftInputOnFocus(false);
        dashValueEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap starts an entry: the field is cleared, highlighted, focused,
                // the keypad shown and the watcher attached, then editMode becomes 1.
                if (editMode == 0) {
                    dashValueEdit.setText("");
                    dashValueEdit
                            .setBackgroundResource(R.drawable.edittext_select);
                    dashValueEdit.setSelection(dashValueEdit.getText()
                            .toString().length());
                    dashValueEdit.setFocusable(true);
                    dashValueEdit.setFocusableInTouchMode(true);
                    dashValueEdit.requestFocus();
                    // TYPE_NULL stops the field from accepting IME text input, so the custom
                    // keypad is its only source of characters.
                    dashValueEdit.setInputType(InputType.TYPE_NULL);
                    dashboardActivity.keyboardHelper
                            .show(dashValueEdit);
                    dashboardActivity.keyboardLayout
                            .setVisibility(View.VISIBLE);
                    // The watcher is attached after setText(""), so clearing the field does not
                    // itself reach onTextChanged.
                    dashValueEdit.addTextChangedListener(dashTextWatcher);
                    editMode = 1;
                }
            }
        });

        unitSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switchTouched = true;
                return false;
            }
        });

        unitSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // only react to changes made by touching the switch
                        if (switchTouched) {
                            // Cleared before onResume() runs. onResume calls applyDimensionUnit, which calls
                            // setChecked again; with the flag still set, that nested change would
                            // be handled as a second user toggle.
                            switchTouched = false;
                            // Checked means inch and is stored as 1; unchecked is stored as 0 for
                            // metric. commit() writes synchronously so the applyDimensionUnit
                            // inside onResume reads the new value.
                            if (isChecked) {
                                prefsEditor.putInt("DIMENSION_UNIT", 1);
                                prefsEditor.commit();
                                AeroGlandsQueries.unitSystem = "inch";
                                inchTitleView.setTextColor(getResources().getColor(R.color.white));
                                metricTitleView.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                prefsEditor.putInt("DIMENSION_UNIT", 0);
                                prefsEditor.commit();
                                AeroGlandsQueries.unitSystem = "metric";
                                inchTitleView.setTextColor(getResources().getColor(R.color.black));
                                metricTitleView.setTextColor(getResources().getColor(R.color.white));
                            }
                            // onResume is called directly to reapply the unit and re-query the
                            // saved dash number, so the results reload in the newly chosen unit
                            // system.
                            onResume();
                        }
                    }

                });

        // Assigned after the click listener is created, which is safe because that listener reads
        // the field only when a click happens later.
        dashTextWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // commit once three characters have been entered
                if (s.length() == 3) {
                    // Example: typing 2, 1, 0 gives lengths 1, 2 and 3; only the third keystroke
                    // ends the entry. The commit happens only while keyboardHelper reports
                    // showing, and hide() comes after that check so the check sees the state
                    // before hiding.
                    editMode = 0;
                    dashboardActivity.keyboardLayout
                            .setVisibility(View.GONE);
                    if (dashboardActivity.keyboardHelper.isShowing()) {
                        commitDashValue();
                    }
                    dashboardActivity.keyboardHelper.hide();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };


        dashValueEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // custom key code 999 commits the entered value
                if (keyCode == 999) {
                    // The key event still returns false, so the field's default key handling
                    // continues after the commit.
                    editMode = 0;
                    commitDashValue();
                }
                return false;
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before API R this may only start a permission request. The export then starts
                // from onRequestPermissionsResult once access is granted.
                if (hasStoragePermission())
                    new EmailPdfTask().execute();
            }
        });

        drawingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findFragmentById returns the fragment currently shown in the fragment_standards
                // container, so the diagram is added only when it is not already the one on top.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(
                        R.id.fragment_standards);

                if (!(fragment instanceof As4088RodDiagramFragment)) {
                    // Create new fragment and transaction
                    Fragment newFragment = new As4088RodDiagramFragment();
                    FragmentTransaction transaction = fm.beginTransaction();

                    // add() places the diagram over this fragment rather than replacing it, and no
                    // back-stack entry is recorded for the transaction.
                    transaction.add(R.id.fragment_standards, newFragment);

                    // Commit the transaction
                    transaction.commit();
                }
            }
        });

        // Taps anywhere in the results area are routed to topLayout's handler, so tapping outside
        // the dash field ends the entry.
        wholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLayout.performClick();
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets edit mode in every case, but commits only when the keypad is showing, so
                // a tap with no entry in progress does not re-query.
                editMode = 0;
                if (dashboardActivity.keyboardHelper != null
                        && dashboardActivity.keyboardHelper.isShowing()) {
                    commitDashValue();
                }
            }
        });

        return rootView;
    }

    /**
     * Reads DIMENSION_UNIT with default 0 and sets from it the switch position, the static unit
     * system, the title colours, unitLabel and unitName. Example: a stored 1 gives a checked
     * switch, "inch", "in" and the inch string. It is called from onCreateView and onResume.
     */
    private void applyDimensionUnit() {
        dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
        if (dimensionUnit == 0) {
            unitSwitch.setChecked(false);
            AeroGlandsQueries.unitSystem = "metric";
            inchTitleView.setTextColor(getResources().getColor(R.color.black));
            metricTitleView.setTextColor(getResources().getColor(R.color.white));
            unitLabel = "mm";
            unitName  = getResources().getString(R.string.metric);
        } else {
            unitSwitch.setChecked(true);
            AeroGlandsQueries.unitSystem = "inch";
            inchTitleView.setTextColor(getResources().getColor(R.color.white));

            metricTitleView.setTextColor(getResources().getColor(R.color.black));
            unitLabel = "in";
            unitName  = getResources().getString(R.string.inch);
        }
    }

    // to commit the parameters
    public void commitDashValue() {
        // The watcher is removed first because the setText below would otherwise fire
        // onTextChanged again with three characters and re-enter this method.
        dashValueEdit.removeTextChangedListener(dashTextWatcher);
        // A non-empty entry is stored as the new dash number whatever it contains. An entry with
        // no matching row still gets saved and shows the empty layout with the red field. An empty
        // entry falls back to the saved value.
        if (!TextUtils.isEmpty(dashValueEdit.getText().toString())) {
            SelectedDash.setSelectedDash(dashValueEdit.getText().toString());
            dashValueEdit.setText(dashValueEdit.getText().toString());
            loadCursor(dashValueEdit.getText().toString());
            prefsEditor.putString("my_dash_val", dashValueEdit.getText()
                    .toString());
            prefsEditor.commit();
        } else {
            savedDashValue = prefs.getString("my_dash_val", "210");
            SelectedDash.setSelectedDash(savedDashValue);
            dashValueEdit.setText(savedDashValue);
            loadCursor(savedDashValue);
        }
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
    }

    // restores the saved dash value and closes the keyboard
    public void resetDashValue() {
        // Unlike commitDashValue, this discards whatever was typed and also hides keyboardHelper,
        // not only the keypad layout.
        editMode = 0;
        dashValueEdit.removeTextChangedListener(dashTextWatcher);
        savedDashValue = prefs.getString("my_dash_val", "210");
        SelectedDash.setSelectedDash(savedDashValue);
        dashValueEdit.setText(SelectedDash.getSelectedDash());
        loadCursor(SelectedDash.getSelectedDash());
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Appends one data cell with the shared data-row style: black, 11 pt regular font,
     * bottom-aligned. The widths passed per row are 30, 10, 30 and 30, which sum to 100 as the
     * header row's do.
     */
    public void addSpecRow(Row<PDPage> row, Cell<PDPage> baseCellToStyle,
                    float cellWidth, String contentText, Alignment horizontalAlignment) {
        Cell<PDPage> cell = row.addCell(cellWidth,
                contentText);
        cell.setTextColor(Color.BLACK);
        cell.setFontSize(11f);
        cell.setFont(regularFont);
        cell.setAlignment(horizontalAlignment);
        cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
    }


    /**
     * Builds the header row and eleven data rows, each 25 high, from the string fields
     * LoadDimensionsTask last filled, then draws the table. Columns are description, symbol, min
     * and max. The two corner-radius rows share a label and differ only by symbol.
     */
    public void drawSpecTable(final SimpleTable table) {

        String rodDiameterText = getResources().getString(R.string.rod);
        String glandBoreDiameterText = getResources().getString(R.string.gland_bore_diameter) ;
        String grooveDiameterText = getResources().getString(R.string.groove);
        String sidewallDiameterText = getResources().getString(R.string.gland_sidewall_diameter);
        String widthNoBackUpText = getResources().getString(R.string.groovewidthg0);
        String widthOneBackUpText = getResources().getString(R.string.groovewidthg1);
        String cornerRadiusText = getResources().getString(R.string.corner_radius);
        String reducedSidewallText = getResources().getString(R.string.reduced_depth_sidewall);
        String grooveRunOutText = getResources().getString(R.string.run_out_xxx);
        String sidewallRunOutText = getResources().getString(R.string.run_out_yyy);

        // Header cells are styled inline with the same font, size and colour that addSpecRow gives
        // data cells, but with the description header centred rather than left-aligned.
        Row<PDPage> headerRow = table.createRow(25f);
        Cell<PDPage> baseCell = headerRow
                .addCell(30f, getResources().getString(R.string.description));
        baseCell.setFontSize(11f);
        baseCell.setFont(regularFont);
        baseCell.setAlignment(Alignment.CENTER);
        baseCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        baseCell.setTextColor(Color.BLACK);

        Cell<PDPage> baseCell1 = headerRow.addCell(10f, "");
        baseCell1.setTextColor(Color.BLACK);
        baseCell1.setFontSize(11f);
        baseCell1.setFont(regularFont);
        baseCell1.setAlignment(Alignment.CENTER);
        baseCell1.setVerticalAlignment(VerticalAlignment.BOTTOM);

        Cell<PDPage> baseCell2 = headerRow.addCell(30f,
                getResources().getString(R.string.min));
        baseCell2.setTextColor(Color.BLACK);
        baseCell2.setFontSize(11f);
        baseCell2.setFont(regularFont);
        baseCell2.setAlignment(Alignment.CENTER);
        baseCell2.setVerticalAlignment(VerticalAlignment.BOTTOM);

        Cell<PDPage> baseCell3 = headerRow.addCell(30f,
                getResources().getString(R.string.max));
        baseCell3.setFontSize(11f);
        baseCell3.setFont(regularFont);
        baseCell3.setAlignment(Alignment.CENTER);
        baseCell3.setVerticalAlignment(VerticalAlignment.BOTTOM);
        baseCell3.setTextColor(Color.BLACK);

        /* row 1 */
        Row<PDPage> row1 = table.createRow(25f);
        addSpecRow(row1, baseCell3, 30f, rodDiameterText,
                Alignment.LEFT);
        addSpecRow(row1, baseCell3, 10f, getResources().getString(R.string.rodsymb),
                Alignment.CENTER);
        addSpecRow(row1, baseCell3, 30f, rodMinText,
                Alignment.CENTER);
        addSpecRow(row1, baseCell3, 30f, rodMaxText,
                Alignment.CENTER);


        /* row 2 */
        Row<PDPage> row1a = table.createRow(25f);
        addSpecRow(row1a, baseCell3, 30f, glandBoreDiameterText,
                Alignment.LEFT);
        addSpecRow(row1a, baseCell3, 10f, getResources().getString(R.string.gland_bore_symb),
                Alignment.CENTER);
        addSpecRow(row1a, baseCell3, 30f, glandBoreMinText,
                Alignment.CENTER);
        addSpecRow(row1a, baseCell3, 30f, glandBoreMaxText,
                Alignment.CENTER);

        /* row 3 */
        Row<PDPage> row2 = table.createRow(25f);
        addSpecRow(row2, baseCell3, 30f, grooveDiameterText,
                Alignment.LEFT);
        addSpecRow(row2, baseCell3, 10f, getResources().getString(R.string.rodgroovesymb),
                Alignment.CENTER);
        addSpecRow(row2, baseCell3, 30f, grooveMinText,
                Alignment.CENTER);
        addSpecRow(row2, baseCell3, 30f, grooveMaxText,
                Alignment.CENTER);

        /* row 4 */
        Row<PDPage> row3 = table.createRow(25f);
        addSpecRow(row3, baseCell3, 30f, sidewallDiameterText,
                Alignment.LEFT);
        addSpecRow(row3, baseCell3, 10f, getResources().getString(R.string.gland_sidewall_symbpdf),
                Alignment.CENTER);
        addSpecRow(row3, baseCell3, 30f, sidewallMinText,
                Alignment.CENTER);
        addSpecRow(row3, baseCell3, 30f, sidewallMaxText,
                Alignment.CENTER);


        /* row 5 */
        Row<PDPage> row4 = table.createRow(25f);
        addSpecRow(row4, baseCell3, 30f, widthNoBackUpText,
                Alignment.LEFT);
        addSpecRow(row4, baseCell3, 10f, getResources().getString(R.string.g0widthsymbpdf),
                Alignment.CENTER);
        addSpecRow(row4, baseCell3, 30f, g0MinText,
                Alignment.CENTER);
        addSpecRow(row4, baseCell3, 30f, g0MaxText,
                Alignment.CENTER);

        /* row 6 */
        Row<PDPage> row5 = table.createRow(25f);
        addSpecRow(row5, baseCell3, 30f, widthOneBackUpText,
                Alignment.LEFT);
        addSpecRow(row5, baseCell3, 10f, getResources().getString(R.string.g1widthsymbpdf),
                Alignment.CENTER);
        addSpecRow(row5, baseCell3, 30f, g1MinText,
                Alignment.CENTER);
        addSpecRow(row5, baseCell3, 30f, g1MaxText,
                Alignment.CENTER);

        /* row 7 */
        Row<PDPage> row6 = table.createRow(25f);
        addSpecRow(row6, baseCell3, 30f, cornerRadiusText,
                Alignment.LEFT);
        addSpecRow(row6, baseCell3, 10f, getResources().getString(R.string.radiussymb),
                Alignment.CENTER);
        addSpecRow(row6, baseCell3, 30f, radiusMinText,
                Alignment.CENTER);
        addSpecRow(row6, baseCell3, 30f, radiusMaxText,
                Alignment.CENTER);

        /* row 7a */
        Row<PDPage> row6a = table.createRow(25f);
        addSpecRow(row6a, baseCell3, 30f, cornerRadiusText,
                Alignment.LEFT);
        addSpecRow(row6a, baseCell3, 10f, getResources().getString(R.string.radius1symbpdf),
                Alignment.CENTER);
        addSpecRow(row6a, baseCell3, 30f, radius1MinText,
                Alignment.CENTER);
        addSpecRow(row6a, baseCell3, 30f, radius1MaxText,
                Alignment.CENTER);

        /* row 8 */
        Row<PDPage> row7 = table.createRow(25f);
        addSpecRow(row7, baseCell3, 30f, reducedSidewallText,
                Alignment.LEFT);
        addSpecRow(row7, baseCell3, 10f, getResources().getString(R.string.lengthsymb),
                Alignment.CENTER);
        addSpecRow(row7, baseCell3, 30f, reducedDepthMinText,
                Alignment.CENTER);
        addSpecRow(row7, baseCell3, 30f, reducedDepthMaxText,
                Alignment.CENTER);

        /* row 9 */
        Row<PDPage> row8 = table.createRow(25f);
        addSpecRow(row8, baseCell3, 30f, grooveRunOutText,
                Alignment.LEFT);
        addSpecRow(row8, baseCell3, 10f, getResources().getString(R.string.rodgroovesymb),
                Alignment.CENTER);
        // The run-out rows have only a maximum, so an empty min cell keeps the four-column layout
        // aligned.
        addSpecRow(row8, baseCell3, 30f, "",
                Alignment.CENTER);
        addSpecRow(row8, baseCell3, 30f, runOutXxxText,
                Alignment.CENTER);

        /* row 10 */
        Row<PDPage> row9 = table.createRow(25f);
        addSpecRow(row9, baseCell3, 30f, sidewallRunOutText,
                Alignment.LEFT);
        addSpecRow(row9, baseCell3, 10f, getResources().getString(R.string.run_out_yyy_symbpdf),
                Alignment.CENTER);
        addSpecRow(row9, baseCell3, 30f, "",
                Alignment.CENTER);
        addSpecRow(row9, baseCell3, 30f, runOutYyyText,
                Alignment.CENTER);
        // The table must be drawn before writePdfContent asks for its height to place the notes
        // below it.
        table.draw();
    }


    public void savePdf() {
        // Example: dash "210" in metric gives "AS4088-" + rodTitle + "-dashNo210mm.pdf", so metric
        // and inch exports of one dash get different files.
        pdfFileName = "AS4088-" + rodTitle + "-dashNo" + dashValueEdit.getText().toString() + unitLabel + ".pdf";
        String root;
        // From API R the app-private files directory is used, which needs no storage permission
        // and matches hasStoragePermission returning true there; older versions write under
        // external storage and need WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root = requireActivity().getFilesDir().toString();
        } else {
            root = Environment.getExternalStorageDirectory()
                    .toString();
        }
        File myDir = new File(root + "/MyFileStorage");
        // The mkdir result is not checked; an existing folder is fine, and a failure shows up as
        // FileNotFoundException when the stream is opened.
        myDir.mkdir();
        pdfFile = new File(myDir, pdfFileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            // A null pdfFile is the failure signal that EmailPdfTask.onPostExecute turns into a
            // toast.
            pdfFile = null;
            return;
        }
        // The document starts with one A4 page; writePdfContent adds the second.
        PDDocument pdf = new PDDocument();
        PDPage page = new PDPage(PDRectangle.A4);
        pdf.addPage(page);

        try {
            PDPageContentStream contentStream = new PDPageContentStream(pdf, page);

            writePdfContent(contentStream, pdf, page);
            // The first page's stream must be closed before save; writePdfContent closes the
            // second page's stream itself.
            contentStream.close();

            /*
             * Saving the PDF
             */
            pdf.save(out);
        } catch (IOException ex) {
            // Any IOException while writing content or saving marks the export as failed, while
            // finally still closes the document.
            pdfFile = null;
        } finally {
            try {
                pdf.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
        // The output stream is closed only after the document has been saved and closed.
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Returns true when writing may go ahead now. Returns false after asking the user; the answer
     * arrives in onRequestPermissionsResult with request code 1.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        // Below API R the permission is checked at runtime each time the email button is used.
        int permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * onPreExecute shows a non-cancelable spinner on the main thread, doInBackground runs savePdf
     * off it, and onPostExecute dismisses the spinner and starts the email intent or shows a
     * toast.
     */
    class EmailPdfTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(
                    new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle));
            // The spinner message gets a size span of 1f, which leaves the size unchanged, and a
            // typeface span over its full length.
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.Loading));
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/librefranklin_regular.ttf");
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1f);
            spannableString.setSpan(relativeSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", myFont), 0, spannableString.length(), 0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(spannableString);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            savePdf();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null)
                progressDialog.dismiss();
            // pdfFile is null when savePdf could not open the file or failed while writing.
            if (pdfFile == null) {
                Toast.makeText(getActivity(), R.string.pdf_not_saved, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent emailIntent = null;
            Uri uri;
            // From API R the file goes out as a content URI from FileProvider under the given
            // authority, with ACTION_SEND; earlier versions use ACTION_SENDTO with "mailto:" data
            // and a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
                // Example subject: app name + " AS4088 " + rodTitle + " Dash No. 210 " + unitName.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)
                        + " AS4088 " + rodTitle
                        + " Dash No. "
                        + dashValueEdit.getText().toString()
                        + " " + unitName);
                uri = FileProvider.getUriForFile(
                        requireContext(),
                        "com.syterio.in.android.aeroglands.provider",
                        pdfFile);
            } else {
                emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)
                        + " AS4088 " + rodTitle
                        + " Dash No. "
                        + dashValueEdit.getText().toString() + " " + unitName);
                emailIntent.setData(Uri.parse("mailto:"));
                uri = Uri.fromFile(pdfFile);
            }

            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The intent is started directly, with no chooser.
            startActivity(emailIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission,
                                            int[] grantResults) {
        // Request code 1 matches hasStoragePermission; one permission was requested, so exactly
        // one result is expected. A denial does nothing, so the user must tap the email button
        // again.
        if (requestCode == 1) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new EmailPdfTask().execute();
            }
        }
    }


    public void writePdfContent(PDPageContentStream contentStream, PDDocument pdfDocument, PDPage page) throws IOException {
        // English locales embed the Libre Franklin fonts, and all others embed one unicode Arial
        // file as both regular and bold. PDType0Font is loaded into this document, so fonts are
        // loaded on every export.
        if (Locale.getDefault().getLanguage()
                .contentEquals("en")) {
            regularFont = PDType0Font.load(pdfDocument,
                    assets.open("fonts/librefranklin_regular.ttf"));
            boldFont = PDType0Font.load(pdfDocument, assets.open(
                    "fonts/libre_franklin_bold.ttf"));
        } else {
            regularFont = PDType0Font.load(pdfDocument,
                    assets.open("fonts/arial_uni.ttf"));
            boldFont = PDType0Font.load(pdfDocument, assets.open(
                    "fonts/arial_uni.ttf"));
        }

        Bitmap logoBitmap = ((BitmapDrawable) getActivity().getResources().getDrawable(
                R.drawable._ic_contact_logo)).getBitmap();
        // PDF coordinates start at the bottom-left; on an A4 page about 595 wide, a 100-wide logo
        // at x 248 spans 248 to 348, close to centred.
        contentStream.drawImage(LosslessFactory.createFromImage(pdfDocument, logoBitmap), 248, 755, 100,
                51);

        // write subject topic

        String subjectText = getResources().getString(R.string.title1);
        contentStream.beginText();
        // The title sits at y 720, below the logo's bottom edge at 755.
        contentStream.newLineAtOffset(30f, 720f);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(boldFont, 13f);
        contentStream.showText(subjectText);
        contentStream.endText();

        rodDrawable = getResources().getDrawable(R.drawable.as_4088_rod_pdf);
        Bitmap rodBitmap = ((BitmapDrawable) rodDrawable).getBitmap();
        // The drawing covers y 470 to 650, between the title and the summary line at 440.
        contentStream.drawImage(LosslessFactory.createFromImage(pdfDocument, rodBitmap), 30, 470, 500, 180);

        String dashNoTitle = getResources().getString( R.string.title2);
        String standardTitle = getResources().getString( R.string.title7);
        String typeTitle = getResources().getString( R.string.title8);
        String unitTitle = getResources().getString( R.string.title9);

        String summaryText = dashNoTitle + " "
                + dashValueEdit.getText().toString() + ", " + standardTitle
                + " AS4088, " + typeTitle
                + " " + rodTitle
                + ", "
                + unitTitle + " " + unitName;
        // write dash number, standard, type and unit
        contentStream.beginText();
        contentStream.newLineAtOffset(30f, 440f);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(regularFont, 12f);
        contentStream.showText(summaryText);
        contentStream.endText();

        /*
         * Creating the table below the drawing
         */
        float tableHeightMax = page.getMediaBox().getHeight() - 60;
        float tableTop = 420f;
        float tableWidth = page.getMediaBox().getWidth() - 60;
        float marginLeftRight = 30f;
        SimpleTable table = new SimpleTable(tableTop, tableHeightMax, 40f, tableWidth,
                marginLeftRight, pdfDocument, page, true, true);

        drawSpecTable(table);


        // to get the height and add calculate text after the table
        float finalHeight = table.getHeight();

        /*
         * Add text after table
         */
        String text1 = getResources().getString(R.string.title5);
        float space = 35f;
        // Example: if getHeight returns 200, the notes start at 420 − 200 − 35 = 185.
        float afterTableHeight = (tableTop - finalHeight - space);

        // The notes use a leading of 14.5 per line, starting at the height computed above.
        drawMultilineText(contentStream, text1, afterTableHeight, 11f);
        space = 30;
        PDPage page2;
        // A second page is always added, because it carries the footer links even when every
        // footnote line fits on page one.
        page2 = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(page2);

        PDPageContentStream contentStream2 = new PDPageContentStream(pdfDocument, page2);


        text1 = getResources().getString(R.string.title6);
        // showText draws a single line, so the footnote text is split and each line placed on its
        // own.
        String lines[] = text1.split("\n");
        float x = 30;
        float y = afterTableHeight - space;
        boolean onPageOne = true;
        // lines that no longer fit on the first page continue on the second
        for (int i = 0; i < lines.length; i++) {
            // Example: afterTableHeight 185 gives y 155 before the loop, so lines land at 142, 129
            // and so on down to 51; the next step reaches 38, which is not above 50, so that line
            // moves to page two at 790.
            y = y - 13;
            if (onPageOne && y > 50) {
                drawText(contentStream, lines[i], y, 8f);
            } else {
                // Only the first overflowing line resets y to 790. Once onPageOne is false, all later
                // lines stay on page two and keep stepping down by 13.
                if (onPageOne) {
                    y = 790f;
                }
                onPageOne = false;
                drawText(contentStream2, lines[i], y, 8f);

            }
        }
        // The blue link text is drawn at x 30, y 690 on page two, the same spot the link
        // annotation below covers.
        drawBlueText(contentStream2, "www.sealmaker.example/en/seals", x, 690f, 11f);
        float siteFontSize = 11f;
        // Example: a value of 9000 from getStringWidth gives 9000 / 1000 × 11 = 99 units. x then becomes the
        // getMediaBox().getWidth() value minus 129, which puts this text flush with a 30-unit right margin.
        float siteTextWidth = (regularFont.getStringWidth("www.sealmaker.example") / 1000f) * siteFontSize;
        x = page2.getMediaBox().getWidth() - (siteTextWidth + x);
        drawBlueText(contentStream2, "www.sealmaker.example", x, 690f, 11f);


        // The annotation makes a clickable rectangle over the first blue text, pointing at the URI
        // in the web_home_page string. It is added to page two's annotation list, separately from
        // the content stream.
        PDAnnotationLink annot = new PDAnnotationLink();
        PDActionURI action = new PDActionURI();

        // passing a resource and then converted to string
        action.setURI(getString(R.string.web_home_page));
        annot.setAction(action);
        float linkFontSize = 11f;
        // Example: a string width of 15000 gives 15000 / 1000 × 11 = 165, so the rectangle spans x
        // 30 to 195 and y 690 to 701.
        float linkTextWidth = (regularFont.getStringWidth("www.sealmaker.example/en/seals") / 1000f) * linkFontSize;
        PDRectangle rect = new PDRectangle();
        rect.setLowerLeftX(30f);
        rect.setLowerLeftY(690f);
        rect.setUpperRightX(30f + linkTextWidth);
        rect.setUpperRightY(690f + linkFontSize);
        annot.setRectangle(rect);
        page2.getAnnotations().add(annot);

        // This stream must be closed before savePdf calls save.
        contentStream2.close();
    }

    /**
     * Draws all lines in one text object; each newLine moves down by the 14.5 leading. Example: y
     * 185 with three lines places them at 185, 170.5 and 156.
     */
    public void drawMultilineText(PDPageContentStream contentStream, String text, float y, float fontsize) throws IOException {
        String lines[] = text.split("\n");
        contentStream.beginText();
        contentStream.newLineAtOffset(30f, y);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(regularFont, fontsize);
        contentStream.setLeading(14.5f);
        for (String line : lines) {
            contentStream.showText(line);
            contentStream.newLine();
        }
        contentStream.endText();
    }

    /**
     * Each draw helper sets its own fill colour because the colour stays in the stream's graphics
     * state after endText; without this black reset, text after a blue call would stay blue.
     */
    public void drawText(PDPageContentStream contentStream, String text, float y, float fontsize) throws IOException {
        contentStream.beginText();
        contentStream.newLineAtOffset(30f, y);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(regularFont, fontsize);
        contentStream.showText(text);
        contentStream.endText();
    }

    public void drawBlueText(PDPageContentStream contentStream, String text, float x, float y, float fontsize) throws IOException {
        contentStream.beginText();
        contentStream.newLineAtOffset(x, y);
        // PDFBox's integer setNonStrokingColor takes 0 to 255 channels, so this is pure blue.
        contentStream.setNonStrokingColor(0, 0, 255);
        contentStream.setFont(regularFont, fontsize);
        contentStream.showText(text);
        contentStream.endText();
    }

    @Override
    public void onAttach(Context input) {
        super.onAttach(input);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Also called directly by the unit switch listener. It resets edit state, reapplies the unit,
     * reloads the saved dash number and reopens the diagram when the application asks for a
     * reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The watcher is removed so the setText below does not count as a three-character keypad
        // entry and commit.
        dashValueEdit.removeTextChangedListener(dashTextWatcher);
        prefs = getActivity().getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
        editMode = 0;
        dashValueEdit.setFocusable(false);
        applyDimensionUnit();

        // commit() writes this key synchronously, before loading starts.
        prefsEditor.putInt("selectedbutton", 3);
        prefsEditor.commit();
        savedDashValue = prefs.getString("my_dash_val", "210");
        dashValueEdit.setText(savedDashValue);
        loadCursor(savedDashValue);
        app = (MyApplication) getActivity().getApplicationContext();
        // performClick goes through the drawings handler, which adds the diagram only when it is
        // not already on top.
        if (app.isReloadRequired()) {
            drawingsButton.performClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher while paused keeps text changes from committing a value.
        dashValueEdit.removeTextChangedListener(dashTextWatcher);
    }


    /**
     * moveToFirst puts the cursor on its first row so LoadDimensionsTask can read it without
     * moving; on a null result it is skipped.
     */
    public void loadCursor(String dashNo) {
        queryCursor = dbHelper.queryAs4088E(dashNo);
        if (queryCursor != null) {
            queryCursor.moveToFirst();
        }
        cursor = queryCursor;
        updateResultsView();
    }

    public void updateResultsView() {

        // With a row found, the results show and the email button is enabled, and the cursor is
        // left open for LoadDimensionsTask to read and close. With no row, the empty layout shows,
        // the field turns red, email is disabled and the cursor is closed here.
        if (cursor.getCount() > 0) {
            resultsLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            emailButton
                    .setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.button_sendmail_blue));
            emailButton.setEnabled(true);
            wholeLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            dashValueEdit
                    .setBackgroundResource(R.drawable.editetxt_disabled);
            // Each task captures queryCursor when constructed, so a quick second loadCursor does
            // not change the cursor an earlier task reads; each task closes its own cursor.
            new LoadDimensionsTask().execute();
        } else {
            resultsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            dashValueEdit
                    .setBackgroundResource(R.drawable.editext_myred);
            wholeLayout.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            emailButton
                    .setImageDrawable(ContextCompat.getDrawable(getActivity(),
                            R.drawable.button_mail_disabled));
            emailButton.setEnabled(false);
            cursor.close();

        }
    }

    /**
     * Reads the current row's dimension columns off the main thread into the fragment's string
     * fields, then fills the EditTexts on the main thread.
     */
    class LoadDimensionsTask extends
            AsyncTask<Void, Void, Void> {
        final Cursor queryCursor = As4088Fragment.this.queryCursor; // this query's row; a later query does not swap it

        public LoadDimensionsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            int index = queryCursor
                    .getColumnIndex("B_Rod_Dia_Min");
            String rodMinValue = queryCursor.getString(index);

            // Values are formatted only when the rod minimum is neither empty nor the text "null";
            // otherwise every field keeps what an earlier load stored.
            if (!TextUtils.isEmpty(rodMinValue)
                    && !rodMinValue.equalsIgnoreCase("null")) {
                // "%.3f" uses the default locale, so the decimal separator follows the device
                // language. Example: a stored 12.7 becomes "12.700".
                rodMinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("B_Rod_Dia_Min"))));

                rodMaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("B_Rod_Dia_Max"))));

                glandBoreMinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("H_Gland_Bore_Dia_Min"))));

                glandBoreMaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("H_Gland_Bore_Dia_Max"))));

                grooveMinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("E_Groove_Dia_Min"))));

                grooveMaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("E_Groove_Dia_Max"))));

                sidewallMinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("T1_Gland_Sidewall_Dia_Min"))));

                sidewallMaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("T1_Gland_Sidewall_Dia_Max"))));

                g0MinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("G0_Groove_Width_Min"))));

                g0MaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("G0_Groove_Width_Max"))));

                g1MinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("G1_Groove_Width_Min"))));

                g1MaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("G1_Groove_Width_Max"))));

                radiusMinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("R_Corner_Radius_Min"))));

                radiusMaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("R_Corner_Radius_Max"))));

                radius1MinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("R1_Corner_Radius_Min"))));

                radius1MaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("R1_Corner_Radius_Max"))));

                reducedDepthMinText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("L_Reduced_Depth_Sidewall_Height_Min"))));

                reducedDepthMaxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("L_Reduced_Depth_Sidewall_Height_Max"))));

                runOutXxxText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("E_Maximum_Run_Out_XXX"))));

                runOutYyyText = String.format("%.3f", (queryCursor
                        .getFloat(queryCursor
                                .getColumnIndex("T1T2_Maximum_Run_Out_YYY"))));
            }
            // The cursor is closed here after reading; updateResultsView does not close it when it
            // had rows.
            queryCursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread and applies the same empty or "null" check as
            // doInBackground, this time to the formatted field.
            if (!TextUtils.isEmpty(rodMinText) && !rodMinText.equalsIgnoreCase("null")) {
                rodMinEdit.setText(rodMinText);
                rodMaxEdit.setText(rodMaxText);
                glandBoreMinEdit.setText(glandBoreMinText);
                glandBoreMaxEdit.setText(glandBoreMaxText);
                grooveMinEdit.setText(grooveMinText);
                grooveMaxEdit.setText(grooveMaxText);
                sidewallMinEdit.setText(sidewallMinText);
                sidewallMaxEdit.setText(sidewallMaxText);
                g0MinEdit.setText(g0MinText);
                g0MaxEdit.setText(g0MaxText);
                g1MinEdit.setText(g1MinText);
                g1MaxEdit.setText(g1MaxText);
                cornerRadiusMinEdit.setText(radiusMinText);
                cornerRadiusMaxEdit.setText(radiusMaxText);
                cornerRadius1MinEdit.setText(radius1MinText);
                cornerRadius1MaxEdit.setText(radius1MaxText);
                reducedDepthMinEdit.setText(reducedDepthMinText);
                reducedDepthMaxEdit.setText(reducedDepthMaxText);
                runOutXxxMaxEdit.setText(runOutXxxText);
                runOutYyyMaxEdit.setText(runOutYyyText);
            }
        }
    }
}
