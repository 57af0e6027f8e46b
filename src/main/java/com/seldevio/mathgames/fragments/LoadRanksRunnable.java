package com.seldevio.mathgames.fragments;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.seldevio.mathgames.R;

// Loads the current player's rank on the division, expo and square root leaderboards.
class LoadRanksRunnable implements Runnable {
    final FragmentLeaderboards leaderboards;

    LoadRanksRunnable(FragmentLeaderboards leaderboards) {
        this.leaderboards = leaderboards;
    }

    @Override
    public void run() {
        try {
            // The three loads are asynchronous, so their callbacks may arrive in any order. Any
            // exception while issuing the requests is dropped.
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(FragmentLeaderboards.mGoogleApiClient,
                leaderboards.getString(R.string.leaderboard_division),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).
                setResultCallback(new RankThreeCallback(this));
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(FragmentLeaderboards.mGoogleApiClient,
                    leaderboards.getString(R.string.leaderboard_expo),
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).
                    setResultCallback(new RankFourCallback(this));
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(FragmentLeaderboards.mGoogleApiClient,
                    leaderboards.getString(R.string.leaderboard_sqroot),
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).
                    setResultCallback(new RankFiveCallback(this));
        } catch (Exception ex) {
        }
    }
}
