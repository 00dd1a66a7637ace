/*
 * Shows a disclaimer text in a bold font loaded from assets. Tapping the text opens the privacy
 * notice URL in a browser, or shows a non-cancelable no-network dialog when offline. The last such
 * dialog is kept so that onDestroy can dismiss it.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;

public class DisclaimerFragment extends Fragment {

    androidx.appcompat.app.AlertDialog noNetworkDialog;

    /**
     * Each call builds a new dialog and only the latest is kept in the field, so onDestroy dismisses only
     * that one.
     */
    private void showNoNetworkDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
                new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(getResources().getString(R.string.no_network_available));
        alertDialogBuilder.setMessage(getResources().getString(R.string.no_connection_try_later));
        // With cancel disabled, only the OK button, whose listener is empty, closes the dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        noNetworkDialog = alertDialogBuilder.create();
        noNetworkDialog.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The font file is read from assets on every view creation. getContext is non-null here
        // because onViewCreated runs while the fragment is attached.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/libre_franklin_bold.ttf");
        ((TextView) view.findViewById(R.id.disclaimer)).setTypeface(tf);

        view.findViewById(R.id.disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every tap, so the dialog appears each time the device
                // is offline.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    showNoNetworkDialog();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_notice_url)));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.disclaimer_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the first offline tap.
        if (noNetworkDialog != null)
            noNetworkDialog.dismiss();
    }
}
