/*
 * Shows the outcome of a two-player math round. It reads both scores from the launching Intent as
 * strings, compares them, and sets the medals, banner text and a confetti burst for a win, draw or
 * loss. A win increments a per-game-mode counter in the "MyPrefs" preferences. That counter and
 * the leaderboard id picked from SettingsUtil.gameCode are both set in onCreate, and onConnected
 * uses them to submit to the leaderboard. The home and play-again buttons go through an
 * interstitial ad when one is loaded, and otherwise navigate at once.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.games.Games;
import com.seldevio.mathgames.BaseGameUtils.LeaderBoardActivity;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiplayerMainActivity;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class MultiResultScreenActivity extends LeaderBoardActivity {

    KonfettiView konfettiView;
    private TextView yourScoreTv;
    private TextView peerScoreTv;
    private TextView peerNameTv;
    private TextView congratsTv;
    private TextView youWonLoseTv;
    private TextView youTV;
    private TextView scoreTv;
    private ImageView yourCup;
    private ImageView peerCup;
    private ImageView wonLoseResultCup;
    private ImageView homeIv;
    private ImageView playAgainIv;

    /**
     * Count of multiplayer wins for the current game mode. It is read from preferences and
     * incremented only on a win; otherwise it stays 0, which makes onConnected skip the
     * leaderboard submission.
     */
    int best;
    /**
     * Leaderboard id for the current game mode. It stays empty for a gameCode outside 0 to 5,
     * which also blocks submission in onConnected.
     */
    String leadId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_result_screen);

        // Replaces the process-wide default handler. It logs the throwable, then shows a Toast
        // from a fresh thread, because a Toast needs a thread with a prepared Looper and the
        // failing thread may not have one. It then waits two seconds so the Toast is visible and
        // exits the process with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("MultiResultScreenActivity", "Uncaught exception", e);
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        new GoogleAnalyticHelper().trackEvent("MultiResultScreenActivityError", "MultiResultScreenActivityError", "MultiResultScreenActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();
                try {
                    Thread.sleep(2000); // Let the Toast display before app will get shutdown
                } catch (InterruptedException ex) {
                }
                System.exit(2);
            }
        });
        // Analytics failures are swallowed so that tracking cannot stop the result screen from
        // being built.
        try {
            AnalyticsTrackers.initialize(MultiResultScreenActivity.this);
            new GoogleAnalyticHelper().trackEvent("MultiResultScreenActivity", SettingsUtil.gameCode + "", SettingsUtil.gameCode + "");
        } catch (Exception e) {
        }

        // Each image is decoded as a bitmap resized to the given dimensions, e.g. the background
        // to 500 by 1000 pixels. The medal loaded into iv_medal_you here is later replaced by
        // youWon, matchDraw or youLost.
        try {
            Glide.with(getApplicationContext()).
                    load(R.drawable.result_main_bg)
                    .asBitmap()
                    .override(500, 1000)
                    .into((ImageView) findViewById(R.id.iv_main_bg));
            Glide.with(getApplicationContext()).
                    load(R.drawable.ic_rounded_you)
                    .asBitmap()
                    .override(200, 200)
                    .into((ImageView) findViewById(R.id.you_ic));
            Glide.with(getApplicationContext()).
                    load(R.drawable.ic_gold_medal)
                    .asBitmap()
                    .override(300, 300)
                    .into((ImageView) findViewById(R.id.iv_medal_you));
            Glide.with(getApplicationContext()).
                    load(R.drawable.ic_rounded_opponent)
                    .asBitmap()
                    .override(300, 300)
                    .into((ImageView) findViewById(R.id.opponent_ic));
        } catch (Exception e) {
        }

        // Reset so that a draw or loss leaves nothing for onConnected to submit.
        best = 0;

        // Maps each gameCode from 0 to 5 to its own leaderboard string resource.
        if (SettingsUtil.gameCode == 0) {
            leadId = getString(R.string.leaderboard_multiplayer_addition);
        } else if (SettingsUtil.gameCode == 1) {
            leadId = getString(R.string.leaderboard_multiplayer_sub);
        } else if (SettingsUtil.gameCode == 2) {
            leadId = getString(R.string.leaderboard_multiplayer_multiplication);
        } else if (SettingsUtil.gameCode == 3) {
            leadId = getString(R.string.leaderboard_multiplayer_division);
        } else if (SettingsUtil.gameCode == 4) {
            leadId = getString(R.string.leaderboard_multiplayer_expo);
        } else if (SettingsUtil.gameCode == 5) {
            leadId = getString(R.string.leaderboard_multiplayer_sqroot);
        }

        konfettiView = findViewById(R.id.konfettiView);
        yourScoreTv = findViewById(R.id.tv_score_value_you);
        peerScoreTv = findViewById(R.id.tv_score_value_opponent);
        peerNameTv = findViewById(R.id.tv_opponent);
        congratsTv = findViewById(R.id.tv_congrats);
        youWonLoseTv = findViewById(R.id.tv_won_lose);
        scoreTv = findViewById(R.id.tv_scr);
        youTV = findViewById(R.id.tv_you);
        yourCup = findViewById(R.id.iv_medal_you);
        peerCup = findViewById(R.id.iv_medal_opponent);
        wonLoseResultCup = findViewById(R.id.iv_result_won_lose_cup);
        homeIv = findViewById(R.id.iv_home_ic);
        playAgainIv = findViewById(R.id.iv_play_again_ic);


        applyNormalBariolFont(youTV);
        applyNormalBariolFont(peerNameTv);
        applyBoldBariolFont(scoreTv);
        applyBoldBariolFont(yourScoreTv);
        applyBoldBariolFont(congratsTv);
        applyBoldBariolFont(youWonLoseTv);


        Intent intent = getIntent();

        // Both scores arrive as String extras. A missing or non-numeric value makes parseInt
        // throw, which ends in the handler installed above.
        int yourScore = Integer.parseInt(intent.getStringExtra("yourScore"));
        int peerScore = Integer.parseInt(intent.getStringExtra("peerScore"));

        yourScoreTv.setText(String.valueOf(yourScore));
        peerScoreTv.setText(String.valueOf(peerScore));
        // Exactly one branch runs: 7 against 5 takes the win branch, 5 against 5 the draw branch,
        // and 3 against 5 the loss branch.
        if (yourScore > peerScore) {
            // Posted so that the confetti spans the view's width once it has been laid out.
            konfettiView.post(new Runnable() {
                @Override
                public void run() {
                    burstCenterKonfetti();
                }
            });
            youWon();
            // The key is suffixed with gameCode so each mode keeps its own count. For example, a
            // third win in mode 2 reads 2 from MULTI_BEST_SCORE_2 and writes 3. commit writes
            // synchronously, so the value is stored before onCreate returns.
            SharedPreferences prefs =
                    getSharedPreferences("MyPrefs", MODE_PRIVATE);
            best = prefs.getInt("MULTI_BEST_SCORE_" + SettingsUtil.gameCode, 0);
            best++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("MULTI_BEST_SCORE_" + SettingsUtil.gameCode, best);
            editor.commit();
        } else if (yourScore == peerScore) {
            matchDraw();
        } else if (yourScore < peerScore) {
            youLost();
        }

        // When an ad is loaded, the next screen starts only from the ad's close callback, so
        // navigation waits until the user dismisses the ad. With no loaded ad it happens right
        // away. Both paths finish this activity.
        homeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(MultiResultScreenActivity.this, MultiplayerMainActivity.class);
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

        // Same ad-then-navigate flow as the home button, but it opens MultiplayerBotActivity for
        // another match.
        playAgainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(MultiResultScreenActivity.this, MultiplayerBotActivity.class);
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

    }

    private void burstCenterKonfetti() {
        konfettiView.build()
                .addColors(Color.parseColor("#F22C6F"), Color.parseColor("#3EAAB3"), Color.parseColor("#FB6F71"), Color.parseColor("#F9DF8E"), Color.parseColor("#3CB49B"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 10f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .stream(200, 5000L);
    }

    /**
     * Reads the bold font asset on each call.
     */
    private void applyBoldBariolFont(TextView tv) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/bariol_bold.otf");
        tv.setTypeface(font);
    }

    /**
     * Reads the regular font asset on each call.
     */
    private void applyNormalBariolFont(TextView tv) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Regular.otf");
        tv.setTypeface(font);
    }

    /**
     * Loss: the player gets the silver medal and the opponent gold, with the lose icon and texts.
     */
    private void youLost() {
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_silver_medal)
                .asBitmap()
                .override(300, 300)
                .into(yourCup);
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_gold_medal)
                .asBitmap()
                .override(300, 300)
                .into(peerCup);
        congratsTv.setText(R.string.better_luck_next_time);
        youWonLoseTv.setText(R.string.you_lost);
        Glide.with(getApplicationContext()).
                load(R.drawable.you_lose_ic)
                .asBitmap()
                .override(300, 300)
                .into(wonLoseResultCup);
    }

    /**
     * Draw: both players get gold, and the won/lost line is cleared so only the draw message
     * shows.
     */
    private void matchDraw() {
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_gold_medal)
                .asBitmap()
                .override(300, 300)
                .into(yourCup);
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_gold_medal)
                .asBitmap()
                .override(300, 300)
                .into(peerCup);
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_achievement)
                .asBitmap()
                .override(300, 300)
                .into(wonLoseResultCup);
        congratsTv.setText(R.string.match_draw);
        youWonLoseTv.setText("");
    }

    /**
     * Win: the medals are the reverse of youLost, and the result cup uses the same ic_achievement
     * image as a draw.
     */
    private void youWon() {
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_gold_medal)
                .asBitmap()
                .override(300, 300)
                .into(yourCup);
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_silver_medal)
                .asBitmap()
                .override(300, 300)
                .into(peerCup);
        Glide.with(getApplicationContext()).
                load(R.drawable.ic_achievement)
                .asBitmap()
                .override(300, 300)
                .into(wonLoseResultCup);
        congratsTv.setText(R.string.congratulations);
        youWonLoseTv.setText(R.string.you_won);
    }

    /**
     * After the default back handling, the multiplayer main screen is started explicitly and this
     * activity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MultiplayerMainActivity.class));
        finish();
    }

    /**
     * Submits best immediately through mGoogleApiClient. It does so only when a win was recorded
     * in this onCreate and the game mode mapped to a non-empty leaderboard id.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (best > 0 && !"".equalsIgnoreCase(leadId)) {
            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leadId, best);
        }
    }
}
