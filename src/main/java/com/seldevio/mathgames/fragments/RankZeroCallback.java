/*
 * Handles the result of the leaderboard_addition load that onConnected issues. When the result
 * holds a score, its rank is stored at index 0 of the shared ranks list. If the fragment is still
 * attached, the list view then gets a new adapter built from freshly loaded data. The rank is
 * stored before the context check, so it is kept even when the list is not rebuilt. A result with
 * no score changes nothing. Any exception is caught, and its trace is shown in a long toast.
 */
package com.seldevio.mathgames.fragments;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.mathgames.adapters.RecyclerAdapterLeaderboards;
import com.seldevio.mathgames.model.DataProviderLeaderboards;

import java.io.PrintWriter;
import java.io.StringWriter;

class RankZeroCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
    final FragmentLeaderboards leaderboards;

    RankZeroCallback(FragmentLeaderboards leaderboards) {
        this.leaderboards = leaderboards;
    }

    @Override
    public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult score) {

        try {
            if (score.getScore() != null) {
                long rank = score.getScore().getRank();
                FragmentLeaderboards.putRank(0, rank);
                // A fragment that has left its activity has no list to refresh.
                if (leaderboards.getContext() == null) return;
                // Replaces the adapter that initRecyclerView set, using a new list read from the
                // provider.
                leaderboards.myAdapter = new RecyclerAdapterLeaderboards(DataProviderLeaderboards.getListData(leaderboards.getContext()), leaderboards.getActivity());
                leaderboards.myAdapter.setLandingListData(DataProviderLeaderboards.getListData(leaderboards.getContext()));
                leaderboards.recyclerView.setAdapter(leaderboards.myAdapter);




                leaderboards.myAdapter.notifyDataSetChanged();


            }

        } catch (Exception ex) {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            Toast.makeText(leaderboards.getContext(), "error " + errors.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
