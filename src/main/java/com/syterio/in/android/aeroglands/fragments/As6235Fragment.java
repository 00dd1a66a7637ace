/*
 * Shows the groove dimensions for one AS6235 dash number, for either the internal- or
 * external-pressure side and in metric or inch units, and can export the same data as a PDF that
 * is handed to a send intent. The dash number, side and unit are read from the "MyPref" shared
 * preferences in onCreateView and again in every onResume, written back when the user changes
 * them, and copied into static fields on AeroGlandsQueries before the query runs. loadDashData
 * runs the query. showDashData then either shows the data layout and starts LoadDataTask, which
 * formats the row in the background and fills the fields, or shows the empty layout. SendPdfTask
 * calls savePdf, which lays out one or two A4 pages with PDFBox from the same strings and shares
 * the file through a FileProvider URI. The dash field is typed with the activity's custom
 * keyboard, and editingState together with the text watcher decide when a typed value is
 * committed.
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

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.syterio.in.android.aeroglands.Utils.CustomTypefaceSpan;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.data.AeroGlandsQueries;
import com.syterio.in.android.aeroglands.data.SelectedDash;
import com.syterio.in.android.aeroglands.table.Alignment;
import com.syterio.in.android.aeroglands.table.VerticalAlignment;
import com.syterio.in.android.aeroglands.table.SimpleTable;
import com.syterio.in.android.aeroglands.table.Cell;
import com.syterio.in.android.aeroglands.table.Row;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * LoadDataTask writes the formatted value strings below from a background thread, and
 * onPostExecute copies them into the EditTexts on the main thread. buildTable reads the same
 * strings when a PDF is built, so they hold whatever the last finished load produced.
 */
public class As6235Fragment extends Fragment {

    /*query*/
    private MyApplication appInstance;
    /**
     * Created once per view in onCreateView. loadDashData asks it for the row of the current dash
     * number.
     */
    AeroGlandsQueries dashDatabase;
    /**
     * Holds the latest cursor from queryAs6235. LoadDataTask captures it when it is constructed,
     * and either that task or showDashData closes it.
     */
    public Cursor queryCursor;
    /**
     * Holds the same cursor as queryCursor. showDashData reads it to choose between the data
     * layout and the empty layout.
     */
    Cursor activeCursor;
    /**
     * Dash number as read from preferences under "my_dash_val", or "120" when the key is absent.
     */
    String dashValue;

    /**
     * Localized internal or external pressure title. It appears in the PDF file name, in the PDF
     * title line and in the intent subject, so it must be set before savePdf runs.
     */
    String pressureTitle;
    /**
     * Localized unit name set by refreshUnitLabels and used in the PDF title line and the mail
     * subject.
     */
    String unitName;
    /**
     * Either "mm" or "in", appended to the dash number in the PDF file name; for example, dash 120
     * in metric ends the name with "dashNo120mm.pdf".
     */
    String unitSymbol;

    /*pdf variables*/
    private static final String STANDARD = "AS6235";
    String pdfFileName;
    AssetManager assets;
    /**
     * Loaded into each new PDDocument by writePdfContent, so the fonts belong to that document and
     * are replaced on each export. drawText, drawLink, drawMultilineText and all table cells use
     * regularFont.
     */
    PDFont regularFont;
    PDFont boldFont;
    /**
     * The internal or external drawing chosen in writePdfContent. Its bitmap is taken by a cast,
     * so both resources must be bitmap drawables.
     */
    Drawable illustrationDrawable;
    /**
     * Left-column labels of the two break-edge rows in the PDF table, picked by unit in
     * buildTable.
     */
    String breakEdge1Label;
    String breakEdge2Label;

    private DashboardActivity dashboardActivity;

    /*layout variables*/
    TextView grooveTitle;
    TextView diameterSymbolText;
    TextView breakEdge2Title;
    TextView break1Title;

    /*values showing variables*/
    String grooveOuterMinText, grooveOuterMaxText, grooveWidthMinText, grooveWidthMaxText, grooveDepthMinText, grooveDepthMaxText, cornerRadiusMinText, cornerRadiusMaxText;
    String break1Min, break1Max, break2Min, break2Max;
    String breakEdge1Raw, breakEdge2Raw;
    /**
     * Break-edge strings from a resource array. Indexes 0 to 3 serve inch and 4 to 7 serve metric,
     * so the array needs at least eight entries.
     */
    String[] breakEdgeValues;

    /*radio button variables*/
    int radioSelection = 0;
    /**
     * Internal pressure is selection 0. Any other selection value, including the -1 default when
     * nothing is saved, is treated as external.
     */
    RadioButton intPressureRadio;
    RadioButton extPressureRadio;

    /*shared preference variable*/
    private SharedPreferences preferences;
    /**
     * Shared editor. Each write in this class is followed by commit, which writes synchronously.
     */
    SharedPreferences.Editor preferencesEditor;

    /*layout items*/
    LinearLayout wholeLayout;
    RelativeLayout dataLayout, emptyLayout;
    ImageView drawingsButton;
    ImageView emailButton;
    TextView bannerText;
    SwitchCompat unitSwitch;
    private TextView inchLabel, metricLabel;

    EditText dashValueInput;
    EditText grooveOuterMinInput;
    EditText grooveOuterMaxInput;
    EditText grooveWidthMinInput;
    EditText grooveWidthMaxInput;
    EditText grooveDepthMinInput;
    EditText grooveDepthMaxInput;
    EditText cornerRadiusMinInput;
    EditText cornerRadiusMaxInput;
    EditText break1MinInput;
    EditText break1MaxInput;
    EditText break2MinInput;
    EditText break2MaxInput;

    /*dimension variable*/
    private int dimensionUnit;

    /**
     * Set to 0 when the dash field is idle and 1 while it is being typed into. The key handler,
     * the watcher, a tap on the top layout, resetDashValue and onResume set it back to 0.
     */
    int editingState;
    TextWatcher dashTextWatcher;
    RelativeLayout topLayout;

    /**
     * Static, so all instances of this fragment share it. A touch on the unit switch sets it, and
     * the checked-change listener that follows clears it.
     */
    static Boolean userTouched = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.as6235_layout, container, false);

        // Cast to DashboardActivity because its keyboardHelper and keyboardLayout drive the custom
        // dash keyboard; attaching this fragment to another activity type fails here.
        dashboardActivity = (DashboardActivity) getActivity();

        //assigning id
        emptyLayout = view.findViewById(R.id.relativeLayout2);
        topLayout = view.findViewById(R.id.toplayout);
        dashValueInput = view.findViewById(R.id.dashvalue);
        grooveOuterMinInput = view.findViewById(R.id.grooveoutermin);
        grooveOuterMaxInput = view.findViewById(R.id.grooveoutermax);
        grooveWidthMinInput = view.findViewById(R.id.groovewidthmin);
        grooveWidthMaxInput = view.findViewById(R.id.groovewidthmax);
        grooveDepthMinInput = view.findViewById(R.id.groovedepthmin);
        grooveDepthMaxInput = view.findViewById(R.id.groovedepthmax);
        cornerRadiusMinInput = view.findViewById(R.id.cornerradiusmin);
        cornerRadiusMaxInput = view.findViewById(R.id.cornerradiusmax);
        break1MinInput = view.findViewById(R.id.break1min);
        break1MaxInput = view.findViewById(R.id.break1max);
        break2MinInput = view.findViewById(R.id.break2min);
        break2MaxInput = view.findViewById(R.id.break2max);
        intPressureRadio = view.findViewById(R.id.radio5);
        extPressureRadio = view.findViewById(R.id.radio6);
        wholeLayout = view.findViewById(R.id.whole);
        bannerText = view.findViewById(R.id.bannertextview);
        dataLayout = view.findViewById(R.id.relativeLayout1);
        drawingsButton = view.findViewById(R.id.drawings);
        emailButton = view.findViewById(R.id.sendemail);
        grooveTitle = view.findViewById(R.id.groovetitle);
        diameterSymbolText = view.findViewById(R.id.grooverep);
        break1Title = view.findViewById(R.id.break1title);
        breakEdge2Title = view.findViewById(R.id.break2title);

        // The same "MyPref" file holds the dash value, the side and the unit, and onResume reads
        // it again.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        /*database instantiation*/
        dashDatabase = new AeroGlandsQueries(getActivity());

        breakEdgeValues = getResources().getStringArray(R.array.breakedge_6235values);

        /*dimension selection*/
        unitSwitch = view.findViewById(R.id.switchId);
        inchLabel = view.findViewById(R.id.inchTitle);
        metricLabel = view.findViewById(R.id.metricTitle);

        // The asset manager is kept for the font loads in writePdfContent.
        assets = getActivity().getAssets();

        /*txt titles set*/
        Typeface libreFranklinBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/libre_franklin_bold.ttf");

        dashValueInput.setTypeface(libreFranklinBold);

        /*default value setting*/
        dashValue = preferences.getString("my_dash_val", "120");


        // When no key is saved the value is -1, which takes the else branch, so a first start
        // shows the external-pressure side.
        radioSelection = preferences.getInt("myRadioIdAS6235", -1);
        if (radioSelection == 0) {
            pressureTitle = getResources().getString(R.string.intpressuretitle);
            grooveTitle.setText(getResources().getString(R.string.grooveouterA));
            diameterSymbolText.setText(getResources().getString(R.string.boresymb));
            intPressureRadio.setChecked(true);
            intPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            extPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            // This is set before the first query, which runs at the loadDashData call further
            // down.
            AeroGlandsQueries.as6235Type = "Int_Pressure";
        } else {
            pressureTitle = getResources().getString(R.string.extpressuretitle);
            grooveTitle.setText(getResources().getString(R.string.grooveinnerA));
            diameterSymbolText.setText(getResources().getString(R.string.rodsymb));
            extPressureRadio.setChecked(true);
            intPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            extPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            AeroGlandsQueries.as6235Type = "Ext_Pressure";
        }

        /*set dimension unit*/
        refreshUnitLabels();

        // Stores the value read above, including -1, so getRadioSelection and the drawings button
        // agree with the saved choice.
        setRadioSelection(radioSelection);

        // setting the dashvalue through the selected dash class.
        SelectedDash.setSelectedDash(dashValue);
        // The field shows the value that SelectedDash returns, not dashValue directly.
        dashValueInput.setText(SelectedDash.getSelectedDash());

        editingState = 0;

        // The system soft keyboard is kept from appearing on focus, and the input type is set to
        // TYPE_NULL below, so text reaches the field through the activity's custom keyboard.
        dashValueInput.setShowSoftInputOnFocus(false);

        // A first click on an idle field clears it, attaches the watcher, highlights and focuses
        // it, and brings up the custom keyboard before marking editing.
        dashValueInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without this guard, a second click while editing would clear the text again and
                // attach the watcher a second time.
                if (editingState != 0)
                    return;

                //Empty the text field
                dashValueInput.setText("");

                // Adds a text watcher on the dash edit text box.
                dashValueInput.addTextChangedListener(dashTextWatcher);
                // The watcher is attached after the field is cleared, so the clearing does not
                // count toward the three-character commit.
                dashValueInput.setBackgroundResource(R.drawable.edittext_select);

                dashValueInput.setSelection(0); //cursor position will be set at position 0
                dashValueInput.setFocusable(true);
                dashValueInput.setFocusableInTouchMode(true);
                dashValueInput.requestFocus();
                dashValueInput.setInputType(InputType.TYPE_NULL);
                dashboardActivity.keyboardHelper.show(dashValueInput);
                dashboardActivity.keyboardLayout.setVisibility(View.VISIBLE);

                editingState = 1;

            }
        });


        // Key code 999 commits the dash value
        dashValueInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == 999) {

                    editingState = 0;

                    commitDashValue();
                }
                // Returns false for all keys, including 999, so the event is never consumed here.
                return false;
            }
        });

        // Loads the saved dash before any listener is attached. onResume loads it again each time
        // the fragment resumes.
        loadDashData(SelectedDash.getSelectedDash());

        unitSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                // Returning false leaves the touch to the switch, so the switch still toggles and
                // fires the checked-change listener while the flag is set.
                return false;
            }
        });

        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // userTouched separates a real tap from the setChecked calls in refreshUnitLabels.
                // Those calls also fire this listener, but the flag is false then, so preferences
                // are not rewritten and onResume is not re-entered. The flag is cleared before the work
                // so that each tap is handled once.
                if (userTouched) {
                    userTouched = false;
                    if (isChecked) {
                        // If isChecked is true, set the unit to Inch
                        preferencesEditor.putInt("DIMENSION_UNIT", 1);
                        preferencesEditor.commit();
                        AeroGlandsQueries.unitSystem = "inch";
                        inchLabel.setTextColor(getResources().getColor(R.color.white));
                        metricLabel.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        // If isChecked is false, set the unit to Metric
                        preferencesEditor.putInt("DIMENSION_UNIT", 0);
                        preferencesEditor.commit();
                        AeroGlandsQueries.unitSystem = "metric";
                        inchLabel.setTextColor(getResources().getColor(R.color.black));
                        metricLabel.setTextColor(getResources().getColor(R.color.white));
                    }

                    // onResume re-reads DIMENSION_UNIT and reloads the dash, so the shown values follow
                    // the new unit.
                    onResume();

                }
            }
        });


        // Both pressure listeners follow the same order: store and persist the selection, recolour
        // the radios, reapply the dash text, set the titles, switch the shared type and reload.
        View.OnClickListener intPressureListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioSelection(0);
                pressureTitle = getResources().getString(R.string.intpressuretitle);
                preferencesEditor.putInt("myRadioIdAS6235", getRadioSelection());
                preferencesEditor.commit();
                intPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                extPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
                // Rereads the dash from the field. A value that was typed but not committed is
                // therefore loaded for the new side without being saved to preferences.
                SelectedDash.setSelectedDash(dashValueInput.getText().toString());
                dashValueInput.setText(SelectedDash.getSelectedDash());
                grooveTitle.setText(getResources().getString(R.string.grooveouterA));
                diameterSymbolText.setText(getResources().getString(R.string.boresymb));
                // as6235Type is a static shared with the queries class. It has to be set before
                // loadDashData so that the query uses the new side.
                AeroGlandsQueries.as6235Type = "Int_Pressure";
                loadDashData(SelectedDash.getSelectedDash());
            }
        };

        // This mirrors the internal listener with selection 1, the external title, the
        // inner-groove label and the rod symbol.
        View.OnClickListener extPressureListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioSelection(1);
                pressureTitle = getResources().getString(R.string.extpressuretitle);
                preferencesEditor.putInt("myRadioIdAS6235", getRadioSelection());
                preferencesEditor.commit();
                intPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
                extPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                SelectedDash.setSelectedDash(dashValueInput.getText().toString());
                dashValueInput.setText(SelectedDash.getSelectedDash());
                grooveTitle.setText(getResources().getString(R.string.grooveinnerA));
                diameterSymbolText.setText(getResources().getString(R.string.rodsymb));
                AeroGlandsQueries.as6235Type = "Ext_Pressure";
                loadDashData(SelectedDash.getSelectedDash());
            }
        };

        intPressureRadio.setOnClickListener(intPressureListener);
        extPressureRadio.setOnClickListener(extPressureListener);


        // Creates a text watcher on the Dash text which commits the value
        // once three characters have been entered
        dashTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked. The third character commits the value: typing 1, 2,
                // 0 commits "120" as soon as the 0 arrives. Shorter input waits for key 999 or a
                // tap on the top layout.
                if (s.length() == 3) {
                    editingState = 0;
                    dashboardActivity.keyboardLayout.setVisibility(View.GONE);
                    // If the third character arrives while the custom keyboard is not showing,
                    // editing ends and the keyboard is hidden, but nothing is committed.
                    if (dashboardActivity.keyboardHelper.isShowing()) {
                        commitDashValue();
                    }
                    dashboardActivity.keyboardHelper.hide();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };


        /*button click listener*/
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On older versions without permission, this only starts the request;
                // onRequestPermissionsResult then starts the task.
                if (!hasStoragePermission()) {
                    return;
                }
                // A new task is started for each tap.
                new SendPdfTask().execute();
            }
        });

        drawingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment viewFragment = fm.findFragmentById(R.id.fragment_standards);

                Fragment fragment = null;
                // Uses the class-wide rule: 0 opens the internal diagram and any other value opens
                // the external one.
                if (radioSelection == 0) {

                    // Returns when the matching diagram is already the fragment in the container,
                    // so repeated taps do not stack copies.
                    if (viewFragment instanceof As6235IntDiagramFragment)
                        return;
                    fragment = new As6235IntDiagramFragment();

                } else {
                    if (viewFragment instanceof As6235ExtDiagramFragment)
                        return;
                    fragment = new As6235ExtDiagramFragment();
                }

                FragmentTransaction transaction = fm.beginTransaction();
                // add places the diagram over this fragment in the same container instead of
                // replacing it.
                transaction.add(R.id.fragment_standards, fragment);
                transaction.commit();
            }
        });


        // Creates a click listener on the empty layout on top of the screen.
        // When the user tries to edit another field without commiting the current
        // dash value, this logic forces the dash value to be committed to its final
        // value and closes the keyboard.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit state is reset even when the keyboard is hidden. The commit itself
                // happens only while the keyboard is showing.
                editingState = 0;
                if (dashboardActivity.keyboardHelper != null && dashboardActivity.keyboardHelper.isShowing()) {
                    commitDashValue();
                }
            }
        });


        return view;
    }


    /**
     * Reads DIMENSION_UNIT and applies it to the switch, the shared unitSystem, the label colours,
     * unitSymbol, unitName and the break-edge titles; any non-zero value is treated as inch. It
     * must run before loadDashData, because LoadDataTask and buildTable pick break-edge values by
     * dimensionUnit.
     */
    private void refreshUnitLabels() {
        dimensionUnit = preferences.getInt("DIMENSION_UNIT", 0); // Inch is 1, Metric is 0
        if (dimensionUnit == 0) // Set metric unit
        {
            unitSwitch.setChecked(false);
            AeroGlandsQueries.unitSystem = "metric";
            inchLabel.setTextColor(getResources().getColor(R.color.black));
            metricLabel.setTextColor(getResources().getColor(R.color.white));
            unitSymbol = "mm";
            unitName = getResources().getString(R.string.metric);
            break1Title.setText(getResources().getString(R.string.breakedge6235metric1));
            breakEdge2Title.setText(getResources().getString(R.string.breakedge6235metric2));
        } else // Set imperial unit
        {
            unitSwitch.setChecked(true);
            AeroGlandsQueries.unitSystem = "inch";
            inchLabel.setTextColor(getResources().getColor(R.color.white));
            metricLabel.setTextColor(getResources().getColor(R.color.black));
            unitSymbol = "in";
            unitName = getResources().getString(R.string.inch);
            break1Title.setText(getResources().getString(R.string.breakedge6235inch1));
            breakEdge2Title.setText(getResources().getString(R.string.breakedge6235inch2));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is detached on pause, so text set while the fragment is not in front does
        // not trigger a commit.
        dashValueInput.removeTextChangedListener(dashTextWatcher);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the code that hasStoragePermission requests with. The task starts only when
        // exactly one result came back granted.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                new SendPdfTask().execute();
            } else {
                // Permission denied
                Toast.makeText(getActivity(), "You must give permissions to send e-mail.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Storage permission is only requested below Android 11
    public boolean hasStoragePermission() {
        // From API level 30 the PDF is written to app-private storage, which needs no permission,
        // so the check returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1 is matched in onRequestPermissionsResult. A grant there starts the same task this click would
        // have started.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /**
     * Rebuilds the screen state from preferences. It detaches the watcher, hides the keyboard,
     * reapplies the unit and side, and reloads the saved dash. The unit switch listener also calls
     * it directly so the values redraw in the new unit.
     */
    @Override
    public void onResume() {
        super.onResume();
        dashValueInput.removeTextChangedListener(dashTextWatcher);
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
        editingState = 0;

        // Focusability is given back only by the next click on the field.
        dashValueInput.setFocusable(false);

        // The preferences are fetched again on each resume. Writes still go through the editor
        // created in onCreateView.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        refreshUnitLabels();

        // "selectedbutton" is written on every pass through onResume and is not read in this class.
        preferencesEditor.putInt("selectedbutton", 2);
        preferencesEditor.commit();

        // Uses the same rule as onCreateView: 0 is internal, and anything else, including the
        // missing-key -1, is external.
        radioSelection = preferences.getInt("myRadioIdAS6235", -1);
        if (radioSelection == 0) {
            intPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            extPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            AeroGlandsQueries.as6235Type = "Int_Pressure";
        } else {
            intPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            extPressureRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            AeroGlandsQueries.as6235Type = "Ext_Pressure";
        }

        // The saved value is loaded rather than SelectedDash, so a dash that was typed but never
        // committed is dropped on resume.
        dashValue = preferences.getString("my_dash_val", "120");

        dashValueInput.setText(dashValue);
        loadDashData(dashValue);

        appInstance = (MyApplication) getActivity().getApplicationContext();

        // When the application asks for a reload, the drawings button is clicked in code. This
        // opens the diagram for the current side unless it is already shown.
        if (appInstance.isReloadRequired()) {
            drawingsButton.performClick();
        }
    }

    /**
     * Builds the PDF in doInBackground and sends it in onPostExecute. The result passes through
     * the static AsNo4716Fragment.pdfFile, which is null when saving failed.
     */
    class SendPdfTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle));
            SpannableString loadingMessage = new SpannableString(getResources().getString(R.string.Loading));
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/librefranklin_regular.ttf");
            loadingMessage.setSpan(new RelativeSizeSpan(1f), 0, loadingMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            loadingMessage.setSpan(new CustomTypefaceSpan("", font), 0, loadingMessage.length(), 0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(loadingMessage);
            // The dialog cannot be cancelled, so the spinner stays until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // savePdf reads the dash field text and the resources from this background thread.
            savePdf();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (AsNo4716Fragment.pdfFile == null) {
                Toast.makeText(getActivity(), R.string.pdf_not_saved, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            // For example, the subject reads the app name, then " AS6235 ", the pressure title, "
            // Dash No. 120 " and the unit name.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + STANDARD + " " + pressureTitle
                    + " Dash No. " + dashValueInput.getText().toString() + " " + unitName);

            // Lets the receiving app read the content URI added below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri;
            // Both branches build the same FileProvider URI and differ only in what else is set on
            // the intent. The authority has to match a FileProvider declared for the app, or
            // getUriForFile throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                uri = FileProvider.getUriForFile(requireContext(), "com.syterio.in.android.aeroglands.provider", AsNo4716Fragment.pdfFile);
            } else {
                // setDataAndType replaces the type set above with the same PDF type and adds a
                // mailto: data URI.
                intent.setDataAndType(Uri.parse("mailto:"), "application/pdf");
                uri = FileProvider.getUriForFile(requireContext(), "com.syterio.in.android.aeroglands.provider", AsNo4716Fragment.pdfFile);
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        }
    }

    /**
     * Writes the export to MyFileStorage under the base directory and records the file in
     * AsNo4716Fragment.pdfFile. A failure to open or write the file leaves that field null.
     */
    public void savePdf() {
        // With dash 120 in metric this gives "AS6235-" plus the pressure title plus
        // "-dashNo120mm.pdf". The field text is read as it stands at save time.
        pdfFileName = STANDARD + "-" + pressureTitle + "-dashNo" + dashValueInput.getText().toString() + unitSymbol + ".pdf";

        // From Android 11 on, the file goes in app-private storage and is shared through
        // FileProvider. Below that, it goes in external storage, which needs the storage permission
        // checked before the task starts, and is shared through FileProvider as well.
        String baseDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? requireActivity().getFilesDir().toString() : Environment.getExternalStorageDirectory().toString();
        // On API level 30 and up the base is the app's files directory; below that it is the
        // external storage root.
        File dir = new File(baseDir + "/MyFileStorage");
        // The result of mkdir is not checked. If the directory still does not exist, the stream
        // below fails and pdfFile is cleared.
        dir.mkdir();

        // Set before the stream opens, so each later failure can clear it.
        AsNo4716Fragment.pdfFile = new File(dir, pdfFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(AsNo4716Fragment.pdfFile);
        } catch (FileNotFoundException e) {
            AsNo4716Fragment.pdfFile = null;
            return;
        }

        // The first page is A4. writePdfContent adds a second one for the internal layout.
        PDDocument pdfDocument = new PDDocument();
        PDPage page = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(page);

        try {
            PDPageContentStream contentStream = new PDPageContentStream(pdfDocument, page);
            // The content stream must be closed before save. writePdfContent closes the second
            // page's stream itself.
            writePdfContent(contentStream, pdfDocument, page);
            contentStream.close();
            pdfDocument.save(fos);
        } catch (IOException e) {
            // An IOException from layout or save clears pdfFile, so onPostExecute reports that
            // nothing was saved.
            AsNo4716Fragment.pdfFile = null;
        } finally {
            try {
                pdfDocument.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }

        // The output stream is closed only after the document has been closed.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Lays out the page from the top down, in PDF points with the origin at the bottom left. The
     * order is the logo, the first title, the side drawing, the information text (internal only),
     * the title line, the table, two text blocks and the title6 lines, then the links. The
     * internal side continues on a second page; the external side fits on one page.
     */
    public void writePdfContent(PDPageContentStream contentStream, PDDocument pdfDocument, PDPage page) throws IOException {

        String currentLanguage= Locale.getDefault().getLanguage();
        // Only English uses the Libre Franklin pair. Other languages load the same arial_uni font
        // as both regular and bold.
        if (currentLanguage.contentEquals("en"))
        {
            regularFont= PDType0Font.load(pdfDocument, assets.open("fonts/librefranklin_regular.ttf"));
            boldFont= PDType0Font.load(pdfDocument, assets.open("fonts/libre_franklin_bold.ttf"));
        }
        else
        {
            regularFont= PDType0Font.load(pdfDocument, assets.open("fonts/arial_uni.ttf"));
            boldFont= PDType0Font.load(pdfDocument, assets.open("fonts/arial_uni.ttf"));
        }

        /*logo set*/
        Bitmap bitmap = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable._ic_contact_logo)).getBitmap();
        PDImageXObject imageXObject = LosslessFactory.createFromImage(pdfDocument, bitmap);
        // A4 is about 595 points wide, so a logo 100 wide at x 248 is close to centred: (595 -
        // 100) / 2 is about 248.
        contentStream.drawImage(imageXObject, 248, 755, 100, 51);

        /*title 1*/
        String title1 = getResources().getString(R.string.title1);
        contentStream.beginText();
        contentStream.newLineAtOffset(30, 720);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(boldFont, 13);
        contentStream.showText(title1);
        contentStream.endText();

        /*image set*/
        if (getRadioSelection() == 0) {
            illustrationDrawable = getResources().getDrawable(R.drawable.pdf_illustration_internal);
        } else {
            illustrationDrawable = getResources().getDrawable(R.drawable.pdf_illustration_external);
        }
        Bitmap illustrationBitmap = ((BitmapDrawable) illustrationDrawable).getBitmap();
        PDImageXObject illustrationImageXObject = LosslessFactory.createFromImage(pdfDocument, illustrationBitmap);
        float illustrationHeight, illustrationWidth, positionX, positionY;


        // The internal drawing spans y 550 to 700 and x 30 to 525. The external drawing spans y
        // 475 to 715 and x 30 to 360. Both stay below the title at 720.
        if (getRadioSelection() == 0) {
            illustrationHeight = 150;
            illustrationWidth = 495;
            positionX = 30;
            positionY = 550;
        } else {
            illustrationHeight = 240;
            illustrationWidth = 330;
            positionX = 30;
            positionY = 475;
        }


        contentStream.drawImage(illustrationImageXObject, positionX, positionY, illustrationWidth, illustrationHeight);

        // Only the internal layout has the information block. It starts at y 510, below the
        // drawing's lower edge at 550.
        if (getRadioSelection() == 0)
        {
            /*informationtext*/
            String informationText = getResources().getString(R.string.informationtxt);
            drawMultilineText(contentStream, informationText, 510, 10.5f, 16);
        }

        String title2 = getResources().getString(R.string.title2);
        String title7 = getResources().getString(R.string.title7);
        String title8 = getResources().getString(R.string.title8);
        String title9 = getResources().getString(R.string.title9);
        // The title line sits 30 points above the table start chosen below: 370 over 340, 390 over
        // 360, and 460 over 440. These two values have to change together.
        float yPositionTitle = getRadioSelection() == 0 ? (currentLanguage.contentEquals("en")? 370:390) : 460;
        drawText(contentStream, title2 + " " + dashValueInput.getText().toString() + ", " + title7 + " " + STANDARD + ", " + title8 + " " + pressureTitle + ", " + title9 + " " + unitName, yPositionTitle, 11);

        /*Table Entry*/
        float margin = 30f, leftMargin = 30f;
        // The A4 height is about 842, so this is about 782, the table's start on a continued page.
        // tableWidth comes to about 595 - 60 = 535.
        float yStartNewPage = page.getMediaBox().getHeight() - 2 * margin;
        float tableWidth = page.getMediaBox().getWidth() - 2 * margin;
        float yStartAvailable = getRadioSelection() == 0 ? (currentLanguage.contentEquals("en")? 340:360) : 440;
        float bottomMargin = 70;
        // buildTable builds the table and draws it into the page; regularFont must already be
        // loaded at that point.
        final SimpleTable table = new SimpleTable(yStartAvailable, yStartNewPage, bottomMargin, tableWidth, leftMargin, pdfDocument, page, true, true);
        buildTable(table);

        // The next text follows the table's drawn height. For example, with a start of 340 and a
        // height of 175, title3 lands at 130 and title5 at 100.
        float yPositionTitle3 = yStartAvailable-table.getHeight() - 35;

        String title3 = getResources().getString(R.string.title3);
        drawText(contentStream, title3, yPositionTitle3, 11);

        String title5 = getResources().getString(R.string.title5);
        // title5 starts 30 points below title3 and uses 14.5-point leading.
        float yPositionTitle5 = yPositionTitle3 - 30;

        drawMultilineText(contentStream, title5, yPositionTitle5, 11, 14.5f);

        // For languages other than English, the title6 lines start 15 points higher.
        float yPositionTitle6 = currentLanguage.contentEquals("en") ? yPositionTitle5: (yPositionTitle5+15);
        if (getRadioSelection() == 0) {
            // The internal layout always adds a second page for the links. title6 lines that do
            // not fit above y 50 on the first page continue on it.
            PDPage newPage = new PDPage(PDRectangle.A4);
            pdfDocument.addPage(newPage);
            PDPageContentStream newContentStream = new PDPageContentStream(pdfDocument, newPage);
            drawTitleLines(contentStream, newContentStream, yPositionTitle6);

            drawLink(newContentStream, "www.sealmaker.example/en/seals", 30, 700, 11);
            // The value from getStringWidth is scaled by 11/1000 to match the font size of 11; for example,
            // 1800 becomes 19.8. The second link's x is the edge value minus that width minus 30,
            // so the text ends 30 short of the edge.
            float rightLinkWidth = (regularFont.getStringWidth("www.sealmaker.example") / 1000f) * 11;
            drawLink(newContentStream, "www.sealmaker.example", newPage.getMediaBox().getWidth() - (rightLinkWidth + 30), 700, 11);

            // Only the left link text gets a clickable annotation, and its URI comes from a string
            // resource rather than from the drawn text. The rectangle spans the measured text
            // width from x 30 and rises 11 points, the font size, from the baseline.
            PDAnnotationLink link = new PDAnnotationLink();
            PDActionURI uri = new PDActionURI();
            uri.setURI(getString(R.string.web_home_page));
            link.setAction(uri);

            float textWidth = (regularFont.getStringWidth("www.sealmaker.example/en/seals") / 1000f) * 11;

            PDRectangle rect = new PDRectangle();
            rect.setLowerLeftX(30);
            rect.setLowerLeftY(700);
            rect.setUpperRightX(30 + textWidth);
            rect.setUpperRightY(700 + 11);

            link.setRectangle(rect);
            newPage.getAnnotations().add(link);
            // This stream is closed here; savePdf closes the first page's stream.
            newContentStream.close();
        } else {

            // With a null second stream, every title6 line must land above y 50, because lines
            // below that limit are sent to the second stream.
            drawTitleLines(contentStream, null, yPositionTitle6);
            // On a single page the links sit at y 50, the same limit the title6 lines must stay
            // above.
            drawLink(contentStream, "www.sealmaker.example/en/seals", 30, 50, 11);
            float rightLinkWidth = (regularFont.getStringWidth("www.sealmaker.example")/1000f) * 11;
            drawLink(contentStream, "www.sealmaker.example",page.getMediaBox().getWidth() - (rightLinkWidth + 30),50, 11);

            PDAnnotationLink link = new PDAnnotationLink();
            PDActionURI uri = new PDActionURI();
            uri.setURI(getString(R.string.web_home_page));
            link.setAction(uri);

            float textWidth = (regularFont.getStringWidth("www.sealmaker.example/en/seals") / 1000f) * 11;

            PDRectangle rect = new PDRectangle();
            rect.setLowerLeftX(30);
            rect.setLowerLeftY(50);
            rect.setUpperRightX(30 + textWidth);
            rect.setUpperRightY(50 + 11);

            link.setRectangle(rect);
            page.getAnnotations().add(link);
        }

    }

    /**
     * Draws title6 line by line at 8 points, 13 points apart, starting 30 below yStart. From the
     * first line that would fall at or below 50, that line and all later lines go to
     * contentStream2, starting at y 790. For example, with yStart 100 the first line lands at 57,
     * the second would land at 44 and so goes to page two at 790, and the third goes to 777.
     */
    private void drawTitleLines(PDPageContentStream contentStream, PDPageContentStream contentStream2, float yStart) throws IOException {
        float leftMargin = 30;
        float lineHeight = 13;
        float startY = yStart - 30;
        float y = startY;
        int pageNumber = 1;

        String title6 = getResources().getString(R.string.title6);
        // Lines are split on the newline characters in the resource text.
        String[] lines = title6.split("\n");

        for (String line : lines) {
            y -= lineHeight;

            if (pageNumber == 1) {
                // The test is strict, so a line exactly at 50 also moves to the second page.
                if (y > 50) {
                    drawText(contentStream, line, y, 8);
                } else {
                    // Reset y for new page and switch to new content stream
                    pageNumber = 2;
                    // 790 puts the first moved line about 52 points below the top edge of an A4
                    // page.
                    y = 790;
                    drawText(contentStream2, line, y, 8);
                }
            } else {
                drawText(contentStream2, line, y, 8);
            }
        }
    }

    /**
     * Writes one text object starting at x 30. Each split line is shown, then newLine moves down
     * by the leading; with leading 14.5, the third line sits 29 points below the first.
     */
    private void drawMultilineText(PDPageContentStream contentStream, String text, float yPosition, float size, float leading) throws IOException {
        float margin = 30;
        contentStream.beginText();
        contentStream.newLineAtOffset(margin, yPosition);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(regularFont, size);
        // leading is set on the stream before any line is written, and it is the only spacing
        // input between lines.
        contentStream.setLeading(leading);
        // An empty string still produces one empty line.
        String[] lines = text.split("\n");
        for (String line : lines) {
            contentStream.showText(line);
            contentStream.newLine();
        }
        contentStream.endText();
    }

    /**
     * Draws a single line in black at x 30 with regularFont. No wrapping is done, so the caller
     * must keep the text to one line's width.
     */
    public void drawText(PDPageContentStream contentStream, String text, float yPosition, float fontSize) throws IOException {
        float margin = 30;
        contentStream.beginText();
        contentStream.newLineAtOffset(margin, yPosition);
        contentStream.setNonStrokingColor(0, 0, 0);
        contentStream.setFont(regularFont, fontSize);
        contentStream.showText(text);
        contentStream.endText();
    }

    /**
     * Works like drawText but takes the x position from the caller and fills in blue. The drawn
     * text alone is not clickable.
     */
    public void drawLink(PDPageContentStream contentStream, String text, float xPosition, float yPosition, float fontSize) throws IOException {
        contentStream.beginText();
        contentStream.newLineAtOffset(xPosition, yPosition);
        contentStream.setNonStrokingColor(0, 0, 255);
        contentStream.setFont(regularFont, fontSize);
        contentStream.showText(text);
        contentStream.endText();
    }


    /**
     * Adds one cell with the table's common style: black, 11 points, regularFont and bottom
     * alignment.
     */
    public void addTableCell(Row<PDPage> row, Cell<PDPage> tableCell, float width, String text, Alignment alignment) {
        Cell<PDPage> cell = row.addCell(width, text);
        cell.setTextColor(Color.BLACK);
        cell.setFontSize(11);
        cell.setFont(regularFont);
        cell.setAlignment(alignment);
        cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
    }


    /**
     * Fills seven rows of 25 points each: a header with a description, a blank symbol column, min
     * and max, then groove diameter, width, depth, corner radius and the two break edges. The cell
     * widths in each row add up to 30 + 10 + 30 + 30 = 100. The values are the strings
     * LoadDataTask last set, so a load must finish before an export.
     */
    public void buildTable(SimpleTable table) {
        String grooveDiameterLabel, grooveWidthLabel, grooveDepthLabel;
        String cornerRadiusLabel = getResources().getString(R.string.cornerradiusA);
        // The bore or rod wording follows the stored side, the same as the screen titles.
        if (radioSelection == 0) {
            grooveDiameterLabel = getResources().getString(R.string.grooveouterA);

        } else
        {
            grooveDiameterLabel = getResources().getString(R.string.grooveinnerA);

        }
        grooveWidthLabel = getResources().getString(R.string.groovewidthA);
        grooveDepthLabel = getResources().getString(R.string.groovedepthA);

        // The first break-edge label uses the pdf variant of the title; the second reuses the
        // screen text.
        if(dimensionUnit == 0)
        {
            breakEdge1Label = getResources().getString(R.string.breakedge6235metric1pdf);
            breakEdge2Label = getResources().getString(R.string.breakedge6235metric2);
        }
        else
        {
            breakEdge1Label = getResources().getString(R.string.breakedge6235inch1pdf);
            breakEdge2Label = getResources().getString(R.string.breakedge6235inch2);
        }

        // The header row is styled inline; the later rows get the same style through addTableCell.
        Row<PDPage> row1 = table.createRow(25f);
        Cell<PDPage> tableCell = row1.addCell(30f, getResources().getString(R.string.description));
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlignment(Alignment.CENTER);
        tableCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        tableCell.setTextColor(Color.BLACK);
        tableCell = row1.addCell(10, "");
        tableCell.setTextColor(Color.BLACK);
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlignment(Alignment.CENTER);
        tableCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        tableCell = row1.addCell(30f, getResources().getString(R.string.min));
        tableCell.setTextColor(Color.BLACK);
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlignment(Alignment.CENTER);
        tableCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        
        tableCell = row1.addCell(30f, getResources().getString(R.string.max));
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlignment(Alignment.CENTER);
        tableCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        tableCell.setTextColor(Color.BLACK);

        row1 = table.createRow(25f);
        if (radioSelection == 0)
        {
            addTableCell(row1, tableCell, 30, grooveDiameterLabel, Alignment.LEFT);
            addTableCell(row1, tableCell, 10, getResources().getString(R.string.boresymb), Alignment.CENTER);
        }
        else
        {
            addTableCell(row1, tableCell, 30, grooveDiameterLabel, Alignment.LEFT);
            addTableCell(row1, tableCell, 10, getResources().getString(R.string.rodsymb), Alignment.CENTER);
        }

        addTableCell(row1, tableCell, 30, grooveOuterMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveOuterMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, grooveWidthLabel, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, getResources().getString(R.string.widthsymb), Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveWidthMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveWidthMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, grooveDepthLabel, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, getResources().getString(R.string.lengthsymb), Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveDepthMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveDepthMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, cornerRadiusLabel, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, getResources().getString(R.string.radiussymb), Alignment.CENTER);
        addTableCell(row1, tableCell, 30, cornerRadiusMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, cornerRadiusMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, breakEdge1Label, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, "", Alignment.CENTER);
        // Break-edge values come from breakEdgeValues, not from the database row. Edge 1 uses
        // indexes 4 and 5 for metric, or 0 and 1 for inch.
        if (dimensionUnit == 0) {
            addTableCell(row1, tableCell, 30, breakEdgeValues[4], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[5], Alignment.CENTER);
        } else {
            addTableCell(row1, tableCell, 30, breakEdgeValues[0], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[1], Alignment.CENTER);
        }


        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, breakEdge2Label, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, "", Alignment.CENTER);
        // Edge 2 uses indexes 6 and 7 for metric, or 2 and 3 for inch.
        if (dimensionUnit == 0) {
            addTableCell(row1, tableCell, 30, breakEdgeValues[6], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[7], Alignment.CENTER);
        } else {
            addTableCell(row1, tableCell, 30, breakEdgeValues[2], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[3], Alignment.CENTER);
        }


        // The rows reach the page only when draw runs.
        table.draw();
    }

    // Commits the typed dash value, or restores the saved one when the field is empty.
    public void commitDashValue() {
        // Detaches the watcher first so the setText calls below do not re-enter it. A non-empty
        // value, even one with no matching row, is loaded and saved under "my_dash_val". An empty
        // field gets the saved value back, "120" by default, and nothing is written. Callers
        // handle keyboardHelper themselves.
        dashValueInput.removeTextChangedListener(dashTextWatcher);
        if (!TextUtils.isEmpty(dashValueInput.getText().toString())) {
            SelectedDash.setSelectedDash(dashValueInput.getText().toString());
            dashValueInput.setText(SelectedDash.getSelectedDash());
            loadDashData(SelectedDash.getSelectedDash());
            preferencesEditor.putString("my_dash_val", SelectedDash.getSelectedDash()); // Set the dash value in shared preferences which will be used on app restart
            preferencesEditor.commit();
        } else {
            dashValue = preferences.getString("my_dash_val", "120"); // String the full committed dash value back into the dash edit text
            SelectedDash.setSelectedDash(dashValue);
            dashValueInput.setText(SelectedDash.getSelectedDash());
            loadDashData(SelectedDash.getSelectedDash());
        }

        // Hides the custom keyboard
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
    }

    // Restores the saved dash value and hides the custom keyboard.
    public void resetDashValue() {

        // Unlike commitDashValue, this discards the field text and also hides the helper keyboard.
        editingState = 0;
        dashValueInput.removeTextChangedListener(dashTextWatcher);
        dashValue = preferences.getString("my_dash_val", "120");
        SelectedDash.setSelectedDash(dashValue);
        dashValueInput.setText(SelectedDash.getSelectedDash());
        loadDashData(SelectedDash.getSelectedDash());
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);

    }


    /**
     * Runs the query for the given dash with the side and unit already set on AeroGlandsQueries.
     * It moves to the first row and passes the same cursor to showDashData.
     */
    public void loadDashData(String dashValue) {
        queryCursor = dashDatabase.queryAs6235(dashValue);
        if (queryCursor != null) {
            queryCursor.moveToFirst();
        }
        activeCursor = queryCursor;
        showDashData();
    }

    public void showDashData() {
        // Requires activeCursor to be non-null. With rows, it shows the data and starts a
        // LoadDataTask, which closes the cursor. With none, it shows the empty layout, disables
        // sending and closes the cursor here, so each path closes it once.
        if (activeCursor.getCount() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            dashValueInput.setBackgroundResource(R.drawable.editetxt_disabled);
            emailButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_send));
            emailButton.setEnabled(true);
            bannerText.setText(getResources().getString(R.string.forstaticuseonly));
            wholeLayout.setVisibility(View.VISIBLE);
            // A new task is created for each non-empty load.
            new LoadDataTask().execute();
        } else {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            dashValueInput.setBackgroundResource(R.drawable.editext_myred);
            bannerText.setText(getResources().getString(R.string.notvaliddash));
            wholeLayout.setVisibility(View.INVISIBLE);
            emailButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_send_disable));
            emailButton.setEnabled(false);
            activeCursor.close();
        }
    }

    /**
     * Formats the first row into the fragment's text fields in doInBackground, then copies those
     * fields into the EditTexts in onPostExecute.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        final Cursor queryCursor = As6235Fragment.this.queryCursor; // this query's row; a later query does not swap it

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A stored 0 reads back as 0.0f, which String.valueOf turns into "0.0". In that case
            // all six groove values show "-", while the corner radius is still formatted.
            if (String.valueOf(queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Outer_Min"))).equals("0.0")) {
                grooveOuterMinText = "-";
                grooveOuterMaxText = "-";
                grooveWidthMinText = "-";
                grooveWidthMaxText = "-";
                grooveDepthMinText = "-";
                grooveDepthMaxText = "-";
            } else {
                // %.3f uses the default locale, so 12.5 becomes "12.500", or "12,500" in a locale
                // with a decimal comma.
                grooveOuterMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Outer_Min"))));
                grooveOuterMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Outer_Max"))));
                grooveWidthMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Width_Min"))));
                grooveWidthMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Width_Max"))));
                grooveDepthMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Depth_Min"))));
                grooveDepthMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Depth_Max"))));

            }
            cornerRadiusMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Corner_Radius_Min"))));
            cornerRadiusMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Corner_Radius_Max"))));

            // When getString returns null, String.valueOf turns it into the text "null", and that
            // text goes to splitPlusPair.
            breakEdge1Raw = String.valueOf(queryCursor.getString(queryCursor.getColumnIndex("Break_Edge_1")));
            breakEdge2Raw = String.valueOf(queryCursor.getString(queryCursor.getColumnIndex("Break_Edge_2")));

            String[] firstSplit = AppUtils.splitPlusPair(breakEdge1Raw);
            String[] secondSplit = AppUtils.splitPlusPair(breakEdge2Raw);

            // Indexes 0 and 1 are read without a length check, so splitPlusPair must return at least
            // two elements for both raw values.
            break1Min = firstSplit[0];
            break1Max = firstSplit[1];

            break2Min = secondSplit[0];
            break2Max = secondSplit[1];

            // On the non-empty path, this is the cursor's only close.
            queryCursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread, so this is where the formatted strings reach the screen.
            grooveOuterMinInput.setText(grooveOuterMinText);
            grooveOuterMaxInput.setText(grooveOuterMaxText);
            grooveWidthMinInput.setText(grooveWidthMinText);
            grooveWidthMaxInput.setText(grooveWidthMaxText);
            grooveDepthMinInput.setText(grooveDepthMinText);
            grooveDepthMaxInput.setText(grooveDepthMaxText);
            cornerRadiusMinInput.setText(cornerRadiusMinText);
            cornerRadiusMaxInput.setText(cornerRadiusMaxText);
            // The break-edge boxes are filled from the resource array by unit, not from the split
            // values read above.
            if (dimensionUnit == 0)
            {
                break1MinInput.setText(breakEdgeValues[4]);
                break1MaxInput.setText(breakEdgeValues[5]);

                break2MinInput.setText(breakEdgeValues[6]);
                break2MaxInput.setText(breakEdgeValues[7]);
            }
            else
            {
                break1MinInput.setText(breakEdgeValues[0]);
                break1MaxInput.setText(breakEdgeValues[1]);

                break2MinInput.setText(breakEdgeValues[2]);
                break2MaxInput.setText(breakEdgeValues[3]);
            }
        }
    }

    /**
     * 0 selects the internal-pressure layout in writePdfContent; any other value selects the
     * external one.
     */
    int getRadioSelection() {
        return radioSelection;
    }

    void setRadioSelection(int radioSelection) {
        this.radioSelection = radioSelection;
    }

}
