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
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.syterio.in.android.aeroglands.Utils.CustomTypefaceSpan;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.data.AeroGlandsQueries;
import com.syterio.in.android.aeroglands.data.SelectedDash;
import com.syterio.in.android.aeroglands.table.Alignment;
import com.syterio.in.android.aeroglands.table.CellVerticalAlignment;
import com.syterio.in.android.aeroglands.table.SimpleTable;
import com.syterio.in.android.aeroglands.table.TableCell;
import com.syterio.in.android.aeroglands.table.TableRow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class As6235Fragment extends Fragment {

    /*query*/
    private MyApplication appInstance;
    AeroGlandsQueries dashDatabase;
    public Cursor queryCursor;
    Cursor activeCursor;
    String dashValue;

    String pressureTitle;
    String unitName;
    String unitSymbol;

    /*pdf variables*/
    private static final String STANDARD = "AS6235";
    String pdfFileName;
    AssetManager assets;
    c.b.c.g.o.q regularFont;
    c.b.c.g.o.q boldFont;
    Drawable illustrationDrawable;
    String breakEdgeLabel;
    String breakEdgeUnitLabel;

    private DashboardActivity dashboardActivity;

    /*layout variables*/
    TextView grooveTitle;
    TextView grooveRepText;
    TextView breakEdge2Title;
    TextView break1Title;

    /*values showing variables*/
    String grooveOuterMinText, grooveOuterMaxText, grooveWidthMinText, grooveWidthMaxText, grooveDepthMinText, grooveDepthMaxText, cornerRadiusMinText, cornerRadiusMaxText;
    String break1Min, break1Max, break2Min, break2Max;
    String breakEdge1Raw, breakEdge2Raw;
    String[] breakEdgeValues;

    /*radio button variables*/
    int radioSelection = 0;
    RadioButton intPressureRadio;
    RadioButton extPressureRadio;

    /*shared preference variable*/
    private SharedPreferences preferences;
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

    int editingState;
    TextWatcher dashTextWatcher;
    RelativeLayout topLayout;

    /**
     * This flag is static, so it is shared by every instance of this fragment. It is set by the
     * touch listener and cleared by the first checked-change that follows.
     */
    static Boolean userTouched = false;

    @Override
    public void Z(Context context) {
        super.Z(context);
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.as6235_layout, container, false);

        dashboardActivity = (DashboardActivity) h();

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
        grooveRepText = view.findViewById(R.id.grooverep);
        break1Title = view.findViewById(R.id.break1title);
        breakEdge2Title = view.findViewById(R.id.break2title);

        preferences = h().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        /*database instantiation*/
        dashDatabase = new AeroGlandsQueries(h());

        breakEdgeValues = B().getStringArray(R.array.breakedge_6235values);

        /*dimension selection*/
        unitSwitch = (SwitchCompat) view.findViewById(R.id.switchId);
        inchLabel = (TextView) view.findViewById(R.id.inchTitle);
        metricLabel = (TextView) view.findViewById(R.id.metricTitle);

        assets = h().getAssets();

        /*txt titles set*/
        Typeface libreFranklinBold = Typeface.createFromAsset(p().getAssets(), "fonts/libre_franklin_bold.ttf");

        dashValueInput.setTypeface(libreFranklinBold);

        /*default value setting*/
        dashValue = preferences.getString("my_dash_val", "120");


        // -1 is returned when nothing is saved. Only 0 is ever tested, so an unsaved choice
        // behaves as external pressure here, in the drawings button and in the PDF.
        radioSelection = preferences.getInt("myRadioIdAS6235", -1);
        if (radioSelection == 0) {
            pressureTitle = B().getString(R.string.intpressuretitle);
            grooveTitle.setText(B().getString(R.string.grooveouterA));
            grooveRepText.setText(B().getString(R.string.boresymb));
            intPressureRadio.setChecked(true);
            intPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.white));
            extPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.turquise_blue));
        } else {
            pressureTitle = B().getString(R.string.extpressuretitle);
            grooveTitle.setText(B().getString(R.string.grooveinnerA));
            grooveRepText.setText(B().getString(R.string.rodsymb));
            extPressureRadio.setChecked(true);
            intPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.turquise_blue));
            extPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.white));
        }

        /*set dimension unit*/
        refreshUnitLabels();

        setRadioSelection(radioSelection);

        // setting the dashvalue through the selected dash class.
        SelectedDash.setValue(dashValue);
        // The text is set before the watcher is attached, which happens only on click. Restoring
        // the saved dash therefore never triggers a commit.
        dashValueInput.setText(SelectedDash.getValue());

        editingState = 0;

        dashValueInput.setShowSoftInputOnFocus(false);

        dashValueInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // editingState stays 1 while a dash is being typed. A second click is ignored, so
                // the field is not cleared mid-entry and the watcher is not added twice.
                if (editingState != 0)
                    return;

                //Empty the text field
                dashValueInput.setText("");

                // Adds a text watcher on the dash edit text box.
                dashValueInput.addTextChangedListener(dashTextWatcher);
                dashValueInput.setBackgroundResource(R.drawable.edittext_select);

                dashValueInput.setSelection(0); //cursor position will be set at position 0
                dashValueInput.setFocusable(true);
                dashValueInput.setFocusableInTouchMode(true);
                dashValueInput.requestFocus();
                dashValueInput.setInputType(InputType.TYPE_NULL);
                dashboardActivity.keyboard.showCustomKeyboard(dashValueInput);
                dashboardActivity.keyboardView.setVisibility(View.VISIBLE);

                editingState = 1;

            }
        });


        // Key code 999 commits the dash value
        dashValueInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 999 is the commit key sent by the custom keyboard. The listener returns false,
                // so the event still reaches the other handlers.
                if (keyCode == 999) {

                    editingState = 0;

                    commitDashValue();
                }
                return false;
            }
        });

        loadDashData(SelectedDash.getValue());

        unitSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                return false;
            }
        });

        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // userTouched separates a real tap from the setChecked calls in refreshUnitLabels.
                // Those calls also fire this listener, but the flag is false then, so preferences
                // are not rewritten and x0 is not re-entered. The flag is cleared before the work
                // so that each tap is handled once.
                if (userTouched) {
                    userTouched = false;
                    if (isChecked) {
                        // If isChecked is true, set the unit to Inch
                        preferencesEditor.putInt("DIMENSION_UNIT", 1);
                        preferencesEditor.commit();
                        AeroGlandsQueries.unitSystem = "inch";
                        inchLabel.setTextColor(B().getColor(R.color.white));
                        metricLabel.setTextColor(B().getColor(R.color.black));
                    } else {
                        // If isChecked is false, set the unit to Metric
                        preferencesEditor.putInt("DIMENSION_UNIT", 0);
                        preferencesEditor.commit();
                        AeroGlandsQueries.unitSystem = "metric";
                        inchLabel.setTextColor(B().getColor(R.color.black));
                        metricLabel.setTextColor(B().getColor(R.color.white));
                    }

                    // x0 re-reads DIMENSION_UNIT and reloads the dash, so the shown values follow
                    // the new unit.
                    x0();

                }
            }
        });


        View.OnClickListener intPr = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioSelection(0);
                pressureTitle = B().getString(R.string.intpressuretitle);
                preferencesEditor.putInt("myRadioIdAS6235", getRadioSelection());
                preferencesEditor.commit();
                intPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.white));
                extPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.turquise_blue));
                // The current text is stored back so that switching sides reloads data for the
                // dash on screen rather than the last saved one.
                SelectedDash.setValue(dashValueInput.getText().toString());
                dashValueInput.setText(SelectedDash.getValue());
                grooveTitle.setText(B().getString(R.string.grooveouterA));
                grooveRepText.setText(B().getString(R.string.boresymb));
                // pressureType is a static shared with the queries class. It has to be set before
                // loadDashData so that the query uses the new side.
                AeroGlandsQueries.pressureType = "Int_Pressure";
                loadDashData(SelectedDash.getValue());
            }
        };

        View.OnClickListener extPr = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioSelection(1);
                pressureTitle = B().getString(R.string.extpressuretitle);
                preferencesEditor.putInt("myRadioIdAS6235", getRadioSelection());
                preferencesEditor.commit();
                intPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.turquise_blue));
                extPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.white));
                SelectedDash.setValue(dashValueInput.getText().toString());
                dashValueInput.setText(SelectedDash.getValue());
                grooveTitle.setText(B().getString(R.string.grooveinnerA));
                grooveRepText.setText(B().getString(R.string.rodsymb));
                AeroGlandsQueries.pressureType = "Ext_Pressure";
                loadDashData(SelectedDash.getValue());
            }
        };

        intPressureRadio.setOnClickListener(intPr);
        extPressureRadio.setOnClickListener(extPr);


        // Creates a text watcher on the Dash text which commits the value
        // once three characters have been entered
        dashTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dash numbers are taken as three characters. The third keystroke ends editing and
                // hides the keyboard. The value is committed only while the custom keyboard is
                // still visible, which keeps the commit from running twice when the keyboard path
                // has already committed.
                if (s.length() == 3) {
                    editingState = 0;
                    dashboardActivity.keyboardView.setVisibility(View.GONE);
                    if (dashboardActivity.keyboard.isCustomKeyboardVisible()) {
                        commitDashValue();
                    }
                    dashboardActivity.keyboard.hideCustomKeyboard();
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

                if (!hasStoragePermission()) {
                    return;
                }
                new SendPdfTask().execute();
            }
        });

        drawingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.m fm = h().s();
                Fragment viewFragment = fm.W(R.id.fragment_standards);

                Fragment fragment = null;
                if (radioSelection == 0) {

                    // If the matching diagram is already shown, the click does nothing, which
                    // avoids placing a duplicate.
                    if (viewFragment instanceof As6235IntDiagramFragment)
                        return;
                    fragment = new As6235IntDiagramFragment();

                } else {
                    if (viewFragment instanceof As6235ExtDiagramFragment)
                        return;
                    fragment = new As6235ExtDiagramFragment();
                }

                androidx.fragment.app.t transaction = fm.i();
                transaction.b(R.id.fragment_standards, fragment);
                transaction.g();
            }
        });


        // Creates a click listener on the empty layout on top of the screen.
        // When the user tries to edit another field without commiting the current
        // dash value, this logic forces the dash value to be committed to its final
        // value and closes the keyboard.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editingState = 0;
                if (dashboardActivity.keyboard != null && dashboardActivity.keyboard.isCustomKeyboardVisible()) {
                    commitDashValue();
                }
            }
        });


        return view;
    }


    private void refreshUnitLabels() {
        dimensionUnit = preferences.getInt("DIMENSION_UNIT", 0); // Inch is 1, Metric is 0
        if (dimensionUnit == 0) // Set metric unit
        {
            // setChecked fires the checked-change listener, which ignores it because userTouched
            // is false.
            unitSwitch.setChecked(false);
            AeroGlandsQueries.unitSystem = "metric";
            inchLabel.setTextColor(B().getColor(R.color.black));
            metricLabel.setTextColor(B().getColor(R.color.white));
            unitSymbol = "mm";
            unitName = B().getString(R.string.metric);
            break1Title.setText(B().getString(R.string.breakedge6235metric1));
            breakEdge2Title.setText(B().getString(R.string.breakedge6235metric2));
        } else // Set imperial unit
        {
            unitSwitch.setChecked(true);
            AeroGlandsQueries.unitSystem = "inch";
            inchLabel.setTextColor(B().getColor(R.color.white));
            metricLabel.setTextColor(B().getColor(R.color.black));
            unitSymbol = "in";
            unitName = B().getString(R.string.inch);
            break1Title.setText(B().getString(R.string.breakedge6235inch1));
            breakEdge2Title.setText(B().getString(R.string.breakedge6235inch2));
        }
    }

    @Override
    public void s0() {
        super.s0();
        // The watcher is removed so that it does not act on the field once this method runs.
        dashValueInput.removeTextChangedListener(dashTextWatcher);
    }

    @Override
    public void w0(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                new SendPdfTask().execute();
            } else {
                // Permission denied
                Toast.makeText(h(), "You must give permissions to send e-mail.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Storage permission is only requested below Android 11
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (androidx.core.content.a_2.a(h(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1 is matched in w0. A grant there starts the same task this click would
        // have started.
        a1(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    @Override
    public void x0() {
        super.x0();
        // Leaving the screen mid-entry is undone here. The watcher, the keyboard and editingState
        // all return to the idle state before the saved dash is reloaded.
        dashValueInput.removeTextChangedListener(dashTextWatcher);
        dashboardActivity.keyboard.hideCustomKeyboard();
        dashboardActivity.keyboardView.setVisibility(View.GONE);
        editingState = 0;

        dashValueInput.setFocusable(false);

        // The same "MyPref" file is used everywhere in this class. The editor made earlier still
        // writes to it.
        preferences = h().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        refreshUnitLabels();

        // "selectedbutton" is written on every pass through x0 and is not read in this class.
        preferencesEditor.putInt("selectedbutton", 2);
        preferencesEditor.commit();

        radioSelection = preferences.getInt("myRadioIdAS6235", -1);
        if (radioSelection == 0) {
            intPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.white));
            extPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.turquise_blue));
        } else {
            intPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.turquise_blue));
            extPressureRadio.setTextColor(androidx.core.content.a_2.d(h(), R.color.white));
        }

        dashValue = preferences.getString("my_dash_val", "120");

        dashValueInput.setText(dashValue);
        loadDashData(dashValue);

        appInstance = (MyApplication) h().getApplicationContext();

        // When the application flags a reload, the click reopens the diagram that fits the saved
        // pressure side.
        if (appInstance.isReloadRequired()) {
            drawingsButton.performClick();
        }
    }

    class SendPdfTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the share intent is started only after the file is
            // written.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(h(), R.style.MyAlertDialogStyle));
            String text_to_show = B().getString(R.string.Loading);
            SpannableString str = new SpannableString(text_to_show);
            Typeface font = Typeface.createFromAsset(h().getAssets(), "fonts/librefranklin_regular.ttf");
            str.setSpan(new RelativeSizeSpan(1f), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new CustomTypefaceSpan("", font), 0, str.length(), 0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(str);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The PDF is built on the background thread; the dialog blocks the screen until
            // onPostExecute.
            savePdf();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_SUBJECT, H(R.string.app_name) + " " + STANDARD + " " + pressureTitle
                    + " Dash No. " + dashValueInput.getText().toString() + " " + unitName);

            // The receiving app needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                // The authority string must match the FileProvider declared for the app, or
                // getting the URI fails.
                uri = FileProvider.e(c1(), "com.syterio.in.android.aeroglands.provider", AsNo4716Fragment.pdfFile);
            } else {
                intent.setData(Uri.parse("mailto:"));
                uri = Uri.fromFile(AsNo4716Fragment.pdfFile);
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            q1(intent);
        }
    }

    public void savePdf() {
        // For example, metric dash 120 gives "AS6235-" + pressureTitle + "-dashNo120mm.pdf".
        pdfFileName = STANDARD + "-" + pressureTitle + "-dashNo" + dashValueInput.getText().toString() + unitSymbol + ".pdf";

        // From Android 11 on, the file goes in app-private storage and is shared through
        // FileProvider. Below that, it goes in external storage and is shared as a file URI, which
        // needs the storage permission checked before the task starts.
        String baseDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? b1().getFilesDir().toString() : Environment.getExternalStorageDirectory().toString();
        File dir = new File(baseDir + "/MyFileStorage");
        dir.mkdir();

        // The file is kept in a static field of another fragment. onPostExecute reads it back from
        // there, so savePdf must assign it first.
        AsNo4716Fragment.pdfFile = new File(dir, pdfFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(AsNo4716Fragment.pdfFile);
        } catch (FileNotFoundException e) {
            e.getMessage();
        }

        c.b.c.g.c_2 pdfDocument = new c.b.c.g.c_2();
        c.b.c.g.e_2 page = new c.b.c.g.e_2(c.b.c.g.k.g_2.d);
        pdfDocument.a(page);

        try {
            c.b.c.g.f_2 contentStream = new c.b.c.g.f_2(pdfDocument, page);
            writePdfContent(contentStream, pdfDocument, page);
            contentStream.close();
            pdfDocument.A(fos);
        } catch (IOException e) {
            e.getMessage();
        } finally {
            try {
                pdfDocument.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    public void writePdfContent(c.b.c.g.f_2 contentStream, c.b.c.g.c_2 pdfDocument, c.b.c.g.e_2 page) throws IOException {

        String currentLanguage= Locale.getDefault().getLanguage();
        // Non-English locales embed the same font for both regular and bold, so bold text looks
        // the same as regular there.
        if (currentLanguage.contentEquals("en"))
        {
            regularFont= c.b.c.g.o.w.C(pdfDocument, assets.open("fonts/librefranklin_regular.ttf"));
            boldFont= c.b.c.g.o.w.C(pdfDocument, assets.open("fonts/libre_franklin_bold.ttf"));
        }
        else
        {
            regularFont= c.b.c.g.o.w.C(pdfDocument, assets.open("fonts/arial_uni.ttf"));
            boldFont= c.b.c.g.o.w.C(pdfDocument, assets.open("fonts/arial_uni.ttf"));
        }

        /*logo set*/
        Bitmap bitmap = ((BitmapDrawable) h().getResources().getDrawable(R.drawable._ic_contact_logo)).getBitmap();
        c.b.c.g.p.f.b_2 imageXObject = c.b.c.g.p.f.a_2.b(pdfDocument, bitmap);
        contentStream.h(imageXObject, 248, 755, 100, 51);

        /*title 1*/
        String title1 = B().getString(R.string.title1);
        contentStream.d();
        contentStream.y(30, 720);
        contentStream.J(0, 0, 0);
        contentStream.B(boldFont, 13);
        contentStream.R(title1);
        contentStream.i();

        /*image set*/
        if (getRadioSelection() == 0) {
            illustrationDrawable = B().getDrawable(R.drawable.pdf_illustration_internal);
        } else {
            illustrationDrawable = B().getDrawable(R.drawable.pdf_illustration_external);
        }
        Bitmap illustrationBitmap = ((BitmapDrawable) illustrationDrawable).getBitmap();
        c.b.c.g.p.f.b_2 illustrationImageXObject = c.b.c.g.p.f.a_2.b(pdfDocument, illustrationBitmap);
        float illustrationHeight, illustrationWidth, positionX, positionY;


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


        contentStream.h(illustrationImageXObject, positionX, positionY, illustrationWidth, illustrationHeight);

        if (getRadioSelection() == 0)
        {
            /*informationtext*/
            String informationText = B().getString(R.string.informationtxt);
            drawMultilineText(contentStream, informationText, 510, 10.5f, 16);
        }

        String title2 = B().getString(R.string.title2);
        String title7 = B().getString(R.string.title7);
        String title8 = B().getString(R.string.title8);
        String title9 = B().getString(R.string.title9);
        float yPositionTitle = getRadioSelection() == 0 ? (currentLanguage.contentEquals("en")? 370:390) : 460;
        drawText(contentStream, title2 + " " + dashValueInput.getText().toString() + ", " + title7 + " " + STANDARD + ", " + title8 + " " + pressureTitle + ", " + title9 + " " + unitName, yPositionTitle, 11);

        /*Table Entry*/
        float margin = 30f, marginTop = 30f;
        float tableWidth = page.e().b() - 2 * margin;
        float yStart = page.e().h() - 2 * margin;
        float yStartAvailable = getRadioSelection() == 0 ? (currentLanguage.contentEquals("en")? 340:360) : 440;
        float bottomMargin = 70;
        final SimpleTable table = new SimpleTable(yStartAvailable, tableWidth, bottomMargin, yStart, marginTop, pdfDocument, page, true, true);
        buildTable(table);

        // This line goes 35 below the bottom of the table. If the seven rows each take their 25
        // height, the value for internal English is 340 − 175 − 35 = 130.
        float yPositionTitle1 = yStartAvailable-table.getHeight() - 35;

        String title3 = B().getString(R.string.title3);
        drawText(contentStream, title3, yPositionTitle1, 11);

        String title5 = B().getString(R.string.title5);
        float yPositionTitle2 = yPositionTitle1 - 30;

        drawMultilineText(contentStream, title5, yPositionTitle2, 11, 14.5f);

        float yPositionTitle3 = currentLanguage.contentEquals("en") ? yPositionTitle2: (yPositionTitle2+15);
        if (getRadioSelection() == 0) {
            c.b.c.g.e_2 newPage = new c.b.c.g.e_2(c.b.c.g.k.g_2.d);
            pdfDocument.a(newPage);
            c.b.c.g.f_2 newContentStream = new c.b.c.g.f_2(pdfDocument, newPage);
            drawTitleLines(contentStream, newContentStream, yPositionTitle3);

            drawLink(newContentStream, "www.sealmaker.example/en/seals", 30, 700, 11);
            // The value from m is scaled by 11/1000 to match the font size of 11; for example,
            // 1800 becomes 19.8. The second link's x is the edge value minus that width minus 30,
            // so the text ends 30 short of the edge.
            float wth = (regularFont.m("www.sealmaker.example") / 1000f) * 11;
            drawLink(newContentStream, "www.sealmaker.example", newPage.e().h() - (wth + 30), 700, 11);

            c.b.c.g.q.b.e_2 link = new c.b.c.g.q.b.e_2();
            c.b.c.g.q.a.b_2 uri = new c.b.c.g.q.a.b_2();
            uri.e(H(R.string.web_home_page));
            link.e(uri);

            float textWidth = (regularFont.m("www.sealmaker.example/en/seals") / 1000f) * 11;

            c.b.c.g.k.g_2 rect = new c.b.c.g.k.g_2();
            rect.i(textWidth);
            rect.j(700);
            rect.k(textWidth);
            rect.l(700);

            link.c(rect);
            newPage.a().add(link);
            newContentStream.close();
        } else {

            // Only the internal layout supplies a second stream for overflow; this call passes
            // null.
            drawTitleLines(contentStream, null, yPositionTitle3);
            drawLink(contentStream, "www.sealmaker.example/en/seals", 30, 50, 11);
            float wth = (regularFont.m("www.sealmaker.example")/1000f) * 11;
            drawLink(contentStream, "www.sealmaker.example",page.e().h() - (wth + 30),50, 11);

            c.b.c.g.q.b.e_2 link = new c.b.c.g.q.b.e_2();
            c.b.c.g.q.a.b_2 uri = new c.b.c.g.q.a.b_2();
            uri.e(H(R.string.web_home_page));
            link.e(uri);

            float textWidth = (regularFont.m("www.sealmaker.example/en/seals") / 1000f) * 11;

            c.b.c.g.k.g_2 rect = new c.b.c.g.k.g_2();
            rect.i(textWidth);
            rect.j(50);
            rect.k(textWidth);
            rect.l(50);

            link.c(rect);
            page.a().add(link);
        }

    }

    /**
     * Lines go down 13 at a time, starting 43 below yStart. Once a line would fall to 50 or lower,
     * it and all later lines go to the second stream, starting at 790. There is no return to the
     * first page after that.
     */
    private void drawTitleLines(c.b.c.g.f_2 contentStream, c.b.c.g.f_2 contentStream2, float yStart) {
        float leftMargin = 30;
        float lineHeight = 13;
        float startY = yStart - 30;
        float y = startY;
        int pageNumber = 1;

        String title6 = B().getString(R.string.title6);
        String[] lines = title6.split("\n");

        for (String line : lines) {
            y -= lineHeight;

            if (pageNumber == 1) {
                if (y > 50) {
                    drawText(contentStream, line, y, 8);
                } else {
                    // Reset y for new page and switch to new content stream
                    pageNumber = 2;
                    y = 790;
                    drawText(contentStream2, line, y, 8);
                }
            } else {
                drawText(contentStream2, line, y, 8);
            }
        }
    }

    private void drawMultilineText(c.b.c.g.f_2 contentStream, String text, float yPosition, float size, float augmentant) {
        float margin = 30;
        contentStream.d();
        contentStream.y(margin, yPosition);
        contentStream.J(0, 0, 0);
        contentStream.B(regularFont, size);
        // augmentant is set on the stream before any line is written, and it is the only spacing
        // input between lines.
        contentStream.C(augmentant);
        String[] lines = text.split("\n");
        for (String line : lines) {
            contentStream.R(line);
            contentStream.x();
        }
        contentStream.i();
    }

    public void drawText(c.b.c.g.f_2 contentStream, String text, float yPosition, float fontSize) {
        float margin = 30;
        contentStream.d();
        contentStream.y(margin, yPosition);
        contentStream.J(0, 0, 0);
        contentStream.B(regularFont, fontSize);
        contentStream.R(text);
        contentStream.i();
    }

    public void drawLink(c.b.c.g.f_2 contentStream, String text, float xPosition, float yPosition, float fontSize) {
        contentStream.d();
        contentStream.y(xPosition, yPosition);
        // Link text is drawn in blue; drawText uses black.
        contentStream.J(0, 0, 255);
        contentStream.B(regularFont, fontSize);
        contentStream.R(text);
        contentStream.i();
    }


    /**
     * The tableCell argument is not used, and each call adds a new cell to the row. Cell widths in
     * every row add up to 100: 30 + 10 + 30 + 30.
     */
    public void addTableCell(TableRow<c.b.c.g.e_2> row, TableCell<c.b.c.g.e_2> tableCell, float width, String text, Alignment alignment) {
        TableCell<c.b.c.g.e_2> cell = row.createCell(width, text);
        cell.setTextColor(Color.BLACK);
        cell.setFontSize(11);
        cell.setFont(regularFont);
        cell.setAlign(alignment);
        cell.setValign(CellVerticalAlignment.BOTTOM);
    }


    public void buildTable(SimpleTable table) {
        String groovewidth2, groovewidth4, groovewidth5;
        String cornerRadiusLabel = B().getString(R.string.cornerradiusA);
        if (radioSelection == 0) {
            groovewidth2 = B().getString(R.string.grooveouterA);

        } else
        {
            groovewidth2 = B().getString(R.string.grooveinnerA);

        }
        groovewidth4 = B().getString(R.string.groovewidthA);
        groovewidth5 = B().getString(R.string.groovedepthA);

        if(dimensionUnit == 0)
        {
            // These labels follow dimensionUnit as last read by refreshUnitLabels, so the PDF
            // matches the units on screen.
            breakEdgeLabel = B().getString(R.string.breakedge6235metric1pdf);
            breakEdgeUnitLabel = B().getString(R.string.breakedge6235metric2);
        }
        else
        {
            breakEdgeLabel = B().getString(R.string.breakedge6235inch1pdf);
            breakEdgeUnitLabel = B().getString(R.string.breakedge6235inch2);
        }

        // The header row has an empty 10-wide symbol column, so the min and max columns line up
        // with the data rows below.
        TableRow<c.b.c.g.e_2> row1 = table.createRow(25f);
        TableCell<c.b.c.g.e_2> tableCell = row1.createCell(30f, B().getString(R.string.description));
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlign(Alignment.CENTER);
        tableCell.setValign(CellVerticalAlignment.BOTTOM);
        tableCell.setTextColor(Color.BLACK);
        tableCell = row1.createCell(10, "");
        tableCell.setTextColor(Color.BLACK);
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlign(Alignment.CENTER);
        tableCell.setValign(CellVerticalAlignment.BOTTOM);
        tableCell = row1.createCell(30f, B().getString(R.string.min));
        tableCell.setTextColor(Color.BLACK);
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlign(Alignment.CENTER);
        tableCell.setValign(CellVerticalAlignment.BOTTOM);
        
        tableCell = row1.createCell(30f, B().getString(R.string.max));
        tableCell.setFontSize(11);
        tableCell.setFont(regularFont);
        tableCell.setAlign(Alignment.CENTER);
        tableCell.setValign(CellVerticalAlignment.BOTTOM);
        tableCell.setTextColor(Color.BLACK);

        row1 = table.createRow(25f);
        if (radioSelection == 0)
        {
            addTableCell(row1, tableCell, 30, groovewidth2, Alignment.LEFT);
            addTableCell(row1, tableCell, 10, B().getString(R.string.boresymb), Alignment.CENTER);
        }
        else
        {
            addTableCell(row1, tableCell, 30, groovewidth2, Alignment.LEFT);
            addTableCell(row1, tableCell, 10, B().getString(R.string.rodsymb), Alignment.CENTER);
        }

        addTableCell(row1, tableCell, 30, grooveOuterMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveOuterMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, groovewidth4, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, B().getString(R.string.widthsymb), Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveWidthMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveWidthMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, groovewidth5, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, B().getString(R.string.lengthsymb), Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveDepthMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, grooveDepthMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, cornerRadiusLabel, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, B().getString(R.string.radiussymb), Alignment.CENTER);
        addTableCell(row1, tableCell, 30, cornerRadiusMinText, Alignment.CENTER);
        addTableCell(row1, tableCell, 30, cornerRadiusMaxText, Alignment.CENTER);

        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, breakEdgeLabel, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, "", Alignment.CENTER);
        if (dimensionUnit == 0) {
            // breakEdgeValues is read by position: 0–3 hold the inch values and 4–7 the metric
            // values. Each group runs break 1 min, break 1 max, break 2 min, break 2 max. The
            // array must have at least eight entries, and onPostExecute relies on the same order.
            addTableCell(row1, tableCell, 30, breakEdgeValues[4], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[5], Alignment.CENTER);
        } else {
            addTableCell(row1, tableCell, 30, breakEdgeValues[0], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[1], Alignment.CENTER);
        }


        row1 = table.createRow(25f);
        addTableCell(row1, tableCell, 30, breakEdgeUnitLabel, Alignment.LEFT);
        addTableCell(row1, tableCell, 10, "", Alignment.CENTER);
        if (dimensionUnit == 0) {
            addTableCell(row1, tableCell, 30, breakEdgeValues[6], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[7], Alignment.CENTER);
        } else {
            addTableCell(row1, tableCell, 30, breakEdgeValues[2], Alignment.CENTER);
            addTableCell(row1, tableCell, 30, breakEdgeValues[3], Alignment.CENTER);
        }


        table.draw();
    }

    // Commits the typed dash value, or restores the saved one when the field is empty.
    public void commitDashValue() {
        // The watcher is removed before setText. Otherwise writing a three-character value back
        // would fire the auto-commit again.
        dashValueInput.removeTextChangedListener(dashTextWatcher);
        if (!TextUtils.isEmpty(dashValueInput.getText().toString())) {
            SelectedDash.setValue(dashValueInput.getText().toString());
            dashValueInput.setText(SelectedDash.getValue());
            loadDashData(SelectedDash.getValue());
            preferencesEditor.putString("my_dash_val", SelectedDash.getValue()); // Set the dash value in shared preferences which will be used on app restart
            preferencesEditor.commit();
        } else {
            dashValue = preferences.getString("my_dash_val", "120"); // String the full committed dash value back into the dash edit text
            SelectedDash.setValue(dashValue);
            dashValueInput.setText(SelectedDash.getValue());
            loadDashData(SelectedDash.getValue());
        }

        // Hides the custom keyboard
        dashboardActivity.keyboardView.setVisibility(View.GONE);
    }

    // Restores the saved dash value and hides the custom keyboard.
    public void resetDashValue() {

        editingState = 0;
        dashValueInput.removeTextChangedListener(dashTextWatcher);
        dashValue = preferences.getString("my_dash_val", "120");
        SelectedDash.setValue(dashValue);
        dashValueInput.setText(SelectedDash.getValue());
        loadDashData(SelectedDash.getValue());
        dashboardActivity.keyboard.hideCustomKeyboard();
        dashboardActivity.keyboardView.setVisibility(View.GONE);

    }


    public void loadDashData(String dashValue) {
        queryCursor = dashDatabase.getDashData(dashValue);
        if (queryCursor != null) {
            // The cursor is left on its first row, which is the only row LoadDataTask reads.
            queryCursor.moveToFirst();
        }
        activeCursor = queryCursor;
        showDashData();
    }

    public void showDashData() {
        // With no row for this dash, the data is hidden, the field is marked red and sending is
        // disabled until a valid dash is loaded.
        if (activeCursor.getCount() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            dashValueInput.setBackgroundResource(R.drawable.editetxt_disabled);
            emailButton.setImageDrawable(androidx.core.content.a_2.f(h(), R.drawable.ic_send));
            emailButton.setEnabled(true);
            bannerText.setText(B().getString(R.string.forstaticuseonly));
            wholeLayout.setVisibility(View.VISIBLE);
            // Columns are read into the string fields off the main thread and pushed to the inputs
            // in onPostExecute.
            new LoadDataTask().execute();
        } else {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            dashValueInput.setBackgroundResource(R.drawable.editext_myred);
            bannerText.setText(B().getString(R.string.notvaliddash));
            wholeLayout.setVisibility(View.INVISIBLE);
            emailButton.setImageDrawable(androidx.core.content.a_2.f(h(), R.drawable.ic_send_disable));
            emailButton.setEnabled(false);
        }
    }

    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A zero Groove_Outer_Min marks a dash with no groove sizes. String.valueOf of a float
            // zero gives "0.0". Outer, width and depth then show "-", while corner radius is still
            // formatted from its own columns.
            if (String.valueOf(queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Outer_Min"))).equals("0.0")) {
                grooveOuterMinText = "-";
                grooveOuterMaxText = "-";
                grooveWidthMinText = "-";
                grooveWidthMaxText = "-";
                grooveDepthMinText = "-";
                grooveDepthMaxText = "-";
            } else {
                // %.3f uses the default locale and always gives three decimals. For example, 12.5
                // becomes "12.500", and in a comma-decimal locale it becomes "12,500".
                grooveOuterMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Outer_Min"))));
                grooveOuterMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Outer_Max"))));
                grooveWidthMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Width_Min"))));
                grooveWidthMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Width_Max"))));
                grooveDepthMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Depth_Min"))));
                grooveDepthMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Groove_Depth_Max"))));

            }
            cornerRadiusMinText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Corner_Radius_Min"))));
            cornerRadiusMaxText = String.valueOf(String.format("%.3f", queryCursor.getFloat(queryCursor.getColumnIndex("Corner_Radius_Max"))));

            breakEdge1Raw = String.valueOf(queryCursor.getString(queryCursor.getColumnIndex("Break_Edge_1")));
            breakEdge2Raw = String.valueOf(queryCursor.getString(queryCursor.getColumnIndex("Break_Edge_2")));

            String[] firstSplit = AppUtils.splitRange(breakEdge1Raw);
            String[] secondSplit = AppUtils.splitRange(breakEdge2Raw);

            // Indexes 0 and 1 are read without a length check, so splitRange must return at least
            // two elements for both raw values.
            break1Min = firstSplit[0];
            break1Max = firstSplit[1];

            break2Min = secondSplit[0];
            break2Max = secondSplit[1];

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            grooveOuterMinInput.setText(grooveOuterMinText);
            grooveOuterMaxInput.setText(grooveOuterMaxText);
            grooveWidthMinInput.setText(grooveWidthMinText);
            grooveWidthMaxInput.setText(grooveWidthMaxText);
            grooveDepthMinInput.setText(grooveDepthMinText);
            grooveDepthMaxInput.setText(grooveDepthMaxText);
            cornerRadiusMinInput.setText(cornerRadiusMinText);
            cornerRadiusMaxInput.setText(cornerRadiusMaxText);
            // dimensionUnit 0 is metric. The break-edge fields come from the resource array, not
            // from the cursor.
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
     * Only 0 means internal pressure; any other value is treated as external.
     */
    int getRadioSelection() {
        return radioSelection;
    }

    void setRadioSelection(int radioSelection) {
        this.radioSelection = radioSelection;
    }

}
