/*
 * Shows the achievements tab as a static inflated layout with no data binding. The title passed to
 * getInstance is stored in the arguments bundle under the "range" key and is not read back here.
 */
package com.seldevio.mathgames.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevio.mathgames.R;

public class FragmentAcheivements extends Fragment{

    private String mTitle;
    private static final String ARG_TITLE = "range";

    public static FragmentAcheivements getInstance(String title) {
        FragmentAcheivements fragment = new FragmentAcheivements();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_acheivements,container,false);
    }
}
