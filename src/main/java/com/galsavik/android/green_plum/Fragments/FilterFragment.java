/*
 * Inflates the fragment_filter layout as this fragment's whole view; it keeps no state and
 * attaches no listeners.
 */
package com.galsavik.android.green_plum.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import event.farm.app.R;

public class FilterFragment extends Fragment {

    public FilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }
}
