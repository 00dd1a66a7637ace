/*
 * Shows the AS4832 gland dimension ranges stored for one dash number, in piston or rod mode and in
 * metric or inch units, and can export them as a two-page PDF attached to a send intent. Mode,
 * unit and dash are kept in the "MyPref" preferences, and every change of them goes through
 * queryDimensions. That method either shows the empty layout or starts DataLoadTask, which formats
 * the cursor row into shared text fields. buildPdfTable later prints those same strings with the
 * on-screen labels. The email button runs ensureStoragePermission, then PdfShareTask, whose final
 * step reads the static pdfFile left by generatePdf.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.data.AeroGlandsQueries;
import com.syterio.in.android.aeroglands.data.SelectedDash;
import com.syterio.in.android.aeroglands.table.Alignment;
import com.syterio.in.android.aeroglands.table.Cell;
import com.syterio.in.android.aeroglands.table.Row;
import com.syterio.in.android.aeroglands.table.SimpleTable;
import com.syterio.in.android.aeroglands.table.VerticalAlignment;
import com.syterio.in.android.aeroglands.Utils.CustomTypefaceSpan;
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
 * Most methods here touch views and preferences bound in onCreateView, so they assume that method
 * has already run.
 */
public class As4832Fragment extends Fragment {
    /**
     * Source of the font files loaded into each PDF by writePdfContent; set once in onCreateView.
     */
    AssetManager assets;

    private DashboardActivity dashboardActivity;
    RadioButton pistonRadio;
    RadioButton rodRadio;
    RelativeLayout mainLayout;
    RelativeLayout emptyLayout;
    RelativeLayout topLayout;
    LinearLayout wholeLayout;
    private NestedScrollView scrollView;
    /**
     * Result fields filled by DataLoadTask.onPostExecute; buildPdfTable also reads the piston and
     * bore pairs back from them for the PDF rows.
     */
    EditText dashValueField, pistonDiaMinField, pistonDiaMaxField, boreMinField, boreMaxField, grooveMinField, grooveMaxField,
            grooveWidthMinField, grooveWidthMaxField, squeezeMinField, squeezeMaxField,
            cornerMinField, cornerMaxField, clearanceMaxField, edgeBreak1MinField, edgeBreak1MaxField, edgeBreak2MinField, edgeBreak2MaxField, runoutMaxField;

    ImageView drawingsButton, sendEmailButton;
    /**
     * Latest query result, replaced by each queryDimensions call; a DataLoadTask copies the value
     * current when the task is created.
     */
    public Cursor cursor;
    /**
     * Same object as cursor after each queryDimensions; updateVisibility reads its row count and
     * closes it when no row matched.
     */
    Cursor resultCursor;
    private SharedPreferences prefs;
    /**
     * Shared editor for every preference write here; each write is followed by commit(), so a read
     * right after sees the new value.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Resource text for the current mode, used in the PDF file name, the subtitle and the share
     * subject; set in onCreateView and by the radio listeners, not by onResume.
     */
    String typeTitle;
    String dashValue;
    /**
     * Built by generatePdf from the mode title, the dash and unitSymbol.
     */
    String pdfFileName;
    /**
     * "mm" or "in", appended to the PDF file name; unitName is the localized unit word for the
     * subtitle and subject. updateUnitLabels sets both.
     */
    String unitSymbol;
    String unitName;
    String edgeBreak1Label;
    /**
     * 0 for metric and any other value for inch, as read by updateUnitLabels; DataLoadTask picks
     * the squeeze precision from it and buildPdfTable the edge-break title.
     */
    private int unitIndex;
    /**
     * Static so the file written in PdfShareTask's background step is seen by its onPostExecute;
     * null there means the PDF could not be created.
     */
    static File pdfFile;
    AeroGlandsQueries sealDatabase;
    /**
     * Drawing placed on page one, chosen by mode in writePdfContent.
     */
    Drawable drawable;
    /**
     * True only between a real touch on unitSwitch and the check change it causes, so setChecked
     * calls from updateUnitLabels do not run the unit handler.
     */
    static Boolean switchTouched = false;
    TextView pistonTitleLabel, pistonSymbolLabel, boreTitleLabel, boreSymbolLabel, grooveTitleLabel,
            grooveSymbolLabel, squeezeTitleLabel, edgeBreak1TitleLabel, edgeBreak2TitleLabel;

    private TextView inchLabel, metricLabel;

    /**
     * 0 means piston and any other value means rod. The saved default of -1 therefore opens in rod
     * mode, as the if/else in onCreateView and onResume shows.
     */
    int typeIndex = 0;
    /**
     * 1 while a dash is being typed on the custom keyboard, 0 otherwise; a click on the dash field
     * starts a new entry only when it is 0.
     */
    int editing;
    /**
     * Attached only while an entry is active and detached before any setText done by the code, so
     * only typed characters reach it.
     */
    TextWatcher dashValueWatcher;

    private MyApplication app;

    private SwitchCompat unitSwitch;

    /**
     * Formatted values written by DataLoadTask.doInBackground and read by its onPostExecute and by
     * buildPdfTable, so the PDF prints whatever the last finished load produced.
     */
    String pistonDiaMinText, pistonDiaMaxText, boreMinText, boreMaxText, grooveDiaMinText, grooveDiaMaxText,
            grooveWidthMinText, squeezeMinText, squeezeMaxText, cornerMinText, clearanceMaxText,
            edgeBreak1MinText, edgeBreak1MaxText, edgeBreak2MinText, edgeBreak2MaxText,
            runoutMaxText, cornerMaxText, grooveWidthMaxText;

    /**
     * Loaded for each new document in writePdfContent and used by the drawing helpers and table
     * cells; symbolFont is used only through addSymbolRow.
     */
    PDFont regularFont, boldFont, symbolFont;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views, applies the saved mode, runs a first query and installs the listeners for
     * dash entry, the unit switch, the mode radios, PDF sharing and the drawing overlay. The
     * values shown are filled in asynchronously by DataLoadTask.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.as4832_layout, container, false);
        // The hosting activity must be a DashboardActivity; its keyboardHelper and keyboardLayout
        // drive the dash entry.
        dashboardActivity = (DashboardActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.relativeLayout1);
        emptyLayout = rootView.findViewById(R.id.relativeLayout2);
        topLayout = rootView.findViewById(R.id.toplayout);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        dashValueField = rootView.findViewById(R.id.dashvalue);
        unitSwitch = rootView.findViewById(R.id.switchId);
        inchLabel = rootView.findViewById(R.id.inchTitle);
        metricLabel = rootView.findViewById(R.id.metricTitle);
        pistonDiaMinField = rootView.findViewById(R.id.pistonDiaMin);
        pistonDiaMaxField = rootView.findViewById(R.id.pistonDiaMax);
        boreMinField = rootView.findViewById(R.id.cylinder_bore_min);
        boreMaxField = rootView.findViewById(R.id.cylinder_bore_max);
        grooveMinField = rootView.findViewById(R.id.piston_groove_min);
        grooveMaxField = rootView.findViewById(R.id.piston_groove_max);
        grooveWidthMinField = rootView.findViewById(R.id.groove_width_min);
        grooveWidthMaxField = rootView.findViewById(R.id.groove_width_max);
        squeezeMinField = rootView.findViewById(R.id.actual_squeeze_piston_min);
        squeezeMaxField = rootView.findViewById(R.id.actual_squeeze_piston_max);
        cornerMinField = rootView.findViewById(R.id.corner_radius_min);
        cornerMaxField = rootView.findViewById(R.id.corner_radius_max);
        EditText clearanceMinField = rootView.findViewById(R.id.diametral_clearance_min);
        clearanceMaxField = rootView.findViewById(R.id.diametral_clearance_max);
        edgeBreak1MinField = rootView.findViewById(R.id.edge_break1_min);
        edgeBreak1MaxField = rootView.findViewById(R.id.edge_break1_max);
        edgeBreak2MinField = rootView.findViewById(R.id.edge_break2_min);
        edgeBreak2MaxField = rootView.findViewById(R.id.edge_break2_max);
        EditText runoutMinField = rootView.findViewById(R.id.run_out_min);
        runoutMaxField = rootView.findViewById(R.id.run_out_max);
        pistonRadio = rootView.findViewById(R.id.radio1);
        rodRadio = rootView.findViewById(R.id.radio2);
        LinearLayout bottomLayout = rootView.findViewById(R.id.bottomlayout);
        drawingsButton = rootView.findViewById(R.id.drawings);
        sendEmailButton = rootView.findViewById(R.id.sendemail);
        wholeLayout = rootView.findViewById(R.id.whole);
        TextView bannerTextView = rootView.findViewById(R.id.bannertextview);
        mainLayout = rootView.findViewById(R.id.relativeLayout1);
        pistonTitleLabel = rootView.findViewById(R.id.pistonTitle);
        pistonSymbolLabel = rootView.findViewById(R.id.pistonSymbol);
        boreTitleLabel = rootView.findViewById(R.id.cylinder_bore_title);
        boreSymbolLabel = rootView.findViewById(R.id.cylinder_bore_symb);
        grooveTitleLabel = rootView.findViewById(R.id.piston_groove_title);
        grooveSymbolLabel = rootView.findViewById(R.id.piston_groove_symb);
        squeezeTitleLabel = rootView.findViewById(R.id.actual_squeeze_piston_title);
        edgeBreak1TitleLabel = rootView.findViewById(R.id.edge_break1_title);
        edgeBreak2TitleLabel = rootView.findViewById(R.id.edge_break2_title);
        assets = getActivity().getAssets();
        // All state here lives in the private "MyPref" file, under "my_dash_val",
        // "myradioIdAS4832", "DIMENSION_UNIT" and "selectedbutton".
        prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        sealDatabase = new AeroGlandsQueries(getActivity());

        String[] breakEdgeValues = getResources().getStringArray(R.array.breakedge_values);
        Typeface dashFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/libre_franklin_bold.ttf");
        dashValueField.setTypeface(dashFont);
        dashValue = prefs.getString("my_dash_val", "630");
        // The first query below therefore always uses 630; onResume, which runs after this method,
        // replaces it with the saved dash.
        dashValue = "630";

        // Falls back to -1 when nothing is saved, which takes the rod branch below.
        typeIndex = prefs.getInt("myradioIdAS4832", -1);

        if (typeIndex == 0) {
            typeTitle = getResources().getString(R.string.piston_title);
            pistonTitleLabel.setText(getResources().getString(R.string.piston_diameter));
            pistonSymbolLabel.setText(getResources().getString(R.string.pistonSymb));
            boreTitleLabel.setText(getResources().getString(R.string.cylinder_bore));
            boreSymbolLabel.setText(getResources().getString(R.string.boresymb));
            grooveTitleLabel.setText(getResources().getString(R.string.piston_groove_diameter));
            grooveSymbolLabel.setText(getResources().getString(R.string.boregroovesymb));
            squeezeTitleLabel.setText(getResources().getString(R.string.actual_squeeze_piston));

            pistonRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            pistonRadio.setChecked(true);
            // The static type and unit values on AeroGlandsQueries are set in step with the labels
            // every time the mode or unit changes.
            AeroGlandsQueries.as4832aType = "piston";

        } else {
            typeTitle = getResources().getString(R.string.rodtitle);
            pistonTitleLabel.setText(getResources().getString(R.string.rod));
            pistonSymbolLabel.setText(getResources().getString(R.string.rodsymb));
            boreTitleLabel.setText(getResources().getString(R.string.rod_gland_bore));
            boreSymbolLabel.setText(getResources().getString(R.string.gland_bore_symb));
            grooveTitleLabel.setText(getResources().getString(R.string.rod_groove_diameter));
            grooveSymbolLabel.setText(getResources().getString(R.string.rodgroovesymb));
            squeezeTitleLabel.setText(getResources().getString(R.string.actual_squeeze_rod));
            pistonRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
            rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            rodRadio.setChecked(true);
            AeroGlandsQueries.as4832aType = "rod";
        }
        // Sets unitIndex, the switch position and the unit-dependent labels before the first
        // query, so DataLoadTask formats for the right unit.
        updateUnitLabels();

        setTypeIndex(typeIndex);

        SelectedDash.setSelectedDash(dashValue);
        dashValueField.setText(SelectedDash.getSelectedDash());
        queryDimensions(SelectedDash.getSelectedDash());
        editing = 0;
        // Together with TYPE_NULL in the click handler, this keeps the system keyboard from
        // opening and leaves input to the activity's keyboardHelper.
        dashValueField.setShowSoftInputOnFocus(false);
        // The listener reads dashValueWatcher when clicked, not when built, so assigning the
        // watcher a few lines below is early enough.
        final View.OnClickListener selectionMode = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (editing != 0)
                    // Already editing
                    return;

                // Cleared first, so the watcher added at the end of this handler counts only newly
                // typed characters.
                dashValueField.setText("");
                dashValueField.setBackgroundResource((R.drawable.edittext_select));
                dashValueField.setSelection(dashValueField.getText().toString().length());
                dashValueField.setFocusable(true);
                dashValueField.setFocusableInTouchMode(true);
                dashValueField.requestFocus();
                dashValueField.setInputType(InputType.TYPE_NULL);
                dashboardActivity.keyboardHelper.show(dashValueField);
                dashboardActivity.keyboardLayout.setVisibility(View.VISIBLE);
                dashValueField.addTextChangedListener(dashValueWatcher);
                editing = 1;
            }
        };
        dashValueField.setOnClickListener(selectionMode);

        dashValueWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Auto finish on 3 chars
                if (s.length() == 3) {
                    // Reset before committing so a later click can start a new entry. Example:
                    // typing 2, 1 and 4 reaches length 3 at "214", which is then queried and
                    // saved.
                    editing = 0;
                    // Commits only while the custom keyboard is shown; commitDashValue detaches
                    // this watcher first, so its own setText cannot fire this handler again.
                    if (dashboardActivity.keyboardHelper.isShowing()) {
                        commitDashValue();
                    }
                    dashboardActivity.keyboardLayout.setVisibility(View.GONE);
                    dashboardActivity.keyboardHelper.hide();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        dashValueField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Key code 999 ends the entry with whatever has been typed so far, fewer than
                // three characters included; returning false leaves the event to normal handling.
                if (keyCode == 999) {
                    editing = 0;
                    commitDashValue();
                }
                return false;
            }
        });

        // Returning false lets the switch still toggle; the flag only marks the coming change as
        // made by the user.
        unitSwitch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switchTouched = true;
                return false;
            }
        });

        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made by code arrive with the flag false and are skipped; the flag is
                // cleared before handling so the next code-made change is skipped too.
                if (switchTouched) {
                    switchTouched = false;
                    if (isChecked) {

                        // 1 means inch and 0 means metric, the same encoding updateUnitLabels
                        // reads. commit() writes synchronously, so onResume below already sees the new
                        // value when it re-reads it.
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

                    // onResume re-reads the unit and type from preferences, resets the dash entry and
                    // queries again, so every field is shown in the new unit.
                    onResume();


                }

            }
        });

        // Switching mode saves it, relabels the rows for piston or rod and queries again for the
        // dash in the field, so DataLoadTask reads the matching columns.
        final View.OnClickListener pistonMode = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTypeIndex(0);
                typeTitle = getResources().getString(R.string.piston_title);
                AeroGlandsQueries.as4832aType = "piston";
                // Saved as 0 here and 1 in the rod handler, which are the values onCreateView and
                // onResume compare with 0.
                prefsEditor.putInt("myradioIdAS4832", getTypeIndex());
                prefsEditor.commit();
                pistonTitleLabel.setText(getResources().getString(R.string.piston_diameter));
                pistonSymbolLabel.setText(getResources().getString(R.string.pistonSymb));
                boreTitleLabel.setText(getResources().getString(R.string.cylinder_bore));
                boreSymbolLabel.setText(getResources().getString(R.string.boresymb));
                grooveTitleLabel.setText(getResources().getString(R.string.piston_groove_diameter));
                grooveSymbolLabel.setText(getResources().getString(R.string.boregroovesymb));
                squeezeTitleLabel.setText(getResources().getString(R.string.actual_squeeze_piston));

                pistonRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));

                // The field text is used as it stands, so an entry still being typed is queried
                // with its partial text.
                SelectedDash.setSelectedDash(dashValueField.getText().toString());
                dashValueField.setText(SelectedDash.getSelectedDash());
                queryDimensions(SelectedDash.getSelectedDash());

            }
        };

        final View.OnClickListener rodMode = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTypeIndex(1);
                typeTitle = getResources().getString(R.string.rodtitle);
                AeroGlandsQueries.as4832aType = "rod";
                prefsEditor.putInt("myradioIdAS4832", getTypeIndex());
                prefsEditor.commit();
                pistonTitleLabel.setText(getResources().getString(R.string.rod));
                pistonSymbolLabel.setText(getResources().getString(R.string.rodsymb));
                boreTitleLabel.setText(getResources().getString(R.string.rod_gland_bore));
                boreSymbolLabel.setText(getResources().getString(R.string.gland_bore_symb));
                grooveTitleLabel.setText(getResources().getString(R.string.rod_groove_diameter));
                grooveSymbolLabel.setText(getResources().getString(R.string.rodgroovesymb));
                squeezeTitleLabel.setText(getResources().getString(R.string.actual_squeeze_rod));
                pistonRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
                rodRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                SelectedDash.setSelectedDash(dashValueField.getText().toString());
                dashValueField.setText(SelectedDash.getSelectedDash());
                queryDimensions(SelectedDash.getSelectedDash());
            }

        };
        pistonRadio.setOnClickListener(pistonMode);
        rodRadio.setOnClickListener(rodMode);
        // On older releases sharing waits for storage permission; when the request is shown,
        // onRequestPermissionsResult starts the task instead.
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ensureStoragePermission()) {
                    new PdfShareTask().execute();
                }
            }
        });

        // Opens the drawing for the current mode as a fragment added over this one in the same
        // container, so this fragment and its state stay underneath.
        drawingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Fragment fragment;
                FragmentManager fragmentManager;
                FragmentTransaction fragmentTransaction;

                        /* *************** FETCH FRAGMENT BASED ON FRAGMENT ID  ***************  */

                fragmentManager = getActivity().getSupportFragmentManager();
                // The fragment now in the container is compared with the wanted diagram, so a
                // second tap while it is shown does nothing.
                Fragment f = fragmentManager.findFragmentById(R.id.fragment_standards);


                // Skip if the matching drawing is already shown
                if (typeIndex == 0) {
                    if (f instanceof As4832PistonDiagramFragment) {
                        return;
                    } else {
                        fragment = new As4832PistonDiagramFragment();
                    }
                } else {
                    if (f instanceof As4832RodDiagramFragment) {
                        return;
                    } else {
                        fragment = new As4832RodDiagramFragment();
                    }
                }

                fragmentTransaction = fragmentManager.beginTransaction();
                // add rather than replace keeps this fragment attached below the diagram.
                fragmentTransaction.add(R.id.fragment_standards, fragment);
                fragmentTransaction.commit();

            }
        });

        // Taps on the content area are routed to topLayout, so both end an entry the same way.
        wholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topLayout.performClick();
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends an active entry: with the custom keyboard shown the typed text is
                // committed, otherwise only the flag is reset.
                editing = 0;
                if (dashboardActivity.keyboardHelper != null) {
                    if (dashboardActivity.keyboardHelper.isShowing()) {
                        commitDashValue();
                    }
                }

            }
        });

        return rootView;
    }

    /**
     * Restores the saved dash, default 630, queries it and hides the custom keyboard; detaching
     * the watcher first stops the setText from counting as a finished three-character entry.
     */
    public void resetDashValue() {
        editing = 0;
        dashValueField.removeTextChangedListener(dashValueWatcher);
        dashValue = prefs.getString("my_dash_val", "630");
        SelectedDash.setSelectedDash(dashValue);
        dashValueField.setText(SelectedDash.getSelectedDash());
        queryDimensions(SelectedDash.getSelectedDash());
        dashboardActivity.keyboardHelper.hide();
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the typed dash. Non-empty text is queried and saved as the new default; empty text
     * falls back to the saved dash without saving. Either way the keyboard area is hidden, and the
     * watcher stays detached until the next click starts an entry.
     */
    public void commitDashValue() {
        dashValueField.removeTextChangedListener(dashValueWatcher);
        if (!TextUtils.isEmpty(dashValueField.getText().toString())) {
            SelectedDash.setSelectedDash(dashValueField.getText().toString());
            dashValueField.setText(SelectedDash.getSelectedDash());
            queryDimensions(SelectedDash.getSelectedDash());
            prefsEditor.putString("my_dash_val", SelectedDash.getSelectedDash());
            prefsEditor.commit();
        } else {
            dashValue = prefs.getString("my_dash_val", "630");
            SelectedDash.setSelectedDash(dashValue);
            dashValueField.setText(SelectedDash.getSelectedDash());
            queryDimensions(SelectedDash.getSelectedDash());
        }
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);

    }

    /**
     * Returns true when the PDF may be written now. From Android 11 generatePdf writes to
     * app-private storage, so nothing is asked; earlier, a missing WRITE_EXTERNAL_STORAGE grant
     * triggers a request with code 1 and a false result.
     */
    public boolean ensureStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return true;

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        return false;
    }

    /**
     * Finishes the share that ensureStoragePermission deferred: only request code 1 with exactly
     * one granted result starts PdfShareTask, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                new PdfShareTask().execute();
        }
    }

    /**
     * Runs after onCreateView and again whenever the unit switch calls it. It ends any entry,
     * re-reads unit, mode and dash from preferences and queries again, so the screen shows the
     * saved state.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Detached before the setText below, which would otherwise be taken as a finished
        // three-character entry.
        dashValueField.removeTextChangedListener(dashValueWatcher);
        prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        dashboardActivity.keyboardHelper.hide();
        editing = 0;
        // Stays unfocusable until the click listener makes it focusable again when an entry
        // starts.
        dashValueField.setFocusable(false);
        dashboardActivity.keyboardLayout.setVisibility(View.GONE);
        updateUnitLabels();
        // Stores 4 under "selectedbutton" on every resume.
        prefsEditor.putInt("selectedbutton", 4);
        prefsEditor.commit();
        // Only the radio colours follow the saved mode here; the row labels and typeTitle keep
        // what onCreateView or the radio listeners last set.
        typeIndex = prefs.getInt("myradioIdAS4832", -1);

        if (typeIndex == 0) {
            pistonRadio.setTextColor(getResources().getColor(R.color.white));
            rodRadio.setTextColor(getResources().getColor(R.color.turquise_blue));
        } else {
            pistonRadio.setTextColor(getResources().getColor(R.color.turquise_blue));
            rodRadio.setTextColor(getResources().getColor(R.color.white));
        }

        dashValue = prefs.getString("my_dash_val", "630");

        // The saved dash is shown and queried directly, without passing through SelectedDash.
        dashValueField.setText(dashValue);
        queryDimensions(dashValue);

        app = (MyApplication) getActivity().getApplicationContext();
        // When the application asks for a reload, the drawing for the current mode is opened again
        // through the button's own handler.
        if (app.isReloadRequired())
            drawingsButton.performClick();

    }

    /**
     * Detaches the watcher, so keystrokes cannot reach this fragment's dash entry once onPause has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        dashValueField.removeTextChangedListener(dashValueWatcher);
    }

    void setTypeIndex(int index) {
        typeIndex = index;
    }

    int getTypeIndex() {
        return typeIndex;
    }

    /**
     * Reads the saved unit, 0 for metric and any other value for inch, and sets unitIndex, the
     * switch, the label colours, the symbol and name used for the PDF, and the edge-break titles.
     * The setChecked calls fire the change listener, which skips them because switchTouched is
     * false.
     */
    private void updateUnitLabels() {
        unitIndex = prefs.getInt("DIMENSION_UNIT", 0);
        if (unitIndex == 0) {
            unitSwitch.setChecked(false);
            AeroGlandsQueries.unitSystem = "metric";
            inchLabel.setTextColor(getResources().getColor(R.color.black));
            metricLabel.setTextColor(getResources().getColor(R.color.white));
            unitSymbol  = "mm";
            unitName = getResources().getString(R.string.metric);
            edgeBreak1TitleLabel.setText(getResources().getString(R.string.edge_break1_metric));
            edgeBreak2TitleLabel.setText(getResources().getString(R.string.edge_break2_metric));

        } else {
            unitSwitch.setChecked(true);
            AeroGlandsQueries.unitSystem = "inch";
            inchLabel.setTextColor(getResources().getColor(R.color.white));
            metricLabel.setTextColor(getResources().getColor(R.color.black));
            unitSymbol = "in";
            unitName = getResources().getString(R.string.inch);
            edgeBreak1TitleLabel.setText(getResources().getString(R.string.edge_break1_inch));
            edgeBreak2TitleLabel.setText(getResources().getString(R.string.edge_break2_inch));
        }
    }

    /**
     * Reads the current row of its query's cursor in doInBackground and copies the formatted
     * strings into the fields in onPostExecute, on the main thread. queryDimensions must already
     * have moved cursor to its first row. The task keeps the cursor of the query that started it
     * and closes it after reading, so a later query does not replace it underneath.
     */
    class DataLoadTask extends AsyncTask<Void, Void, Void> {
        final Cursor cursor = As4832Fragment.this.cursor; // this query's row; a later query does not swap it

        public DataLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the row with getFloat and formats it with String.format in the default locale, so
         * the decimal separator follows the device language. Every value gets three decimals
         * except inch squeeze, which gets four: a stored 0.0125 shows as "0.0125" in inch but
         * "0.013" in metric.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            // The dash column is read only to decide whether to format; all values come from the
            // same row.
            int dashNoIndex = cursor.getColumnIndex("Dash_No");
            String dashValue = cursor.getString(dashNoIndex);

            if (!TextUtils.isEmpty(dashValue) || !dashValue.equalsIgnoreCase("null")) {

                // Piston mode reads the C, A and F columns, rod mode the B, H and E columns; both
                // write into the same text fields, so the screen and PDF rows need no mode check.
                if (typeIndex == 0) {
                    pistonDiaMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("C_Piston_diameter_min")));
                    pistonDiaMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("C_Piston_diameter_max")));
                    boreMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("A_Cylinder_bore_min")));
                    boreMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("A_Cylinder_bore_max"))
                    );
                    grooveDiaMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("F_Piston_groove_diameter_min"))
                    );
                    grooveDiaMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("F_Piston_groove_diameter_max"))
                    );

                    if (unitIndex == 0) {
                        squeezeMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_piston_min")));
                        squeezeMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_piston_max")));
                    } else {
                        squeezeMinText = String.format("%.4f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_piston_min")));
                        squeezeMaxText = String.format("%.4f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_piston_max")));
                    }

                } else {
                    pistonDiaMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("B_Rod_diameter_min")));
                    pistonDiaMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("B_Rod_diameter_max")));
                    boreMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("H_Rod_gland_bore_min")));
                    boreMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("H_Rod_gland_bore_max"))
                    );
                    grooveDiaMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("E_Rod_groove_diameter_min"))
                    );
                    grooveDiaMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("E_Rod_groove_diameter_max"))
                    );

                    if (unitIndex == 0) {
                        squeezeMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_rod_min")));
                        squeezeMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_rod_max")));
                    } else {
                        squeezeMinText = String.format("%.4f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_rod_min")));
                        squeezeMaxText = String.format("%.4f", cursor.getFloat(cursor.getColumnIndex("Actual_squeeze_rod_max")));
                    }
                }



                // Groove width, corner radius, clearance, edge breaks and runout use one column
                // set for both modes.
                grooveWidthMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("G_Groove_width_min")));
                grooveWidthMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("G_Groove_width_max")));
                cornerMinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Corner_radius_min")));
                cornerMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Corner_radius_max")));
                // Clearance and runout have only a maximum read here, and the PDF prints an empty
                // minimum cell for both.
                clearanceMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("K_Diametral_clearance_max")));

                edgeBreak1MinText =String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Edge_break1_min")));

                edgeBreak1MaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Edge_break1_max")));

                edgeBreak2MinText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Edge_break2_min")));

                edgeBreak2MaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Edge_break2_max")));


                runoutMaxText = String.format("%.3f", cursor.getFloat(cursor.getColumnIndex("Runout_max")));
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!TextUtils.isEmpty(pistonDiaMinText) || !pistonDiaMinText.equalsIgnoreCase("null")) {
                pistonDiaMinField.setText(pistonDiaMinText);
                pistonDiaMaxField.setText(pistonDiaMaxText);
                boreMinField.setText(boreMinText);
                boreMaxField.setText(boreMaxText);
                grooveMinField.setText(grooveDiaMinText);
                grooveMaxField.setText(grooveDiaMaxText);
                grooveWidthMinField.setText(grooveWidthMinText);
                grooveWidthMaxField.setText(grooveWidthMaxText);
                squeezeMinField.setText(squeezeMinText);
                squeezeMaxField.setText(squeezeMaxText);
                cornerMinField.setText(cornerMinText);
                cornerMaxField.setText(cornerMaxText);
                clearanceMaxField.setText(clearanceMaxText);
                edgeBreak1MinField.setText(edgeBreak1MinText);
                edgeBreak1MaxField.setText(edgeBreak1MaxText);
                edgeBreak2MinField.setText(edgeBreak2MinText);
                edgeBreak2MaxField.setText(edgeBreak2MaxText);
                runoutMaxField.setText(runoutMaxText);
            }
        }
    }

    /**
     * Runs the AS4832 query for one dash and hands the result to updateVisibility; every dash
     * change, mode change and resume goes through here.
     */
    public void queryDimensions(String dashval) {
        cursor = sealDatabase.queryAs4832A(dashval);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        // resultCursor points to the same cursor, so closing either one closes both.
        resultCursor = cursor;
        updateVisibility();
    }

    public void updateVisibility() {
        // A matching row shows the result views and starts DataLoadTask to fill them. No row shows
        // the empty layout, turns the field red, disables sharing and closes the cursor here,
        // since no task will close it.
        if (resultCursor.getCount() > 0) {

            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            sendEmailButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_email));
            sendEmailButton.setEnabled(true);
            scrollView.setVisibility(View.VISIBLE);
            wholeLayout.setVisibility(View.VISIBLE);
            dashValueField.setBackgroundResource(R.drawable.editetxt_disabled);
            new DataLoadTask().execute();

        } else {

            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            dashValueField.setBackgroundResource(R.drawable.editext_myred);
            wholeLayout.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            sendEmailButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_email_inactive));
            sendEmailButton.setEnabled(false);
            resultCursor.close();

        }

    }

    /**
     * Shows a blocking spinner, builds the PDF off the main thread and then starts an activity
     * with the file attached, or shows a toast if the file is missing.
     */
    class PdfShareTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle));
            SpannableString loadingMessage = new SpannableString(getResources().getString(R.string.Loading));
            Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/librefranklin_regular.ttf");
            loadingMessage.setSpan(new RelativeSizeSpan(1f), 0, loadingMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The message is drawn in the regular font used elsewhere on screen; the
            // RelativeSizeSpan of 1f leaves its size unchanged.
            loadingMessage.setSpan(new CustomTypefaceSpan("", regularTypeface), 0, loadingMessage.length(), 0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(loadingMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            generatePdf();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null)
                progressDialog.dismiss();
            // generatePdf sets pdfFile to null when the file cannot be opened or written.
            if (pdfFile == null) {
                Toast.makeText(getActivity(), R.string.pdf_not_saved, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent emailIntent; Uri pdfUri;

            // Handled new scoped storage permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android 11 the file sits in app-private storage, so it goes out as a
                // content URI from the FileProvider authority with ACTION_SEND.
                emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");
                // Example subject: the app name, "AS4832", the mode title, "Dash No. 214" and the
                // unit name, joined by spaces.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + "AS4832" + " " + typeTitle + " Dash No. " + dashValueField.getText().toString() + " " + unitName);

                pdfUri = FileProvider.getUriForFile(requireContext(),
                        "com.syterio.in.android.aeroglands.provider", pdfFile);
            } else {
                // Before Android 11 the file is on shared storage and is attached as a file URI;
                // ACTION_SENDTO with a mailto: URI limits the targets to email apps.
                emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + "AS4832" + " " + typeTitle + " Dash No. " + dashValueField.getText().toString() + " " + unitName);
                emailIntent.setData(Uri.parse("mailto:"));

                pdfUri = Uri.fromFile(pdfFile);
            }

            emailIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);

            startActivity(emailIntent);


        }
    }

    /**
     * Writes the current data to a two-page A4 PDF and records the file in pdfFile, or null on
     * failure. Runs inside PdfShareTask.doInBackground.
     */
    public void generatePdf() {
        // Example: dash 214 in metric gives "AS4832-", the mode title, then "-dashNo214mm.pdf";
        // any spaces in the title stay in the file name.
        pdfFileName = "AS4832" + "-" + typeTitle + "-" + "dashNo" + dashValueField.getText().toString() + unitSymbol + ".pdf";


        String storageRoot;

        // From Android 11 the app files directory needs no permission; older releases write under
        // the external storage root, which is why ensureStoragePermission asks for write access
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            storageRoot = requireActivity().getFilesDir().toString(); /*Scoped storage */
        else
            storageRoot = Environment.getExternalStorageDirectory().toString();

        File myFile = new File(storageRoot + "/MyFileStorage");
        // mkdir returns false when the directory already exists; its result is not checked, and a
        // directory that could not be made shows up as the FileNotFoundException below.
        myFile.mkdir();
        pdfFile = new File(myFile, pdfFileName);


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            pdfFile = null;
            return;
        }
        PDDocument pdfDocument = new PDDocument();

        // Create a new page
        PDPage page = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(page);

        try {
            // Page one is drawn through this stream; writePdfContent adds page two and closes that
            // page's stream itself.
            PDPageContentStream contentStream = new PDPageContentStream(pdfDocument, page);

            writePdfContent(contentStream, pdfDocument, page);

            // The page stream has to be closed before save so that its content is complete in the
            // output.
            contentStream.close();
            pdfDocument.save(fos);

        } catch (IOException ignored) {
            // Any failure while drawing or saving drops the file reference, so onPostExecute
            // reports that the PDF was not saved.
            pdfFile = null;
        } finally {
            // The document is closed in every case, and the output stream after it.
            try {
                pdfDocument.close();
            } catch (IOException ignored) {
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Draws page one (logo, title, drawing, subtitle, dimension table, note and whatever
     * disclaimer lines fit) and adds page two with the rest of the disclaimer and the web link. It
     * sets the three font fields used by the helpers and the table, so it must run before
     * buildPdfTable.
     */
    public void writePdfContent(PDPageContentStream contentStream, PDDocument pdfDocument, PDPage page) throws IOException {

        PDFont bodyFont = null;
        // English uses the Libre Franklin pair; every other language uses arial_uni for both
        // regular and bold text.
        if (Locale.getDefault().getLanguage().contentEquals("en")) {
            bodyFont = PDType0Font.load(pdfDocument,
                    assets.open("fonts/librefranklin_regular.ttf"));

            regularFont = bodyFont;

            boldFont = PDType0Font.load(pdfDocument,
                    assets.open("fonts/libre_franklin_bold.ttf"));


        } else {


            bodyFont = PDType0Font.load(pdfDocument,
                    assets.open("fonts/arial_uni.ttf"));

            regularFont = bodyFont;

            boldFont = PDType0Font.load(pdfDocument,
                    assets.open("fonts/arial_uni.ttf"));

        }

        // Loaded in every language; only the runout symbol cell uses it.
        symbolFont = PDType0Font.load(pdfDocument,
                assets.open("fonts/arial_uni.ttf"));

        // Load the logo from drawable resources
        Drawable logoDrawable = getActivity().getResources().getDrawable(R.drawable._ic_contact_logo);

        // 100 wide at x 248 centres the logo on the A4 width of about 595: 248 + 50 = 298.
        contentStream.drawImage(LosslessFactory.createFromImage(pdfDocument, ((BitmapDrawable) logoDrawable).getBitmap()), 248, 755, 100, 51);


        String mainTitle = getResources().getString(R.string.title1);

        // Draw text on the PDF
        contentStream.beginText();  // Begin the text object
        // The title baseline at 720 lies on the top edge of the drawing below, which spans 480 to
        // 720.
        contentStream.newLineAtOffset(30, 720);  // Text position
        contentStream.setNonStrokingColor(0, 0, 0);  // Text color: Black (R, G, B)
        contentStream.setFont(boldFont, 13);  // Set font and size
        contentStream.showText(mainTitle);  // Draw the text
        contentStream.endText();  // End the text object


        // Load the PNG image from the drawable folder
        if (getTypeIndex() == 0)
            drawable = getResources().getDrawable(R.drawable.as_4832_piston_pdf);
        else
            drawable = getResources().getDrawable(R.drawable.as_4832_rod_pdf);

        // Position the image on the PDF page (x, y, width, height)
        contentStream.drawImage(LosslessFactory.createFromImage(pdfDocument, ((BitmapDrawable) drawable).getBitmap()), 30, 480, 330, 240);

        String dashNo = getResources().getString(R.string.title2);
        String standardTitle = getResources().getString(R.string.title7);
        String typeTitlePdf = getResources().getString(R.string.title8);
        String units = getResources().getString(R.string.title9);

        // The dash label, the dash, the standard label with "AS4832", the type label with the mode
        // title, then the units label with the unit name, drawn as one line with no wrapping.
        String subtitle = dashNo + " " + dashValueField.getText().toString() + ", " + standardTitle + " " + "AS4832" + ", " + typeTitlePdf +" " + typeTitle + ", " + units + " " + unitName;

        // Draw text on the PDF
        contentStream.beginText();  // Begin the text object
        // The subtitle sits 20 below the drawing's bottom at 480 and 20 above the table's top at
        // 440.
        contentStream.newLineAtOffset(30, 460);  // Text position
        contentStream.setNonStrokingColor(0, 0, 0);  // Text color: Black (R, G, B)
        contentStream.setFont(regularFont, 12);  // Set font and size
        contentStream.showText(subtitle);  // Draw the text
        contentStream.endText();  // End the text object


        // The table starts at x 30 and is 60 narrower than page.getMediaBox().getWidth(), which leaves 30 on each
        // side. SimpleTable passes its arguments on by position: tableWidth is the width, tableXPos the x.
        float tableXPos = 30;
        float tableYPos = 440;
        // About 782 on A4: the page height of 841.89 minus 60.
        float newPageYStart = page.getMediaBox().getHeight() - 60;
        float tableMarginBottom = 70;
        float tableWidth = page.getMediaBox().getWidth() - 60;

        SimpleTable table = new SimpleTable(tableYPos, newPageYStart, tableMarginBottom, tableWidth, tableXPos, pdfDocument, page, true, true);

        // buildPdfTable adds the rows and draws the table, so getHeight below already covers every
        // row.
        buildPdfTable(table);

        // The table is drawn downward from 440, so its height is subtracted. Its 11 rows of 25 make
        // it 275 high, which leaves 440 - 275 - 35 = 130 for the next block of text.
        tableYPos= tableYPos - table.getHeight() - 35;

        // The note starts 35 below the table's bottom; drawMultilineText steps down 14.5 per line
        // from there.
        String dimensionsNote = getResources().getString(R.string.title5);
        drawMultilineText(contentStream, dimensionsNote, tableYPos, 11);

        // Disclaimer lines start from 30 below the note's first line, less a further 13 for the
        // first line itself.
        tableYPos -= 30;

        // Page two is always added, even when the whole disclaimer fits on page one, because the
        // link is drawn there.
        PDPage page2 = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(page2);

        PDPageContentStream contentStream2 = new PDPageContentStream(pdfDocument, page2);

        String disclaimer = getResources().getString(R.string.title6);

        String[] disclaimerLines = disclaimer.split("\n");
        // Turns false at the first line that does not fit, so no later line returns to page one.
        boolean onFirstPage = true;

        // Lines that no longer fit on the first page continue on the second
        for (String line : disclaimerLines) {

            // With the note at 130, y starts at 100 and lines land at 87, 74 and 61. The next
            // would be at 48, not above 50, so it moves to page two at 790 and later lines follow
            // at 777, 764 and on.
            tableYPos -= 13;

            if (onFirstPage && tableYPos > 50) {
                // Draw text on the PDF
                contentStream.beginText();  // Begin the text object
                contentStream.newLineAtOffset(30, tableYPos);  // Text position
                contentStream.setNonStrokingColor(0, 0, 0);  // Text color: Black (R, G, B)
                contentStream.setFont(regularFont, 8);  // Set font and size
                contentStream.showText(line);  // Draw the text
                contentStream.endText();  // End the text object
            } else {

                // Only the first line moved to page two resets y to 790; later ones keep
                // subtracting 13 from there.
                if (onFirstPage)
                    tableYPos = 790;

                // Draw text on the PDF
                contentStream2.beginText();  // Begin the text object
                contentStream2.newLineAtOffset(30, tableYPos);  // Text position
                contentStream2.setNonStrokingColor(0, 0, 0);  // Text color: Black (R, G, B)
                contentStream2.setFont(regularFont, 8);  // Set font and size
                contentStream2.showText(line);  // Draw the text
                contentStream2.endText();  // End the text object

                onFirstPage = false;
            }
        }

        String urlText = "www.sealmaker.example/en/seals";
        // The link target comes from a string resource; the drawn texts are literals and are not
        // tied to it.
        String AERO_URL = getString(R.string.web_home_page);

        // Draw text on the content stream
        contentStream2.beginText();  // Begin the text object
        // Left-hand text on page two, on the same baseline of 690 as the right-hand text.
        contentStream2.newLineAtOffset(30, 690);
        contentStream2.setNonStrokingColor(0, 0, 255);  // Text color: Blue (R, G, B)
        contentStream2.setFont(regularFont, 11);  // Set font and size
        contentStream2.showText(urlText);
        contentStream2.endText();  // End the text object

        urlText = "www.sealmaker.example";

        // getStringWidth gives thousandths of the font size: a width of 5000 units at size 11 is
        // 55.
        float fontSize = 11;
        // Width of the text in the current font and size
        float textWidth = regularFont.getStringWidth(urlText) / 1000 * fontSize;

        // The text ends 30 short of page2.getMediaBox().getWidth(). With textWidth 55, it starts 85 before that
        // value.
        float urlTextX = page2.getMediaBox().getWidth() - (30+textWidth);

        // Right-hand text, placed so that it ends 30 from the right edge.
        contentStream2.beginText();  // Begin the text object
        contentStream2.newLineAtOffset(urlTextX, 690);
        contentStream2.setNonStrokingColor(0, 0, 255);  // Text color: Blue (R, G, B)
        contentStream2.setFont(regularFont, 11);  // Set font and size
        contentStream2.showText(urlText);
        contentStream2.endText();  // End the text object

        // Create a link annotation
        PDAnnotationLink link = new PDAnnotationLink();
        PDActionURI uri = new PDActionURI();
        uri.setURI(AERO_URL);  // Set the URL you want the link to point to
        link.setAction(uri);


        // The link area is measured on the left-hand text, so only that text is clickable.
        fontSize = 11;
        // Width of the text in the current font and size
        float linkWidth = regularFont.getStringWidth("www.sealmaker.example/en/seals") / 1000 * fontSize;

        // Set the coordinates of the link
        PDRectangle rect = new PDRectangle();

        rect.setLowerLeftX(30);

        rect.setLowerLeftY(690);

        rect.setUpperRightX(30 + linkWidth);

        // From the baseline up by the font size, 690 to 701.
        rect.setUpperRightY(690 + fontSize);
        link.setRectangle(rect);


        // Add the link annotation to the page
        page2.getAnnotations().add(link);

        // Page two's stream is closed here; page one's is closed by generatePdf after this method
        // returns.
        contentStream2.close();
    }

    /**
     * Draws each line of text split on "\n" at x 30 in regularFont inside one text object.
     * setLeading makes each newLine step down 14.5, so three lines starting at 130 sit at 130,
     * 115.5 and 101. regularFont must already be loaded by writePdfContent.
     */
    public void drawMultilineText(PDPageContentStream contentStream, String text, float startY, float fontSize) throws IOException {

        String[] lines = text.split("\n");
        // Draw text on the PDF
        contentStream.beginText();  // Begin the text object
        contentStream.newLineAtOffset(30, startY);  // Text position
        contentStream.setNonStrokingColor(0, 0, 0);  // Text color: Black (R, G, B)
        contentStream.setFont(regularFont, fontSize);  // Set font and size
        contentStream.setLeading(14.5f);
        for (int i = 0; i < lines.length; i++) {
            contentStream.showText(lines[i]);
            contentStream.newLine();
        }
        contentStream.endText();  // End the text object


    }

    /**
     * Single-line form of drawMultilineText: one black line at x 30 in regularFont.
     */
    public void drawText(PDPageContentStream contentStream, String text, float startY, float fontSize) throws IOException {

        // Draw text on the PDF
        contentStream.beginText();  // Begin the text object
        contentStream.newLineAtOffset(30, startY);  // Text position
        contentStream.setNonStrokingColor(0, 0, 0);  // Text color: Black (R, G, B)
        contentStream.setFont(regularFont, fontSize);  // Set font and size
        contentStream.showText(text);
        contentStream.endText();  // End the text object


    }

    /**
     * Draws one blue line in regularFont at the given position; it creates no link annotation,
     * which writePdfContent adds on its own.
     */
    public void drawLink(PDPageContentStream contentStream2, String text, float startX, float startY, float fontSize) throws IOException {

        // Draw text on the content stream
        contentStream2.beginText();  // Begin the text object
        contentStream2.newLineAtOffset(startX, startY);
        contentStream2.setNonStrokingColor(0, 0, 255);  // Text color: Blue (R, G, B)
        contentStream2.setFont(regularFont, fontSize);  // Set font and size
        contentStream2.showText(text);
        contentStream2.endText();  // End the text object


    }

    /**
     * Adds a header row and ten data rows of four cells, widths 30, 10, 30 and 30 in every row,
     * then draws the table. Titles come from the on-screen labels or resources matching the mode
     * and unit; values come from the strings DataLoadTask formatted, the first two rows by way of
     * the fields showing them.
     */
    public void buildPdfTable(SimpleTable table) {
        String pistonDiameter = pistonTitleLabel.getText().toString();
        String boreTitle = boreTitleLabel.getText().toString();
        String grooveTitle = grooveTitleLabel.getText().toString();
        String grooveWidthTitle = getResources().getString(R.string.groove_width);
        String squeezeTitle = squeezeTitleLabel.getText().toString();
        String cornerRadiusTitle = getResources().getString(R.string.corner_radius);
        String clearanceTitle = getResources().getString(R.string.diametral_clearance);
        String edgeBreakTitle;

        // The PDF edge-break 1 title has its own resource per unit; edge-break 2 reuses the
        // on-screen label set by updateUnitLabels.
        if (unitIndex == 0)
            edgeBreakTitle = getResources().getString(R.string.edge_break1_metric_pdf);
        else
            edgeBreakTitle = getResources().getString(R.string.edge_break1_inch_pdf);


        edgeBreak1Label = edgeBreakTitle;
        String breakEdgeTitle2 = edgeBreak2TitleLabel.getText().toString();
        String runOutTitle = getResources().getString(R.string.run_out);

        Row<PDPage> headerRow = table.createRow(25f);

        Cell<PDPage> titleCell = headerRow.addCell(30, getResources().getString(R.string.description));
        titleCell.setFontSize(11);
        titleCell.setFont(regularFont);
        titleCell.setAlignment(Alignment.CENTER);
        titleCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        titleCell.setTextColor(Color.BLACK);

        // The symbol column has an empty header.
        titleCell = headerRow.addCell(10, "");

        titleCell.setTextColor(Color.BLACK);
        titleCell.setFontSize(11);
        titleCell.setFont(regularFont);
        titleCell.setAlignment(Alignment.CENTER);
        titleCell.setVerticalAlignment(VerticalAlignment.BOTTOM);


        titleCell = headerRow.addCell(30, getResources().getString(R.string.min));
        titleCell.setTextColor(Color.BLACK);
        titleCell.setFontSize(11);
        titleCell.setFont(regularFont);
        titleCell.setAlignment(Alignment.CENTER);
        titleCell.setVerticalAlignment(VerticalAlignment.BOTTOM);


        titleCell = headerRow.addCell(30, getResources().getString(R.string.max));
        titleCell.setFontSize(11);
        titleCell.setFont(regularFont);
        titleCell.setAlignment(Alignment.CENTER);
        titleCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        titleCell.setTextColor(Color.BLACK);


        Row<PDPage> row = table.createRow(25f);

        addTableRow(row, titleCell, 30, pistonDiameter, Alignment.LEFT);
        addTableRow(row, titleCell, 10, pistonSymbolLabel.getText().toString(), Alignment.CENTER);
        addTableRow(row, titleCell, 30, pistonDiaMinField.getText().toString(), Alignment.CENTER);
        addTableRow(row, titleCell, 30, pistonDiaMaxField.getText().toString(), Alignment.CENTER);

        row = table.createRow(25f);

        addTableRow(row, titleCell, 30, boreTitle, Alignment.LEFT);
        addTableRow(row, titleCell, 10, boreSymbolLabel.getText().toString(), Alignment.CENTER);
        addTableRow(row, titleCell, 30, boreMinField.getText().toString(), Alignment.CENTER);
        addTableRow(row, titleCell, 30, boreMaxField.getText().toString(), Alignment.CENTER);

        row = table.createRow(25f);

        addTableRow(row, titleCell, 30, grooveTitle, Alignment.LEFT);
        addTableRow(row, titleCell, 10, grooveSymbolLabel.getText().toString(), Alignment.CENTER);
        // From here on the strings are read directly rather than from the EditTexts; both hold the
        // same DataLoadTask output.
        addTableRow(row, titleCell, 30, grooveDiaMinText, Alignment.CENTER);
        addTableRow(row, titleCell, 30, grooveDiaMaxText, Alignment.CENTER);


        row = table.createRow(25f);
        addTableRow(row, titleCell, 30, grooveWidthTitle, Alignment.LEFT);
        addTableRow(row, titleCell, 10, getResources().getString(R.string.widthsymb), Alignment.CENTER);
        addTableRow(row, titleCell, 30, grooveWidthMinText, Alignment.CENTER);
        addTableRow(row, titleCell, 30, grooveWidthMaxText, Alignment.CENTER);

        row = table.createRow(25f);
        addTableRow(row, titleCell, 30, squeezeTitle, Alignment.LEFT);
        addTableRow(row, titleCell, 10, "", Alignment.CENTER);
        addTableRow(row, titleCell, 30, squeezeMinText, Alignment.CENTER);
        addTableRow(row, titleCell, 30, squeezeMaxText, Alignment.CENTER);

        row = table.createRow(25f);
        addTableRow(row, titleCell, 30, cornerRadiusTitle, Alignment.LEFT);
        addTableRow(row, titleCell, 10, "", Alignment.CENTER);
        addTableRow(row, titleCell, 30, cornerMinText, Alignment.CENTER);
        addTableRow(row, titleCell, 30, cornerMaxText, Alignment.CENTER);

        row = table.createRow(25f);
        addTableRow(row, titleCell, 30, clearanceTitle, Alignment.LEFT);
        addTableRow(row, titleCell, 10, getResources().getString(R.string.diametral_clearance_Symb), Alignment.CENTER);
        // Clearance has no minimum, so its min cell stays empty; the runout row below is the same.
        addTableRow(row, titleCell, 30, "", Alignment.CENTER);
        addTableRow(row, titleCell, 30, clearanceMaxText, Alignment.CENTER);

        row = table.createRow(25f);
        addTableRow(row, titleCell, 30,edgeBreak1Label, Alignment.LEFT);
        addTableRow(row, titleCell, 10, "", Alignment.CENTER);
        addTableRow(row, titleCell, 30, edgeBreak1MinText, Alignment.CENTER);
        addTableRow(row, titleCell, 30, edgeBreak1MaxText, Alignment.CENTER);

        row = table.createRow(25f);
        addTableRow(row, titleCell, 30, breakEdgeTitle2, Alignment.LEFT);
        addTableRow(row, titleCell, 10, "", Alignment.CENTER);
        addTableRow(row, titleCell, 30, edgeBreak2MinText, Alignment.CENTER);
        addTableRow(row, titleCell, 30, edgeBreak2MaxText, Alignment.CENTER);


        row = table.createRow(25f);
        addTableRow(row, titleCell, 30, runOutTitle, Alignment.LEFT);
        // The runout symbol is the only cell drawn in symbolFont, through addSymbolRow.
        addSymbolRow(row, titleCell, 10, getResources().getString(R.string.run_out_symb_pdf), Alignment.CENTER);
        addTableRow(row, titleCell, 30, "", Alignment.CENTER);
        addTableRow(row, titleCell, 30, runoutMaxText, Alignment.CENTER);


        // Drawn only after every row is added, so getHeight in writePdfContent measures the full
        // table.
        table.draw();
    }

    /**
     * Appends one cell of the given width and text to row in black 11-point regularFont, bottom
     * aligned; the titleCell argument only serves as a local variable and the caller's reference
     * stays unchanged.
     */
    public void addTableRow(Row<PDPage> row, Cell<PDPage> titleCell, float width, String cellText, Alignment alignment) {

        titleCell = row.addCell(width, cellText);
        titleCell.setTextColor(Color.BLACK);
        titleCell.setFontSize(11);
        titleCell.setFont(regularFont);
        titleCell.setAlignment(alignment);
        titleCell.setVerticalAlignment(VerticalAlignment.BOTTOM);

    }

    /**
     * Same as addTableRow except that the cell uses symbolFont.
     */
    public void addSymbolRow(Row<PDPage> row, Cell<PDPage> titleCell, float width, String cellText, Alignment alignment) {

        titleCell = row.addCell(width, cellText);
        titleCell.setTextColor(Color.BLACK);
        titleCell.setFontSize(11);
        titleCell.setFont(symbolFont);
        titleCell.setAlignment(alignment);
        titleCell.setVerticalAlignment(VerticalAlignment.BOTTOM);

    }


}
