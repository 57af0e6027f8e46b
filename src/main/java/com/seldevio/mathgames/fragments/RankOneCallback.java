/*
 * Handles the result of the leaderboard_sub load that onConnected issues. When the result holds a
 * score, its rank is stored at index 1 of the shared ranks list. The list view then gets a new
 * adapter built from freshly loaded data. A result with no score changes nothing. The other rank
 * callbacks may run before or after this one. Each writes only its own index through putRank.
 */
package com.seldevio.mathgames.fragments;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.mathgames.adapters.RecyclerAdapterLeaderboards;
import com.seldevio.mathgames.model.DataProviderLeaderboards;

import java.io.PrintWriter;
import java.io.StringWriter;

class RankOneCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
    final FragmentLeaderboards leaderboards;

    RankOneCallback(FragmentLeaderboards leaderboards) {
        this.leaderboards = leaderboards;
    }

    @Override
    public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult score) {

        try {
            if (score.getScore() != null) {
                long rank = score.getScore().getRank();
                FragmentLeaderboards.putRank(1, rank);
                // Replaces the adapter that initRecyclerView set, using a new list read from the
                // provider.
                leaderboards.myAdapter = new RecyclerAdapterLeaderboards(DataProviderLeaderboards.getListData(leaderboards.getContext()), leaderboards.getActivity());
                leaderboards.myAdapter.setLandingListData(DataProviderLeaderboards.getListData(leaderboards.getContext()));
                leaderboards.recyclerView.setAdapter(leaderboards.myAdapter);
                leaderboards.myAdapter.notifyDataSetChanged();


            }

        } catch (Exception ex) {
            // Any exception is caught here and its trace is logged.
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            Log.e(leaderboards.TAG, errors.toString());
        }
    }
}
