/*
 * Shows the AS6235 internal diagram with a close button and an info icon. onResume fetches the
 * application object and sets its reload flag true; the close button and goBack both clear that
 * flag and then pass this fragment to AppUtils.showFragment. Because app is only assigned in
 * onResume, those two paths depend on onResume having run first. The info icon opens a fresh
 * dialog each time, stretched to the screen width measured by getScreenMetrics.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;

public class As6235IntDiagramFragment extends DiagramFragment {

    ImageView closeButton;

    ImageView infoIcon;
    private MyApplication app;

    /**
     * Fills a new DisplayMetrics from the default display of the window service; showInfoDialog
     * uses its widthPixels.
     */
    public static DisplayMetrics getScreenMetrics(Context ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Both views must exist in the inflated layout, or the setOnClickListener calls below fail
        // on null.
        closeButton = view.findViewById(R.id.bClose);

        infoIcon = view.findViewById(R.id.infoicon);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // app is assigned only in onResume, so onResume must run before this click.
                app.setReloadRequired(false);

                AppUtils.showFragment(getActivity(), As6235IntDiagramFragment.this);
            }
        });

        // Each tap builds and shows a new dialog rather than reusing one.
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showInfoDialog();

            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_as6235__int__diagram, container, false);
    }

    @Override
    public void goBack() {

        // Same as the close button; app must already be set by onResume.
        app.setReloadRequired(false);

        AppUtils.showFragment(getActivity(), As6235IntDiagramFragment.this);
    }

    public void showInfoDialog() {
        // Calling the alert dialog to show the information for the selection in each activity.

        final Dialog infoDialog = new Dialog(getActivity());
        // The no-title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.information_dailog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starting from a copy of the current attributes means only width, height and gravity
        // change.
        layoutParams.copyFrom(infoDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        // Looked up after setContentView, because the button exists only once the dialog layout is
        // set.
        final Button okButton = infoDialog.findViewById(R.id.button_ok);
        infoDialog.getWindow().setAttributes(layoutParams);
        infoDialog.setCanceledOnTouchOutside(true);
        // Width is written straight into the window attributes; the 1.00 factor keeps the full
        // width, e.g. 1080 pixels stays 1080.
        infoDialog.getWindow().getAttributes().width = (int) (getScreenMetrics(getActivity()).widthPixels * 1.00); // 100% of the screen will be covered
        infoDialog.show();


        // Onclicking OK button in the OK button will dismiss the dialog.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoDialog != null) {
                    infoDialog.dismiss();
                }
            }
        });


    }

    @Override
    public void onResume() {
        // super.onResume runs first; the flag set true here is cleared by closing.
        super.onResume();

        // The cast needs the app's application class to be MyApplication, or it throws
        // ClassCastException.
        app = (MyApplication) getActivity().getApplicationContext();

        app.setReloadRequired(true);
    }

}
