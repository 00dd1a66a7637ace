/*
 * Base for the diagram screens: it builds no view itself and defines goBack as a hook that does
 * nothing, which the subclasses override to clear the reload flag and leave.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class DiagramFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty by default, so goBack on a plain DiagramFragment has no effect.
     */
    public void goBack() { }
}
