/*
 * Runs a one-minute multiplayer arithmetic quiz. Each question uses the operation picked by
 * SettingsUtil.gameCode and shows four shuffled choices, one of them correct. Two timers drive
 * play. The match timer ends the game and opens the result screen. The per-question round timer
 * fills the progress bar with its elapsed share, which also lowers the points for a correct pick.
 * Each answer or round timeout changes scoreCount, copies it into the shared static score on
 * MultiPlayerGenericActivity and broadcasts it, and then startGame draws the next question.
 */
package com.seldevio.mathgames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.thunderrise.animations.FlipAnimation;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiPlayerGenericActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import xyz.hanks.library.SmallBang;

public class MultiplayerGameActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView questionTv, ans1TV, ans2TV, ans3TV, ans4TV, scoreEach;
    private TextView scoreDisplay;
    private RoundCornerProgressBar  progress2;
    private  RoundCornerProgressBar progressOne;
    private int progressPercentage;
    /**
     * Copied from SettingsUtil.gameCode in onCreate. Values 0 to 5 give addition, subtraction,
     * multiplication, division, power and square root, and choose both the question text and which
     * layout is visible.
     */
    int gameCode = 0;
    boolean gameRunning = true;
    /**
     * Upper bound for the first random operand. The default of 10 stays only when gameCode is
     * outside 0 to 5, because onCreate overwrites it for those codes.
     */
    int questionRange = 10;
    /**
     * Counts correct answers in pairs. When it reaches 3 it resets to 1 and the question range
     * widens.
     */
    int round = 1;
    /**
     * Length in milliseconds of each round timer. It starts at 10000 and grows by 500 with every
     * correct answer, and nothing on this screen resets it.
     */
    long time = 10000;
    boolean showProgressBar = true;
    int progressStatus1 = 0;
    /**
     * Running local score, which can go negative: a wrong pick costs 200 and a round timeout costs
     * 100.
     */
    private int scoreCount;
    TextView countDowntimerTv;
    String[] web =  new String[] { "55","65","75","85"};
    boolean isBackPressed;
    /**
     * While true, the round timer's onFinish skips its timeout penalty. startGame sets it back to
     * false for every new question.
     */
    boolean answered;
    ImageView scoreIcon;
    TextView yourScore;
    TextView peerScore;
    TextView  peerName;
    MyCountDownTimer myCountDownTimer;
    CountDownTimer countDownTimer;
    Context context;
    SmallBang smallBang , smallBang2;
    /**
     * Set by getQuestionsAndOptions, then read by startGame to place it among the choices and by
     * onClick to judge a pick.
     */
    int correctAns;
    MediaPlayer mediaPlayer , failSound;
    float startGlowRadius = 25.0f;
    float minGlowRadius = 3.0f;
    float maxGlowRadius = 15.0f;
    GlowingText glowText;
    RelativeLayout allgamesLayout;
    RelativeLayout exponentLayout;
    RelativeLayout sqRootLayout;
    RelativeLayout bangExpoLayout;
    RelativeLayout bangSqLayout;
    /**
     * Set by a round timeout so that the next startGame resets the bar. It stays false on the
     * first startGame call from onCreate, because progress2 is only assigned later in
     * startProgressBar.
     */
    Boolean fromProgress = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Any uncaught exception on any thread is logged, tracked, shown as a toast for about two
        // seconds, and then the process exits.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("MultiplayerGameActivity", "Uncaught exception", throwable);

                // A Toast needs a Looper, and the crashing thread may not have one, so a new
                // thread prepares its own Looper and loops to show the message.
                new Thread() {
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                        googleAnalyticHelper.trackEvent("MultiplayerGameActivityError", "MultiplayerGameActivityError", "MultiplayerGameActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();

                try {
                    Thread.sleep(2000); // Let the Toast display before app will get
                    // shutdown
                } catch (InterruptedException e) {
                    // Ignored.
                }
                // Exit status 2 ends the whole process, not just this screen.
                System.exit(2);
            }
        });
        setContentView(R.layout.activity_game_multiplayer);
        try {
            // Glide decodes the glow image as a bitmap capped at 600x300. Any failure here or in
            // analytics is swallowed so the screen still opens.
            Glide.with(getApplicationContext()).load(R.drawable.glow_layer).asBitmap().override(600, 300)
                    .into((ImageView) findViewById(R.id.glowLayer));
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("MultiplayerGameActivity", "" + SettingsUtil.gameCode, "" + SettingsUtil.gameCode);
        }catch (Exception e){}
        yourScore = findViewById(R.id.yourScore);
        peerScore = findViewById(R.id.peerScore);
        peerName = findViewById(R.id.peerName);
        countDowntimerTv = findViewById(R.id.timerValue);
        applyBoldBariolFont(countDowntimerTv);
        // The one-minute match timer starts before the first question is built. Its first tick
        // needs peerScore and countDowntimerTv, which are assigned above.
        startCountDownTimer();
        isBackPressed = false;
        // Each sound is created once and replayed through seekTo(0) in correctSound and failSound,
        // then released in onDestroy.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct_sound);
        failSound = MediaPlayer.create(getApplicationContext(), R.raw.fail_sound_1);
        AdMobUtility.loadFullScreenAd(this);
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("MultiplayerGameActivity", "" + SettingsUtil.gameCode, "" + SettingsUtil.gameCode);
            Glide.with(getApplicationContext()).load(R.drawable.game_activity_main_bg).asBitmap().override(1000, 2000)
                    .into((ImageView) findViewById(R.id.gameBackgroud));
        }catch (Exception e){}

        round = 1;
        gameCode = SettingsUtil.gameCode;
        // Starting ranges: codes 0 and 1 draw operands from 1 to 5, codes 2, 3 and 5 from 1 to 3,
        // and code 4 bases from 1 to 2.
        if (gameCode == 0 || gameCode == 1) {
            questionRange = 5;
        } else if (gameCode == 2 || gameCode == 3) {
            questionRange = 3;
        }
        else if (gameCode == 4) {
            questionRange = 2;
        }
        else if (gameCode == 5) {
            questionRange = 3;
        }
        context = this;
        // Two burst effects: one fires on the tapped answer, the other on the question area.
        smallBang = SmallBang.attach2Window(this);
        smallBang2 = SmallBang.attach2Window(this);
        // startGame must run before startProgressBar. The round timer's onTick writes to
        // progress2, which startProgressBar assigns just before starting it.
        startGame();
        startProgressBar();
    }

    private void startCountDownTimer() {
        // A 60000 ms match timer ticking every 10 ms, independent of the per-question round timer.
        countDownTimer = new CountDownTimer(1*60*1000, 10) { // adjust the milli seconds here
            public void onTick(long millisUntilFinished) {
                // The peer's score is read from the shared static on every tick, so updates from
                // the other player appear within about 10 ms.
                peerScore.setText("" + MultiPlayerGenericActivity.peerScore);
                // With 45230 ms left, second is 45 and millisecond is 230, so the label reads "45
                // : 230 ".
                long second = (millisUntilFinished / 1000) % 60;
                long millisecond = (millisUntilFinished) % 1000;
                countDowntimerTv.setText("" + String.format("%d : %d ", second, millisecond));
            }

            public void onFinish() {
                // A back press or the score icon leaves the screen while this match timer keeps
                // running until the screen is destroyed. The flag stops it from opening the result
                // screen afterwards.
                if (isBackPressed) {
                    return;
                }
                countDowntimerTv.setText("Done!!");
                // The final local score is published before the broadcast, so the result screen
                // and the peer both see the same value.
                MultiPlayerGenericActivity.yourScore = scoreCount;
                try {
                    MultiPlayerGenericActivity.broadcastScore(true);
                    MultiPlayerGenericActivity.updatePeerScoresDisplay();
                }catch (Exception e){}
                // A one-second delay leaves "Done!!" and the last broadcast visible before the
                // screen changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                                    //CASE for timer reach end
                                    MultiPlayerGenericActivity.mRoomId = null;
                                    // Scores go to the result screen as strings. The room id is
                                    // cleared just above, before the screen is left.
                                    Intent intent = new Intent(context, MultiResultScreenActivity.class);
                                    intent.putExtra("yourScore", "" + MultiPlayerGenericActivity.yourScore);
                                    intent.putExtra("peerScore", "" + MultiPlayerGenericActivity.peerScore);
                                    intent.putExtra("peerName", MultiPlayerGenericActivity.peerName);
                                    if (SettingsUtil.sound) {
                                        failSound();
                                    }
                                    startActivity(intent);
                                    finish();
                    }
                }, 1000);

            }
        };
        countDownTimer.start();
    }

    private void applyBoldBariolFont(TextView bariolBoldFontTV) {
        Typeface bariolBoldFont = Typeface.createFromAsset(getAssets(), "fonts/bariol_bold.otf");
        bariolBoldFontTV.setTypeface(bariolBoldFont);
    }

    /**
     * Draws one question and lays out its four choices. It is called once from onCreate and again
     * after every answer or round timeout, so the view lookups, fonts, glows and listeners are all
     * reapplied each time.
     */
    private void startGame() {
        if(fromProgress) {

            progress2.setProgress(0);
            fromProgress = false;
        }
        answered = false;
        questionTv = findViewById(R.id.question_value_tv);
        ans1TV = findViewById(R.id.tv_ans_1);
        ans2TV = findViewById(R.id.tv_ans_2);
        ans3TV = findViewById(R.id.tv_ans_3);
        ans4TV = findViewById(R.id.tv_ans_4);
        scoreEach = findViewById(R.id.scoreEach);
        scoreDisplay = findViewById(R.id.score_display);
        scoreIcon = findViewById(R.id.score_icon);

        allgamesLayout = findViewById(R.id.relative_layout_all_games);
        exponentLayout = findViewById(R.id.relative_layout_exponentiation);
        sqRootLayout = findViewById(R.id.relative_layout_square_root);
        bangExpoLayout = findViewById(R.id.relative_layout_exponentiation_text);
        bangSqLayout = findViewById(R.id.relative_layout_square_root_text);

        applyDockFont(questionTv);
        applyDockFont(ans1TV);
        applyDockFont(ans2TV);
        applyDockFont(ans3TV);
        applyDockFont(ans4TV);
        applyDockFont(scoreEach);

        startGlow(questionTv);
        startGlow(ans1TV);
        startGlow(ans2TV);
        startGlow(ans3TV);
        startGlow(ans4TV);
        startGlow(scoreEach);

        // The listener is set again on each question and replaces the previous one. The flip
        // animation below is also started on every call.
        scoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the score icon stops the round timer and holds the match timer
                // back, so neither can fire on a finished screen.
                Intent intent = new Intent(context, MultiPlayerGenericActivity.class);
                isBackPressed = true;
                myCountDownTimer.cancel();
                startActivity(intent);
                finish();

            }
        });
        FlipAnimation.create().with(scoreIcon).setDuration(3600).setRepeatCount(-1).start();
        // The list holds the two displayed operands first and the three wrong choices after them.
        // It also sets correctAns as a side effect.
        ArrayList<Integer> mList = getQuestionsAndOptions();
        if (gameCode == 0) {
            allGamesLayoutVisibility ();
            questionTv.setText(mList.get(0) + " + " + mList.get(1));
        } else if (gameCode == 1) {
            allGamesLayoutVisibility ();
            questionTv.setText(mList.get(0) + " - " + mList.get(1));
        } else if (gameCode == 2) {
            allGamesLayoutVisibility ();
            questionTv.setText(mList.get(0) + " X " + mList.get(1));
        } else if (gameCode == 3) {
            allGamesLayoutVisibility ();
            // For division the first value is the product, so a drawn pair of 3 and 4 shows "12 /
            // 3" with correctAns 4.
            questionTv.setText(mList.get(0) + " / " + mList.get(1));
        }
        else if (gameCode == 4) {
            exponentiationLayoutVisibility (mList);
        }
        else if (gameCode == 5) {
            sqRootLayoutVisibility (mList);
        }

        // From index 2 on, the list holds exactly three wrong choices, so adding correctAns always
        // gives four entries for the four answer views. For example, 3 + 4 yields the choices 8,
        // 9, 6 and 7 in shuffled order.
        List<Integer> li = new ArrayList<>();
        for(int i=2; i<mList.size(); i++){
            li.add(mList.get(i));
        }
        li.add(correctAns);
        Collections.shuffle(li);

        ans1TV.setText(String.valueOf(li.get(0)));
        ans2TV.setText(String.valueOf(li.get(1)));
        ans3TV.setText(String.valueOf(li.get(2)));
        ans4TV.setText(String.valueOf(li.get(3)));
    }
/**
 * Shows the plain layout used by codes 0 to 3 and hides the power and square-root layouts.
 */
public void allGamesLayoutVisibility () {
    allgamesLayout.setVisibility(View.VISIBLE);
    exponentLayout.setVisibility(View.GONE);
    sqRootLayout.setVisibility(View.GONE);
}
    /**
     * Shows the base and exponent in separate views, taken from list positions 0 and 1.
     */
    public void exponentiationLayoutVisibility (ArrayList<Integer> mList) {
        allgamesLayout.setVisibility(View.GONE);
        exponentLayout.setVisibility(View.VISIBLE);
        sqRootLayout.setVisibility(View.GONE);
        TextView questionTextView = findViewById(R.id.question_value_tv_exponentiation);
        questionTextView.setText(String.valueOf(mList.get(0)));
        applyDockFont(questionTextView);
        TextView questionExponent = findViewById(R.id.question_value_tv_exponent);
        questionExponent.setText(String.valueOf(mList.get(1)));
        applyDockFont(questionExponent);
    }

    /**
     * Shows the value under the root, taken from list position 0, which holds the square.
     */
    public void sqRootLayoutVisibility (ArrayList<Integer> mList){
    allgamesLayout.setVisibility(View.GONE);
    exponentLayout.setVisibility(View.GONE);
    sqRootLayout.setVisibility(View.VISIBLE);
        TextView questionTextView = findViewById(R.id.question_value_tv_square_root);
        questionTextView.setText(String.valueOf(mList.get(0)));
        applyDockFont(questionTextView);
    }

    /**
     * Returns the question operands at positions 0 and 1 followed by three wrong choices, and
     * stores the right answer in correctAns.
     */
    public  ArrayList<Integer> getQuestionsAndOptions(){
        ArrayList<Integer> mList = new ArrayList<>();
        int num1 = 0;
        int num2 = 0;
        Random rand = new Random();
        // Codes 0 to 3 draw both operands from 1 to questionRange. Subtraction can therefore give
        // zero or negative answers.
        if (gameCode < 4) {
            num1 = rand.nextInt(questionRange) + 1;
            num2 = rand.nextInt(questionRange) + 1;
        }
        else {
            num1 = rand.nextInt(questionRange) + 1;
            // For power and square root the second value is kept small, so a base above 6 gets an
            // exponent of only 1 to 3 and the results stay bounded. Code 5 replaces num2 below.
            if (num1 > 6) {
              num2 = rand.nextInt(3) + 1;
            }
            else {
                num2 = rand.nextInt(4) + 1;
            }
        }

       if (gameCode == 0) {
            correctAns = num1 + num2;
           mList.add(num1);
           mList.add(num2);
        } else if (gameCode == 1) {
            correctAns = num1 - num2;
           mList.add(num1);
           mList.add(num2);
        } else if (gameCode == 2) {
            correctAns = num1 * num2;
           mList.add(num1);
           mList.add(num2);
        } else if (gameCode == 3) {
           mList.add(num1 * num2);
           mList.add(num1);
            correctAns  = num2;
        }
       else if (gameCode == 4) {
           // Math.pow returns a double, and it is truncated to int. For example, 2 and 3 give 8.
           double correctAnsDoulble = Math.pow(num1,num2);
           mList.add(num1);
           mList.add(num2);
           correctAns  =   (int)correctAnsDoulble;
        }
        else if (gameCode == 5) {
            // The square is stored at both positions 0 and 1, so startGame still finds the three
            // wrong choices from index 2. With num1 equal to 4 the question shows 16 and the
            // answer is 4.
            num2 = num1 * num1;
           mList.add(num2);
           mList.add(num2);
            correctAns  = num1;
        }
        // Wrong choices stay near the answer. 7 gives 8, 9 and 6, while 12 gives 13, 22 and 2, so
        // the four values never repeat.
        if (correctAns < 10) {
          mList.add(correctAns+1);
          mList.add(correctAns+2);
          mList.add(correctAns -1);
        } else {
          mList.add(correctAns+1);
          mList.add(correctAns+10);
          mList.add(correctAns -10);
        }
        return mList;
    }

    /**
     * Sets up the bar with a max of 100 and starts the first round timer, using the current value
     * of time.
     */
    private void startProgressBar() {
        progressPercentage = 0;
        progress2 = findViewById(R.id.rounded_progress_bar);
        showProgressBar = true;
        progressStatus1 = 0;
        progress2.setProgressColor(Color.parseColor("#9f9fba"));
        progress2.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress2.setMax(100);
        progress2.setProgress(0);
        progressStatus1 = 0;
        myCountDownTimer = new MyCountDownTimer(time, 10);
        myCountDownTimer.start();
    }

    /**
     * Besides the font, every view styled here gets this activity as its click listener, including
     * the question and score views. onClick filters by view id.
     */
    public void applyDockFont(TextView textView) {
        Typeface dock11 = Typeface.createFromAsset(getAssets(), "fonts/caps_dock11.otf");
        textView.setTypeface(dock11);
        textView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the four answer views are scored. Taps on the question or score text do nothing.
        if (v.getId() == R.id.tv_ans_1 || v.getId() == R.id.tv_ans_2 || v.getId() == R.id.tv_ans_3 || v.getId() == R.id.tv_ans_4) {
            // The text is always an integer written by startGame, so parsing it recovers the
            // chosen value.
            int userAns = Integer.parseInt(((TextView) v).getText().toString());
            if (userAns == correctAns) {
                scoreEach.setVisibility(View.VISIBLE);
                Animation moveUp= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveup);
                scoreEach.startAnimation(moveUp);
                // A correct pick earns 100 plus the unused share of the bar. With the bar at 40,
                // both the popup and the score gain 160.
                scoreEach.setText(String.valueOf(100 - (int) progress2.getProgress() + 100));
                scoreCount = scoreCount + 100 + (100 - (int) progress2.getProgress());
                MultiPlayerGenericActivity.yourScore = scoreCount;
                yourScore.setText(""+MultiPlayerGenericActivity.yourScore);
                peerScore.setText(""+MultiPlayerGenericActivity.peerScore);
                peerName.setText(MultiPlayerGenericActivity.peerName);
                try {
                    MultiPlayerGenericActivity.broadcastScore(false);
                    MultiPlayerGenericActivity.updatePeerScoresDisplay();
                }catch (Exception e){}
                answered = true;
                myCountDownTimer.cancel();
                // The old round timer is cancelled and a new one starts 500 ms longer, so later
                // questions allow more time.
                time = time + 500;
                myCountDownTimer = new MyCountDownTimer(time, 10);
                myCountDownTimer.start();
                round++;
                // Every second correct answer widens the range: by 3 for codes 0 and 1, by 2 for
                // code 2, and by 1 for the other codes.
                if (gameCode == 0 || gameCode == 1) {
                    if (round == 3) {
                        questionRange = questionRange + 3;
                        round = 1;
                    }
                } else if (gameCode == 1 || gameCode == 2) {
                    if (round == 3) {
                        questionRange = questionRange + 2;
                        round = 1;
                    }
                } else {
                    if (round == 3) {
                        questionRange++;
                        round = 1;
                    }
                }
                progress2.setProgress(0);
                smallBang.bang(v);
                if (gameCode ==4) {
                    // The second burst follows whichever question layout is visible: the exponent
                    // layout for code 4, the square-root layout for code 5, and the plain question
                    // text otherwise.
                    smallBang2.bang(bangExpoLayout);
                }
               else if (gameCode ==5) {
                  smallBang2.bang(bangSqLayout);
                }
               else {
                   smallBang2.bang(questionTv);
               }
                if(SettingsUtil.sound) {
                    correctSound();
                }
                startGame();
            } else {
                // Marks this question as answered. startGame clears it again.
                answered = true;
                scoreCount = scoreCount - 200;
                MultiPlayerGenericActivity.yourScore = scoreCount;
                scoreEach.setVisibility(View.VISIBLE);
                Animation moveUp= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveup);
                scoreEach.startAnimation(moveUp);
                scoreEach.setText(String.valueOf(-200));
                yourScore.setText(""+MultiPlayerGenericActivity.yourScore);
                peerScore.setText(""+MultiPlayerGenericActivity.peerScore);
                try {
                    MultiPlayerGenericActivity.broadcastScore(false);
                    MultiPlayerGenericActivity.updatePeerScoresDisplay();
                }catch (Exception e){}
                if(SettingsUtil.sound) {
                    failSound();
                }
                progress2.setProgress(0);
                smallBang.bang(v);
                if (gameCode ==4) {
                    smallBang2.bang(bangExpoLayout);
                }
               else if (gameCode ==5) {
                  smallBang2.bang(bangSqLayout);
                }
               else {
                   smallBang2.bang(questionTv);
               }
                // The round timer is not restarted here, so the next question inherits the time
                // left from this one. Because startGame clears answered, that timer's finish still
                // costs 100 points.
                startGame();
            }
        }
    }

    /**
     * Rewinding first lets the sound replay from the start even when taps come quickly.
     */
    public void correctSound(){
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }
    public void failSound(){
        failSound.seekTo(0);
        failSound.start();
    }

    /**
     * A new glow effect is built for the view on each call. The field keeps only the most recent
     * one.
     */
    private void startGlow(View view) {
        glowText = new GlowingText((Activity) context, context, view, minGlowRadius, maxGlowRadius, startGlowRadius, Color.WHITE, 3);
    }

    /**
     * CountDown Timer Inner Class
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * Runs when a question's time runs out unanswered. It deducts 100, broadcasts the score,
         * draws a new question, and starts a fresh timer of the current length.
         */
        @Override
        public void onFinish() {
            // A correct answer cancels this timer first, so this guard only matters when the flag
            // is still set as the timer ends.
            if (answered) {
                return;
            }
            scoreCount = scoreCount - 100;
            MultiPlayerGenericActivity.yourScore = scoreCount;
            yourScore.setText(""+MultiPlayerGenericActivity.yourScore);
            try {
                MultiPlayerGenericActivity.broadcastScore(true);
                MultiPlayerGenericActivity.updatePeerScoresDisplay();
            }catch (Exception e){}
            MultiPlayerGenericActivity.mSecondsLeft = -1;
            // Lets the next startGame reset the bar to 0 before the new timer's ticks fill it
            // again.
            fromProgress = true;
            if (gameCode ==4) {
                smallBang2.bang(bangExpoLayout);
            } else if (gameCode ==5) {
                smallBang2.bang(bangSqLayout);
            }
            else {
                smallBang2.bang(questionTv);
            }
            startGame();
            // The field is replaced, so later cancel calls reach this new timer and not the
            // finished one.
            myCountDownTimer = new MyCountDownTimer(time, 10);
            myCountDownTimer.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the elapsed share of the round: with time at 10000 and 6000 ms left, the
            // bar shows (10000 - 6000) * 100 / 10000 = 40 of its max of 100.
            progress2.setProgress((time - millisUntilFinished) * 100 / time);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting the flag stops the still-running match timer from opening the result screen, and
        // clearing the room id detaches this player from the match.
        isBackPressed = true;
        MultiPlayerGenericActivity.mRoomId = null;
        super.onBackPressed();
        // Only the round timer is cancelled here. The match timer is cancelled later, in
        // onDestroy.
        myCountDownTimer.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so that neither keeps calling back into a destroyed screen, and
        // then both sound players are passed to GameActivity.release.
        countDownTimer.cancel();
        myCountDownTimer.cancel();
        GameActivity.release(mediaPlayer, failSound);
    }
}
