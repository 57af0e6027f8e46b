/*
 * Shows the outcome of a finished round: the score held in the static scoreCurrent, the stored
 * best for the current mode and level, and, once the Play Games client connects, the player's
 * world rank and a top-ten list for that level's leaderboard. onCreate picks the leaderboard id
 * from SettingsUtil.gameCode and currentLevel. It updates the best-score and completed-level
 * entries in the "MyPrefs" preferences, colours the text green or red, and wires three buttons
 * that lead to the home, game or next-level screens, waiting for a loaded interstitial ad to close
 * first. onConnected later submits the score and fills the rank and list views, using the id
 * chosen in onCreate.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.mathgames.BaseGameUtils.LeaderBoardActivity;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.adapters.ScoreAdapter;
import com.seldevio.mathgames.model.Player;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class ResultScreenActivity extends LeaderBoardActivity {

    private LinearLayout nextLevelButtonLayout;
    private TextView scoreText, scoreValue;
    private TextView bestText, bestValue;
    private LinearLayout worldRank;
    private TextView worldRankText, worldRankValue;
    private ImageView homeIv, playAgainIv, nextLevelIv;
    /**
     * Read in onCreate and onConnected instead of coming through the Intent, so it must already
     * hold the round's score when this activity is created.
     */
    public static int scoreCurrent;
    private Typeface dock11OnlyCaps;
    /**
     * Only the "p" value shows the next-level button and the confetti and records the level as
     * completed; any other value takes the red path.
     */
    public static String status;
    /**
     * Empty until onCreate picks an id. It stays empty when gameCode is outside 0 to 5, and
     * onConnected uses whatever it holds.
     */
    private String leadId = "";
    private KonfettiView konfettiView;
    /**
     * Pixel size of the default display, captured in onCreate.
     */
    private float width, height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen: hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // default handler for uncaught exceptions: report, show a toast, then exit
        final Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("ResultScreenActivity", "Uncaught exception", throwable);
                // A toast needs a thread with a Looper. The crashing thread, possibly the main
                // one, is about to block in the sleep below, so a fresh thread prepares its own
                // looper, reports the event and shows the toast.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                        googleAnalyticHelper.trackEvent("ResultScreenActivity", "ResultScreenActivity", "ResultScreenActivity");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                };
                t.start();
                try {
                    //Sleep so that the Toast gets displayed
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                // Ends the process with status 2; the previously installed default handler is
                // never called.
                System.exit(2);

            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);

        setContentView(R.layout.activity_result_screen);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // assign leadId according to level and game mode
        if (SettingsUtil.gameCode == 0) {
            leadId = getResources().getStringArray(R.array.leaderboard_add_levels)[SettingsUtil.currentLevel - 1];
        } else if (SettingsUtil.gameCode == 1) {
            leadId = getResources().getStringArray(R.array.leaderboard_sub_levels)[SettingsUtil.currentLevel - 1];
        } else if (SettingsUtil.gameCode == 2) {
            leadId = getResources().getStringArray(R.array.leaderboard_mul_levels)[SettingsUtil.currentLevel - 1];
        } else if (SettingsUtil.gameCode == 3) {
            leadId = getResources().getStringArray(R.array.leaderboard_div_levels)[SettingsUtil.currentLevel - 1];
        } else if (SettingsUtil.gameCode == 4) {
            leadId = getResources().getStringArray(R.array.leaderboard_exp_levels)[SettingsUtil.currentLevel - 1];
        } else if (SettingsUtil.gameCode == 5) {
            leadId = getResources().getStringArray(R.array.leaderboard_root_levels)[SettingsUtil.currentLevel - 1];
        }
        // Any analytics exception is caught here so it cannot keep the rest of the result screen
        // from being set up.
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            String levelNum;
            // Buckets the score in steps of 500: 1250 is below 1500 and gives "3", anything under
            // 500 (negatives included) gives "1", and 5000 or more gives "11".
            if(scoreCurrent < 500){
                levelNum = "1";
            }else if(scoreCurrent < 1000){
                levelNum = "2";
            }else if(scoreCurrent < 1500){
                levelNum = "3";
            }else if(scoreCurrent < 2000){
                levelNum = "4";
            }else if(scoreCurrent < 2500){
                levelNum = "5";
            }else if(scoreCurrent < 3000){
                levelNum = "6";
            }else if(scoreCurrent < 3500){
                levelNum = "7";
            }else if(scoreCurrent < 4000){
                levelNum = "8";
            }else if(scoreCurrent < 4500){
                levelNum = "9";
            }else if(scoreCurrent < 5000){
                levelNum = "10";
            }else{
                levelNum = "11";
            }
            // For gameCode 2 and bucket "3" the three arguments are "GAME_CODE_2", "3" and "__3".
            googleAnalyticHelper.trackEvent("GAME_CODE_" + SettingsUtil.gameCode, levelNum, "__" + levelNum);
        } catch (Exception e) {
        }

        //load glow layer and result bg
        try {
            // Glide decodes each drawable at the given pixel size, which limits the bitmap memory
            // used by these large backgrounds.
            Glide.with(getApplicationContext()).load(R.drawable.glow_layer).asBitmap().override(600, 300).into((ImageView) findViewById(R.id.glowLayer));
            Glide.with(getApplicationContext()).load(R.drawable.result_main_bg).asBitmap().override(500, 1000).into((ImageView) findViewById(R.id.mainBackGround));
            Glide.with(getApplicationContext()).load(R.drawable.glow_border_main_bg).asBitmap().override(500, 1000).into((ImageView) findViewById(R.id.background));
        } catch (Exception e) {
        }
        worldRank = findViewById(R.id.worldRank);
        // The typeface and all six text views must exist before setFonts runs; the top-ten header
        // in onConnected reuses this typeface.
        dock11OnlyCaps = Typeface.createFromAsset(getAssets(), "fonts/caps_dock11.otf");

        scoreText = findViewById(R.id.result_score_text_tv);
        scoreValue = findViewById(R.id.result_score_value_tv);
        scoreValue.setText(String.valueOf(scoreCurrent));


        bestText = findViewById(R.id.result_best_text_tv);
        bestValue = findViewById(R.id.result_best_value_tv);


        worldRankText = findViewById(R.id.result_world_rank_text_tv);
        worldRankValue = findViewById(R.id.result_world_rank_value_tv);

        homeIv = findViewById(R.id.iv_result_home);
        playAgainIv = findViewById(R.id.iv_result_play_again);
        nextLevelIv = findViewById(R.id.iv_result_next_level);

        nextLevelButtonLayout = findViewById(R.id.next_linear_layout);
        // Hidden by default; only the "p" branch below shows it.
        nextLevelButtonLayout.setVisibility(View.GONE);

        konfettiView = findViewById(R.id.konfettiView);

        //set fonts
        setFonts();

        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Key per mode and level, e.g. gameCode 1 at level 3 reads "1_BEST_SCORE_3". The default
        // is 0 when nothing has been stored yet.
        int bestScore = preferences.getInt(SettingsUtil.gameCode + "_BEST_SCORE_" + SettingsUtil.currentLevel, 0);

        // Only a strictly higher score counts as a new best. An equal score takes the red branch
        // and shows the stored value.
        if (scoreCurrent > bestScore) {
            editor.putInt(SettingsUtil.gameCode + "_BEST_SCORE_" + SettingsUtil.currentLevel, scoreCurrent);
            // The game's best over all levels, which the Leaderboards page shows.
            if (scoreCurrent > preferences.getInt("BEST_SCORE_" + SettingsUtil.gameCode, 0)) {
                editor.putInt("BEST_SCORE_" + SettingsUtil.gameCode, scoreCurrent);
            }
            // commit writes synchronously on the main thread. The same editor is reused below for
            // the completed level.
            editor.commit();

            changeTextColorToGreen();
            bestScoreSoundEffect();
            bestValue.setText(String.valueOf(scoreCurrent));
        } else {
            changeTextColorToRed();
            bestValue.setText(String.valueOf(bestScore));
        }

        // Runs after the best-score colouring, so status decides the final colour: a "p" round
        // with no new best still ends green, and a new best in any other round ends red.
        if (status == "p") {
            // Posted so that the confetti spans the view's width once it has been laid out.
            konfettiView.post(new Runnable() {
                @Override
                public void run() {
                    burstCenterKonfetti();
                }
            });
            nextLevelButtonLayout.setVisibility(View.VISIBLE);
            changeTextColorToGreen();

            //mark current completed level, unless a later one is completed already
            if (SettingsUtil.currentLevel > preferences.getInt(SettingsUtil.gameCode + "_COMPLETED_LEVEL", 0)) {
                editor.putInt(SettingsUtil.gameCode + "_COMPLETED_LEVEL", SettingsUtil.currentLevel);
                editor.commit();
            }
        } else {
            nextLevelButtonLayout.setVisibility(View.GONE);
            changeTextColorToRed();
        }


        homeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // When an interstitial is ready, navigation waits for onAdClosed. The listener is
                // set just after the ad is shown and replaces any earlier listener on the shared
                // ad object. With no loaded ad the screen changes at once.
                if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    // finish keeps the result screen off the back stack on both paths.
                    finish();
                }
            }
        });

        playAgainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts GameActivity with no extras and leaves SettingsUtil.currentLevel
                // unchanged, unlike the next-level button.
                final Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });

        nextLevelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Level 10 is treated as the last level: it returns to MainActivity with a
                // congratulation toast and leaves currentLevel at 10. Otherwise currentLevel is
                // incremented at click time, before any ad, so level 4 starts GameActivity at
                // level 5.
                if (SettingsUtil.currentLevel == 10) {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    Toast.makeText(ResultScreenActivity.this, "" + getString(R.string.congrats_all_levels_cleared), Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(getApplicationContext(), GameActivity.class);
                    SettingsUtil.currentLevel++;
                }

                if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    // The anonymous listener needs an effectively final copy, because intent is
                    // assigned in two branches.
                    final Intent finalIntent = intent;
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(finalIntent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void bestScoreSoundEffect() {
        if (SettingsUtil.sound) {
            // A new player is created on each call and only when sound is enabled, and is released
            // when the sound ends.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.best_score_sound_1);
            mp.start();
            GameActivity.release(mp);
        }
    }

    private void burstCenterKonfetti() {
        konfettiView.build()
                .addColors(Color.parseColor("#F22C6F"), Color.parseColor("#3EAAB3"), Color.parseColor("#FB6F71"), Color.parseColor("#F9DF8E"), Color.parseColor("#3CB49B"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 10f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .stream(200, 5000L);
    }

    /**
     * Also colours the world-rank views, so a rank that onConnected shows later already has the
     * round's colour.
     */
    private void changeTextColorToGreen() {
        scoreText.setTextColor(Color.parseColor("#9CCC65"));
        scoreValue.setTextColor(Color.parseColor("#9CCC65"));

        bestText.setTextColor(Color.parseColor("#9CCC65"));
        bestValue.setTextColor(Color.parseColor("#9CCC65"));

        worldRankText.setTextColor(Color.parseColor("#9CCC65"));
        worldRankValue.setTextColor(Color.parseColor("#9CCC65"));
    }

    private void changeTextColorToRed() {
        scoreText.setTextColor(Color.parseColor("#f44336"));
        scoreValue.setTextColor(Color.parseColor("#f44336"));

        bestText.setTextColor(Color.parseColor("#f44336"));
        bestValue.setTextColor(Color.parseColor("#f44336"));

        worldRankText.setTextColor(Color.parseColor("#f44336"));
        worldRankValue.setTextColor(Color.parseColor("#f44336"));
    }

    private void setFonts() {
        scoreText.setTypeface(dock11OnlyCaps);
        scoreValue.setTypeface(dock11OnlyCaps);

        bestText.setTypeface(dock11OnlyCaps);
        bestValue.setTypeface(dock11OnlyCaps);

        worldRankText.setTypeface(dock11OnlyCaps);
        worldRankValue.setTypeface(dock11OnlyCaps);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (scoreCurrent > 0)
            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leadId, scoreCurrent);
        //get my position
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                leadId,
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try {
                    // When the player has no score on this board, the score is null and the rank
                    // views keep their layout state.
                    if (loadPlayerScoreResult != null
                            && loadPlayerScoreResult.getScore() != null) {

                        long worldRankLocal = loadPlayerScoreResult.getScore().getRank();
                        worldRank.setVisibility(View.VISIBLE);
                        worldRankValue.setVisibility(View.VISIBLE);
                        worldRankValue.setText(String.valueOf(worldRankLocal));
                    }
                } catch (Exception e) {
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                }
            }
        });

        //load top scores
        Games.Leaderboards.loadTopScores(mGoogleApiClient, leadId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true)
                .setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                        //loaded top 10 players
                        LeaderboardScoreBuffer leaderboardScoreBuffer = loadScoresResult.getScores();
                        final int count = leaderboardScoreBuffer.getCount();
                        // The count is capped at 10 as well as requested as 10. A buffer of 3
                        // gives ranks 1 to 3 and one of 12 gives 1 to 10. Rank comes from list
                        // position, not from the entry's own rank.
                        int topRank;
                        if (count > 10) topRank = 10;
                        else {
                            topRank = count;
                        }
                        List<Player> scoresList = new ArrayList<>();
                        for (int i = 0; i < topRank; i++) {
                            LeaderboardScore leaderboardScore = leaderboardScoreBuffer.get(i);
                            String name = leaderboardScore.getScoreHolderDisplayName();
                            leaderboardScore.getDisplayScore();
                            long score = leaderboardScore.getRawScore();
                            Uri avtar = leaderboardScore.getScoreHolderHiResImageUri();
                            int rank = i + 1;
                            Player scoreData = new Player();
                            scoreData.setRank(rank);
                            scoreData.setImage(avtar);
                            scoreData.setScore(score);
                            scoreData.setName(name);
                            scoresList.add(scoreData);
                        }
                        // Closed only after the needed fields have been copied into Player
                        // objects; the buffer's entries must not be read after this.
                        leaderboardScoreBuffer.close();

                        try {
                            TextView top10 = findViewById(R.id.top10);
                            if (top10 != null && scoresList.size() > 0) {
                                top10.setVisibility(View.VISIBLE);
                                top10.setTypeface(dock11OnlyCaps);
                            }

                            // A fresh adapter is built for each result, and nested scrolling is
                            // turned off for the list.
                            RecyclerView recyclerView = findViewById(R.id.recycler_view);

                            ScoreAdapter mAdapter = new ScoreAdapter(scoresList);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        } catch (Exception e) {
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw));
                        }
                    }
                });
    }
}
