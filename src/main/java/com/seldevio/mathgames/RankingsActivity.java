/*
 * Opens the Google Play Games leaderboard matching the current game once the inherited games
 * client reports a connection, then closes itself. The static GameCode is read only at connection
 * time, so it must already hold the right value from 0 to 5 by then.
 * SettingsUtil.isMultiPlayerMode chooses between the multiplayer and the single-player set of
 * leaderboard ids. onCreate only sets the layout and installs the same process-wide crash handler
 * pattern, which reports an analytics event, shows a toast and exits.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.seldevio.mathgames.BaseGameUtils.LeaderBoardActivity;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;

public class RankingsActivity extends LeaderBoardActivity {

    /**
     * Request code passed with every leaderboard launch below.
     */
    private static final int RC_UNUSED = 5001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankings);
        // Overrides the default handler for the whole process. Unlike the result screen's version,
        // this one reports and exits without logging the throwable first.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // The Toast needs a new thread with its own prepared Looper, and loop keeps that
                // thread alive while the toast shows.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        GoogleAnalyticHelper mGoogleAnalyticHelper =
                                new GoogleAnalyticHelper();
                        mGoogleAnalyticHelper.trackEvent("RankingsActivityError", "RankingsActivityError", "RankingsActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App",
                                Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();
                // The crashing thread waits two seconds so the toast can appear, then the process
                // exits with status 2.
                try {
                    Thread.sleep(2000); // Let the Toast display before app will get shutdown
                } catch (InterruptedException e2) {
                    // Ignored.
                }
                System.exit(2);
            }
        });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Lets the parent handle the connection first, before mGoogleApiClient is used below.
        super.onConnected(connectionHint);
        Intent intent;
        // Each branch maps GameCode to one leaderboard id string. For example, multiplayer mode
        // with GameCode 3 opens leaderboard_multiplayer_division. A value outside 0 to 5 starts
        // nothing, yet the activity still finishes.
        if (SettingsUtil.isMultiPlayerMode) {
            if (GameCode == 0) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiplayer_addition));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 1) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiplayer_sub));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 2) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiplayer_multiplication));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 3) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiplayer_division));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 4) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiplayer_expo));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 5) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiplayer_sqroot));
                startActivityForResult(intent, RC_UNUSED);
            }

        } else {
            if (GameCode == 0) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_addition));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 1) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_sub));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 2) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_multiply));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 3) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_division));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 4) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_expo));
                startActivityForResult(intent, RC_UNUSED);
            } else if (GameCode == 5) {
                intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                        getString(R.string.leaderboard_sqroot));
                startActivityForResult(intent, RC_UNUSED);
            }
        }
        // Runs after whichever leaderboard screen was started, so this activity closes and leaves
        // the leaderboard on top. When no code matched, it simply closes.
        finish(); //finish 'this' Activity
    }

    /**
     * Static, so it is shared by every instance and keeps its last value between launches in the
     * same process. It is 0, the addition board, until something assigns it.
     */
    public static int GameCode; //Selects the leaderboard: addition, subtraction, multiplication,
    //division, exponent, square root 0,1,2,3,4,5
}
