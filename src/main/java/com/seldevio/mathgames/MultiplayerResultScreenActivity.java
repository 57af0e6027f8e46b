/*
 * Shows the end of a multiplayer match. It reads both scores from the launching intent as strings,
 * writes them into the score views, and picks one of three medal-and-message layouts by comparing
 * them. The view fields are looked up once in onCreate and then filled by exactly one of youWon,
 * matchDraw or youLost. The home icon and the back button both return to MultiplayerMainActivity,
 * and the play-again icon opens MultiplayerBotActivity; each path closes this screen. onCreate
 * also installs a process-wide crash handler that reports the error, shows a toast and exits.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevio.mathgames.multiplayer.MultiplayerMainActivity;

public class MultiplayerResultScreenActivity extends AppCompatActivity {

    private ImageView wonLoseResultCup, peerCup, yourCup, homeIv, playAgainIv;
    private TextView youWonLoseTv, congratsTv, peerNameTv, yourScoreTv, peerScoreTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_result_multiplayer);
        // Replaces the default handler for every thread in the process, not just this screen, and
        // it stays in force until something else replaces it. Any later uncaught exception in the
        // app lands here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("MultiplayerResultScreenActivity", "Uncaught exception", e);
                // Toast.show needs a thread with a prepared Looper, so a new thread prepares one,
                // reports the error event, shows the toast and then loops to keep itself alive
                // while the toast is visible.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        GoogleAnalyticHelper mGoogleAnalyticHelper = new GoogleAnalyticHelper();
                        mGoogleAnalyticHelper.trackEvent("MultiResultScreenActivityError", "MultiResultScreenActivityError", "MultiResultScreenActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App",
                                Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();

                try {
                    Thread.sleep(2000); // Let the Toast display before app will get shutdown
                } catch (InterruptedException e2) {
                    // Ignored.
                }
                // Ends the whole process with exit status 2 once the two-second pause is over.
                System.exit(2);
            }
        });
        yourScoreTv = findViewById(R.id.tv_score_value_you);
        peerScoreTv = findViewById(R.id.tv_score_value_opponent);
        peerNameTv = findViewById(R.id.tv_opponent);
        congratsTv = findViewById(R.id.tv_congrats);
        youWonLoseTv = findViewById(R.id.tv_won_lose);
        yourCup = findViewById(R.id.iv_medal_you);
        peerCup = findViewById(R.id.iv_medal_opponent);
        wonLoseResultCup = findViewById(R.id.iv_result_won_lose_cup);
        homeIv = findViewById(R.id.iv_home_ic);
        playAgainIv = findViewById(R.id.iv_play_again_ic);

        Intent resultIntent = getIntent();
        // Both extras must be present decimal strings. A missing extra gives null, and a value
        // such as "12a" throws NumberFormatException; since the handler above is already
        // installed, that crash goes through it.
        int yourScore = Integer.parseInt(resultIntent.getStringExtra("yourScore"));
        int peerScore = Integer.parseInt(resultIntent.getStringExtra("peerScore"));
        yourScoreTv.setText(String.valueOf(yourScore));
        peerScoreTv.setText(String.valueOf(peerScore));

        // The three comparisons cover every pair of scores, so exactly one layout is applied. For
        // example, 7 against 7 takes matchDraw and gives both players gold.
        if (yourScore > peerScore) {
            youWon();
        } else if (yourScore == peerScore) {
            matchDraw();
        } else if (yourScore < peerScore) {
            youLost();
        }

        homeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MultiplayerResultScreenActivity.this, MultiplayerMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        playAgainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MultiplayerResultScreenActivity.this, MultiplayerBotActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void youLost() {
        yourCup.setImageResource(R.drawable.ic_silver_medal);
        peerCup.setImageResource(R.drawable.ic_gold_medal);
        congratsTv.setText(R.string.better_luck_next_time);
        youWonLoseTv.setText(R.string.you_lost);
    }

    /**
     * A draw shows gold for both sides and clears the won/lose line instead of choosing a winner
     * message.
     */
    private void matchDraw() {
        yourCup.setImageResource(R.drawable.ic_gold_medal);
        peerCup.setImageResource(R.drawable.ic_gold_medal);
        congratsTv.setText(R.string.match_draw);
        youWonLoseTv.setText("");
    }

    private void youWon() {
        yourCup.setImageResource(R.drawable.ic_gold_medal);
        peerCup.setImageResource(R.drawable.ic_silver_medal);
        congratsTv.setText(R.string.congratulations);
        youWonLoseTv.setText(R.string.you_win);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MultiplayerMainActivity.class));
        finish();
    }
}
