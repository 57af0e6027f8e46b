package com.seldevio.mathgames.fragments;

import com.google.android.gms.games.Games;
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
            // The three loads are asynchronous, so their callbacks may arrive in any order. 2 and
            // 0 are the library's all-time span and public collection. Any exception while issuing
            // the requests is dropped.
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(FragmentLeaderboards.mGoogleApiClient,
                leaderboards.getString(R.string.leaderboard_division), 2, 0).
                setResultCallback(new RankThreeCallback(this));
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(FragmentLeaderboards.mGoogleApiClient,
                    leaderboards.getString(R.string.leaderboard_expo), 2, 0).
                    setResultCallback(new RankFourCallback(this));
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(FragmentLeaderboards.mGoogleApiClient,
                    leaderboards.getString(R.string.leaderboard_sqroot), 2, 0).
                    setResultCallback(new RankFiveCallback(this));
        } catch (Exception ex) {
        }
    }
}
