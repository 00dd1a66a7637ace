package com.syterio.in.android.aeroglands.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;

/**
 * AS5857 rod diagram. The close button and goBack both clear the reload flag, then call
 * showFragment.
 */
public class As5857RodDiagramFragment extends DiagramFragment {

    ImageView closeButton;
    private MyApplication app;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        closeButton = view.findViewById(R.id.bClose);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // app is assigned only in onResume, so onResume must run before this click.
                app.setReloadRequired(false);

                AppUtils.showFragment(getActivity(), As5857RodDiagramFragment.this);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_as5857__rod__diagram, container, false);
    }

    @Override
    public void goBack() {

        // Same as the close button; app must already be set by onResume.
        app.setReloadRequired(false);

        AppUtils.showFragment(getActivity(), As5857RodDiagramFragment.this);
    }

    @Override
    public void onResume() {
        // super.onResume runs first; the flag set true here is cleared by closing.
        super.onResume();

        // The cast needs the application context to be MyApplication.
        app = (MyApplication) getActivity().getApplicationContext();

        app.setReloadRequired(true);
    }
}
