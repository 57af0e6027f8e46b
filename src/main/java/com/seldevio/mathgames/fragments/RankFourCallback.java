/*
 * Handles the result of the leaderboard_expo load that LoadRanksRunnable issues. The fragment is
 * reached through the runnable's leaderboards field. When the result holds a score, its rank is
 * stored at index 4 of the shared ranks list. The list view then gets a new adapter built from
 * freshly loaded data. A result with no score changes nothing. Any exception is caught and its
 * trace is logged under the fragment's tag.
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

class RankFourCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
    final LoadRanksRunnable parent;

    RankFourCallback(LoadRanksRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult score) {

        try {
            if (score.getScore() != null) {
                long rank = score.getScore().getRank();
                FragmentLeaderboards.putRank(4, rank);
                // Replaces the adapter that initRecyclerView set, using a new list read from the
                // provider.
                parent.leaderboards.myAdapter = new RecyclerAdapterLeaderboards(DataProviderLeaderboards.getListData(parent.leaderboards.getContext()), parent.leaderboards.getActivity());
                parent.leaderboards.myAdapter.setLandingListData(DataProviderLeaderboards.getListData(parent.leaderboards.getContext()));
                parent.leaderboards.recyclerView.setAdapter(parent.leaderboards.myAdapter);
                parent.leaderboards.myAdapter.notifyDataSetChanged();



            }

        } catch (Exception ex) {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            Log.e(parent.leaderboards.TAG, errors.toString());
        }
    }
}
