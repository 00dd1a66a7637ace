/*
 * Shows five buttons. Each button opens a housing-notice dialog and synchronously saves its index,
 * 0 to 4, under "selectedbutton" in "MyPref", the key TabbedHomeFragment reads to choose its
 * starting tab. One shared timestamp makes every button ignore taps that come within a second of
 * the last accepted one. OK in the dialog only acts when the agree box is checked: it then records
 * isFirstRunHousing as false in "PREFERENCE", sets the application's cache-cleared flag, calls the
 * host's onAgree and closes. The host must implement OnAgreeListener, checked in onAttach, and
 * must be a DashboardActivity, cast in onResume.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.syterio.in.android.aeroglands.Utils.CustomKeyboardView;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

public class HousingNoticeFragment extends Fragment {

    /**
     * Implemented by the host activity and called once the user agrees and taps OK.
     */
    public interface OnAgreeListener {
        void onAgree();
    }


    /**
     * Declaration order gives the saved indices 0 to 4, the same order as the tab titles in
     * TabbedHomeFragment.
     */
    Button asButton4716, asButton5857, asButton6235, asButton4088, asButton4832;

    SharedPreferences prefs;

    /**
     * One editor is created in onViewCreated and reused by all five button handlers.
     */
    SharedPreferences.Editor prefsEditor;
    TextView linkView;
    CheckBox agreeCheckBox;
    Button okButton;
    /**
     * Shared by all five buttons. Example: an accepted tap at 5000 ms blocks any button tapped at
     * 5600 ms (600 < 1000), while a tap at 6100 ms is accepted and becomes the new reference.
     */
    private long lastClickTime = 0;


    OnAgreeListener agreeListener;
    private Dialog housingDialog;


    private MyApplication app;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // "MyPref" is the same file TabbedHomeFragment reads the selected index from.
        prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        asButton4716 = view.findViewById(R.id.as4716btn);
        asButton5857 = view.findViewById(R.id.as5857btn);
        asButton6235 = view.findViewById(R.id.as6235btn);
        asButton4088 = view.findViewById(R.id.as4088btn);
        asButton4832 = view.findViewById(R.id.as4832btn);


        // The cast needs the application class to be MyApplication, otherwise a ClassCastException
        // is thrown here.
        app = (MyApplication) getActivity().getApplicationContext();

        asButton4716.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime(); // Reset lastClickTime
                showHousingDialog();
                // commit() writes synchronously, so the index is stored before the handler
                // returns. The other buttons store 1 to 4 in the same way.
                prefsEditor.putInt("selectedbutton", 0);
                prefsEditor.commit();

            }
        });
        asButton5857.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                showHousingDialog();
                prefsEditor.putInt("selectedbutton", 1);
                prefsEditor.commit();
            }
        });

        asButton6235.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                showHousingDialog();
                prefsEditor.putInt("selectedbutton", 2);
                prefsEditor.commit();
            }
        });

        asButton4088.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                showHousingDialog();
                prefsEditor.putInt("selectedbutton", 3);
                prefsEditor.commit();
            }
        });
        asButton4832.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                showHousingDialog();
                prefsEditor.putInt("selectedbutton", 4);
                prefsEditor.commit();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a RuntimeException rather than
        // later, when OK is tapped.
        if (context instanceof OnAgreeListener) {
            agreeListener = (OnAgreeListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnAgreeListener");
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homeactivity_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently built dialog is held, so only that one is dismissed.
        if (housingDialog != null)
            housingDialog.dismiss();
    }

    /**
     * When onResume runs, the dashboard's custom keyboard and its layout are hidden if the keyboard is
     * showing. The host must be a DashboardActivity, or the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null) {
            CustomKeyboardView keyboardHelper = activity.keyboardHelper;
            if (keyboardHelper != null && keyboardHelper.isShowing()) {
                activity.keyboardHelper.hide();
                activity.keyboardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every call builds a new Dialog and overwrites housingDialog and the three view fields, which
     * the listeners below then use.
     */
    public void showHousingDialog() {
        housingDialog = new Dialog(getContext());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);

        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRunHousing", true);

        // requestWindowFeature must come before setContentView, or the platform throws once
        // content has been added.
        housingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        housingDialog.setContentView(R.layout.custom_dailog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the window's current attributes means only width, height and gravity change when
        // they are set back.
        layoutParams.copyFrom(housingDialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;


        linkView = housingDialog.findViewById(R.id.link);
        agreeCheckBox = housingDialog.findViewById(R.id.checkagree);
        okButton = housingDialog.findViewById(R.id.button_ok);

        housingDialog.getWindow().setAttributes(layoutParams);
        // After setAttributes, the screen's pixel width (from getScreenMetrics) is written into
        // the window's attributes object, for example 1080 on a 1080-pixel-wide display.
        housingDialog.getWindow().getAttributes().width = getScreenMetrics(getContext()).widthPixels;
        housingDialog.show();
        SpannableString linkText = new SpannableString(getResources().getString(R.string.link));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.no_connection_try_later), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.eb_sae)));
                startActivity(browserIntent);
            }
        };
        UnderlineSpan noUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The end is exclusive, so characters 0 to 10 are clickable. The localized link string
        // must have at least 11 characters. The custom UnderlineSpan turns underlining off across
        // the whole text, and the color span tints the same first 11 characters.
        linkText.setSpan(clickableSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setSpan(noUnderlineSpan, 0, linkText.length(), 0);
        linkText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.turquise_blue)), 0, 11, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        linkView.setText(linkText);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box only swaps the OK button's background. The button stays clickable, and
                // the check in its click handler is what actually gates agreement.
                if (isChecked)
                    okButton.setBackground(getResources().getDrawable(R.drawable.button_active));
                else
                    okButton.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchecked box makes the tap do nothing and leaves the dialog open. When
                // checked, the flag is saved with apply(), which writes asynchronously, before the
                // listener is called and the dialog closes.
                if (housingDialog != null && agreeCheckBox.isChecked()) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("isFirstRunHousing", false).apply();
                    app.setCacheCleared(true);
                    agreeListener.onAgree();
                    housingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills a fresh DisplayMetrics from the default display of the context's WindowManager.
     */
    public DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }


}
