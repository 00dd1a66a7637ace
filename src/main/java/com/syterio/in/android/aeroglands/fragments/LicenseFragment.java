package com.syterio.in.android.aeroglands.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;

/**
 * Shows the license text parsed from HTML. The app's data-loaded flag is set in onResume and cleared on
 * close.
 */
public class LicenseFragment extends Fragment {
    private TextView licenseView;
    private ImageView closeButton;
    /**
     * Assigned in onResume, and both close paths dereference it, so they need onResume to have run first.
     */
    private MyApplication app;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        licenseView = view.findViewById(R.id.txt_license);
        licenseView.setText(Html.fromHtml(getString(R.string.license)));
        closeButton = view.findViewById(R.id.bClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the removal transaction.
                app.setDataLoaded(false);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(LicenseFragment.this);
                transaction.commit();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_license, container, false);
    }

    /**
     * Same close steps as the close button, for callers outside the fragment.
     */
    public void closeLicense() {
        app.setDataLoaded(false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * When onResume runs, the application object is cached and the data-loaded flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        app = (MyApplication) getActivity().getApplicationContext();
        app.setDataLoaded(true);

    }


}
