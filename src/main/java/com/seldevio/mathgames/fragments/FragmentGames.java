/*
 * Lists the arithmetic games from DataProviderGames in a vertical RecyclerView and reacts to taps.
 * The fragment registers itself as the adapter's click callback. A tap records the index in the
 * shared SettingsUtil.gameCode and then checks the shared multiplayer flag: if it is set, the
 * loading screen that leads to the bot match opens; otherwise the level chooser opens.
 */
package com.seldevio.mathgames.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.DynamicLevelsActivity;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.adapters.RecyclerAdapterGames;
import com.seldevio.mathgames.model.DataProviderGames;
import com.seldevio.mathgames.model.ListItemGames;
import com.seldevio.mathgames.multiplayer.GifLoaderActivity;

import java.util.ArrayList;

public class FragmentGames extends Fragment implements RecyclerAdapterGames.ItemClickCallback {

    private String mTitle;
    private static final String ARG_TITLE = "range";

    /**
     * Root view from onCreateView. initRecyclerView looks the list up inside it, so it must be
     * assigned before that call.
     */
    View v;

    private RecyclerView recyclerView;
    private RecyclerAdapterGames myAdapter;
    private ArrayList listData;

    public static FragmentGames getInstance(String title) {
        FragmentGames fragment = new FragmentGames();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_games, container, false);
        initRecyclerView();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initRecyclerView() {
        // Kept so onItemClick can map a position back to its item. It comes from a separate
        // getListData call from the adapter's list, so both rely on that method producing the same
        // order each time.
        listData = (ArrayList) DataProviderGames.getListData(getContext());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());

        recyclerView = v.findViewById(R.id.recycler_view_games_fragment);
        recyclerView.setLayoutManager(llm);
        recyclerView.hasFixedSize();
        myAdapter = new RecyclerAdapterGames(DataProviderGames.getListData(getContext()), getActivity());

        recyclerView.setAdapter(myAdapter);
        // Registered after setAdapter; taps reach onItemClick with a row index.
        myAdapter.setItemClickCallback(this);
    }

    public static final String BUNDLE_EXTRAS_LANDING = "BUNDLE_EXTRAS_LANDING";
    public static final String SUBTITLE_BUNDLE = "SUBTITLE_BUNDLE";
    public static final String TITLE_BUNDLE = "TITLE_BUNDLE";

    @Override
    public void onItemClick(int gameCode) {
        // The value indexes listData, so it must be a position from 0 to 5, with 0 for addition
        // and 5 for square root in DataProviderGames order; any other value throws.
        ListItemGames item = (ListItemGames) listData.get(gameCode);
        SettingsUtil.gameCode = gameCode;
        String description = getString(R.string.description);
        if (SettingsUtil.isMultiPlayerMode)
            description = getString(R.string.multi_description);
        // No extras are attached to either intent, so the chosen game travels only through
        // SettingsUtil.gameCode.
        if (SettingsUtil.isMultiPlayerMode){
            startActivity(new Intent(getContext(), GifLoaderActivity.class));
        } else {
            startActivity(new Intent(getContext(), DynamicLevelsActivity.class));
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
