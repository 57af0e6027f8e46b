/*
 * Runs a one-minute arithmetic quiz against a simulated opponent whose score is raised by a
 * Handler runnable that reposts itself until the loop flag is cleared. Two timers drive play: the
 * sixty-second match timer redraws the clock and the opponent's score and then opens the results
 * screen, while a per-question MyCountDownTimer fills the progress bar and charges a time-out.
 * startGame asks getQuestionsAndOptions for operands and wrong options, which also sets the shared
 * correctAns field. onClick scores a tapped option against that field before building the next
 * question. SettingsUtil.gameCode picks the operation and which question layout is shown.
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
import com.seldevio.mathgames.multiplayer.MultiplayerMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import xyz.hanks.library.SmallBang;

public class MultiplayerBotActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView questionTv;
    private TextView ans1TV;
    private TextView ans2TV;
    private TextView ans3TV;
    private TextView ans4TV;
    TextView yourScore;
    TextView peerScore;
    TextView peerName;

    private int scoreCount;
    TextView countDowntimerTv;
    private TextView scoreEach;
    private TextView scoreDisplay;
    ImageView scoreIcon;

    RelativeLayout allgamesLayout;
    RelativeLayout exponentLayout;
    RelativeLayout sqRootLayout;
    RelativeLayout bangExpoLayout;
    RelativeLayout bangSqLayout;
    private RoundCornerProgressBar progressOne;
    private RoundCornerProgressBar progress2;
    MediaPlayer mediaPlayer;
    MediaPlayer failSound;

    /**
     * Answer to the question on screen; written by getQuestionsAndOptions and read by onClick, so
     * a new question must be generated before its options are shown.
     */
    int correctAns;
    int gameCode = 0;
    MyCountDownTimer myCountDownTimer;
    Context context;
    boolean gameRunning = true;
    /**
     * Upper bound for the first operand, which is drawn from 1 to this value; onCreate sets it per
     * game and onClick widens it every second correct answer.
     */
    int questionRange = 10;
    /**
     * Counts correct answers from 1; on reaching 3 the range grows and it goes back to 1.
     */
    int round = 1;
    /**
     * Length of each question timer; every correct answer adds 500 ms, so after four correct
     * answers a question gets 12000 ms.
     */
    long time = 10000;//millisecond
    private int progressPercentage;
    boolean showProgressBar = true;
    int progressStatus1 = 0;
    String[] web = {"55", "65", "75", "85"};
    /**
     * Set when an option is tapped so a running question timer's onFinish skips its penalty;
     * startGame clears it for each new question.
     */
    boolean answered;
    /**
     * Lets the match timer's onFinish skip the results screen once the player has left with Back.
     */
    boolean isBackPressed;
    float startGlowRadius = 25;
    float minGlowRadius = 3;
    float maxGlowRadius = 15;
    /**
     * Marks a time-out so the next startGame resets the bar to zero.
     */
    Boolean fromProgress = false;
    GlowingText glowText;
    SmallBang smallBang, smallBang2;
    /**
     * Bot score, raised only by the runnable in onCreate.
     */
    int oppScore=0;
    /**
     * Whole seconds left on the match timer, written on each tick and read by the bot to size its
     * next wait.
     */
    long secondsLeft;
    /**
     * Bot level from 1 to 5; each level adds a second to the bot's wait, so higher levels score
     * more slowly.
     */
    int oppComplexity;
    /**
     * Keeps the bot's runnable reposting; cleared to stop it.
     */
    boolean loop=true;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replaces the process-wide handler: the crash is logged, and a fresh thread with its own
        // Looper, which a Toast off the main thread needs, reports an analytics event and shows a
        // message. After a two second wait the process exits with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("MultiplayerBotActivity", "Uncaught exception", throwable);

                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        new GoogleAnalyticHelper().trackEvent("MultiplayerBotActivityError","MultiplayerBotActivityError","MultiplayerBotActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Ignore
                }
                System.exit(2);
            }
        });


        setContentView(R.layout.activity_game_multiplayer);
        loop=true;
        Random r = new Random();
        // nextInt(5) gives 0 to 4, so the level runs from 1 to 5.
        oppComplexity = r.nextInt(5)+1;


        // Simulated opponent: raises its score at intervals that depend on its complexity
        Handler h = new Handler();
        // First increase after three seconds; the Handler is made on the main thread, so oppScore
        // is only changed there, alongside the timers that read it.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared just before the results screen opens and when the screen is destroyed,
                // which ends the reposting chain.
                if(loop) {
                    // Each step adds 100 to 149 points.
                    int upgradation = 100+r.nextInt(50);
                    oppScore = oppScore + upgradation;
                    // secondsLeft holds the seconds left, so the bot speeds up as the clock runs
                    // down. At level 3 with 40 s left, the wait is 3000 + 0..999 + 800 ms.
                    long postTime = oppComplexity * 1000 + r.nextInt(1000)+ secondsLeft*20;
                    h.postDelayed(this, postTime);
                }
            }
        }, 3000);



        // Image loading and analytics errors are swallowed so the screen still starts.
        try {
            Glide.with(getApplicationContext())
                    .load(R.drawable.glow_layer)
                    .asBitmap().override(600, 300)
                    .into((ImageView) findViewById(R.id.glowLayer));
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("MultiplayerGameActivity", "" + SettingsUtil.gameCode, "" + SettingsUtil.gameCode);
        } catch (Exception e) {

        }
        yourScore =  findViewById(R.id.yourScore);
        peerScore =  findViewById(R.id.peerScore);
        peerName =  findViewById(R.id.peerName);
        countDowntimerTv =  findViewById(R.id.timerValue);
        applyBoldBariolFont(countDowntimerTv);
        // Started only after peerScore and countDowntimerTv are found, since its first tick writes
        // to both.
        startCountDownTimer();
        isBackPressed = false;
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct_sound);
        failSound = MediaPlayer.create(getApplicationContext(), R.raw.fail_sound_1);
        AdMobUtility.loadFullScreenAd(this);
        try {
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("MultiplayerGameActivity", "" + SettingsUtil.gameCode, "" + SettingsUtil.gameCode);
            Glide.with(getApplicationContext())
                    .load(R.drawable.game_activity_main_bg)
                    .asBitmap().override(1000, 2000)
                    .into((ImageView) findViewById(R.id.gameBackgroud));
        } catch (Exception e) {

        }
        round = 1;
        gameCode = SettingsUtil.gameCode;

        // Starting operand range: 5 for addition and subtraction, 3 for multiplication, division
        // and square roots, 2 for exponents; other codes keep the default of 10.
        if (gameCode == 0 || gameCode == 1)
            questionRange = 5;
        else if (gameCode == 2 || gameCode == 3)
            questionRange = 3;
        else if (gameCode == 4)
            questionRange = 2;
        else if (gameCode == 5)
            questionRange = 3;

        // Must be set before startGame, whose startGlow casts it to an Activity.
        context = this;
        // smallBang bursts on the tapped option, smallBang2 on the question area.
        smallBang = SmallBang.attach2Window(this);
        smallBang2 = SmallBang.attach2Window(this);
        // startGame runs before startProgressBar assigns progress2; this works only because
        // fromProgress is still false, so the first question does not touch the bar.
        startGame();
        startProgressBar();
    }

    private void startCountDownTimer() {

        // Sixty seconds, ticking every 10 ms so the millisecond part of the clock moves smoothly.
        countDownTimer = new CountDownTimer(60000, 10) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // For any time under a minute the subtracted term is zero, so seconds holds the
                // raw milliseconds here; with 42350 ms left it becomes 42 seconds and 350 ms,
                // shown as "42 : 350 ".
                long seconds = TimeUnit.MILLISECONDS.toMillis(leftTimeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(leftTimeInMilliseconds));
                // The bot's score reaches the screen mainly through this per-tick refresh.
                peerScore.setText("" + getPeerScore());
                long millis = seconds % 1000;
                seconds = seconds / 1000;
                secondsLeft = seconds;
                countDowntimerTv.setText("" + String.format("%d : %d ", seconds, millis));
            }

            @Override
            public void onFinish() {
                // Leaving with Back ends the match without a results screen.
                if (isBackPressed)
                    return;
                countDowntimerTv.setText("Done!!");
                Handler handler = new Handler();
                // The one second delay leaves "Done!!" on screen; the runnable then stops the bot,
                // passes both score texts to the results screen under the keys yourScore and
                // peerScore, and closes this screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loop=false;
                        MultiPlayerGenericActivity.mRoomId = null;
                        Intent intent = new Intent(context, MultiResultScreenActivity.class);
                        intent.putExtra("yourScore", yourScore.getText());
                        intent.putExtra("peerScore",  peerScore.getText());
                        if (SettingsUtil.sound)
                            failSound();
                        startActivity(intent);
                        finish();
                    }
                }, 1000);

            }
        }.start();

    }


    private void applyBoldBariolFont(TextView textView) {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/bariol_bold.otf");
        textView.setTypeface(tf);
    }

    private void startGame() {

        // A time-out leaves the bar full, so it is reset here.
        if (fromProgress) {
            progress2.setProgress(0);
            fromProgress = false;
        }
        answered = false;
        // Views are looked up again on every question.
        questionTv =  findViewById(R.id.question_value_tv);
        ans1TV =  findViewById(R.id.tv_ans_1);
        ans2TV =  findViewById(R.id.tv_ans_2);
        ans3TV =  findViewById(R.id.tv_ans_3);
        ans4TV =  findViewById(R.id.tv_ans_4);
        scoreEach =  findViewById(R.id.scoreEach);
        scoreDisplay =  findViewById(R.id.score_display);
        scoreIcon =  findViewById(R.id.score_icon);


        allgamesLayout =  findViewById(R.id.relative_layout_all_games);
        exponentLayout =  findViewById(R.id.relative_layout_exponentiation);
        sqRootLayout =  findViewById(R.id.relative_layout_square_root);
        bangExpoLayout =  findViewById(R.id.relative_layout_exponentiation_text);
        bangSqLayout =  findViewById(R.id.relative_layout_square_root_text);

        // applyDockFont also sets this activity as click listener, which is what makes the four
        // options tappable; taps on the question or score label fail onClick's id test.
        applyDockFont(questionTv);
        applyDockFont(ans1TV);
        applyDockFont(ans2TV);
        applyDockFont(ans3TV);
        applyDockFont(ans4TV);
        applyDockFont(scoreEach);
        // Each call makes a new GlowingText per view, and the glowText field keeps only the last
        // one.
        startGlow(questionTv);
        startGlow(ans1TV);
        startGlow(ans2TV);
        startGlow(ans3TV);
        startGlow(ans4TV);
        startGlow(scoreEach);

        FlipAnimation.create().with(scoreIcon).setDuration(3600).setRepeatCount(-1).start();
        // Entries 0 and 1 are the operands to display, entries 2 to 4 are wrong options, and
        // correctAns is set as a side effect.
        ArrayList<Integer> ansList = getQuestionsAndOptions();

        if (gameCode == 0) {
            allGamesLayoutVisibility();
            questionTv.setText(ansList.get(0) + " + " + ansList.get(1));
        } else if (gameCode == 1) {
            allGamesLayoutVisibility();
            questionTv.setText(ansList.get(0) + " - " + ansList.get(1));
        } else if (gameCode == 2) {

            allGamesLayoutVisibility();
            questionTv.setText(ansList.get(0) + " X " + ansList.get(1));
        } else if (gameCode == 3) {

            allGamesLayoutVisibility();
            // Division shows the product over one factor, so with q1 3 and q2 4 it reads "12 / 3"
            // and the answer is 4.
            questionTv.setText(ansList.get(0) + " / " + ansList.get(1));
        } else if (gameCode == 4) {

            exponentiationLayoutVisibility(ansList);
        } else if (gameCode == 5) {

            sqRootLayoutVisibility(ansList);
        }

        // The three wrong options plus correctAns, shuffled into the four buttons; for 3 + 4 the
        // set is 8, 9, 6 and 7 in random order.
        ArrayList<Integer> ansOptionsList = new ArrayList<>();
        for (int i = 2; i < ansList.size(); i++)
            ansOptionsList.add(ansList.get(i));
        ansOptionsList.add(correctAns);
        Collections.shuffle(ansOptionsList);
        ans1TV.setText(String.valueOf(ansOptionsList.get(0)));
        ans2TV.setText(String.valueOf(ansOptionsList.get(1)));
        ans3TV.setText(String.valueOf(ansOptionsList.get(2)));
        ans4TV.setText(String.valueOf(ansOptionsList.get(3)));
    }

    public void allGamesLayoutVisibility() {
        allgamesLayout.setVisibility(View.VISIBLE);
        exponentLayout.setVisibility(View.GONE);
        sqRootLayout.setVisibility(View.GONE);
    }

    public void exponentiationLayoutVisibility(ArrayList<Integer> ansList) {
        allgamesLayout.setVisibility(View.GONE);
        exponentLayout.setVisibility(View.VISIBLE);
        sqRootLayout.setVisibility(View.GONE);

        TextView base =  findViewById(R.id.question_value_tv_exponentiation);
        base.setText(String.valueOf(ansList.get(0)));
        applyDockFont(base);
        TextView exp =  findViewById(R.id.question_value_tv_exponent);
        exp.setText(String.valueOf(ansList.get(1)));
        applyDockFont(exp);
    }

    public void sqRootLayoutVisibility(ArrayList<Integer> ansList) {

        allgamesLayout.setVisibility(View.GONE);
        exponentLayout.setVisibility(View.GONE);
        sqRootLayout.setVisibility(View.VISIBLE);


        TextView val =  findViewById(R.id.question_value_tv_square_root);
        val.setText(String.valueOf(ansList.get(0)));
        applyDockFont(val);
    }

    //returns a,b and the options
    public ArrayList<Integer> getQuestionsAndOptions() {
        ArrayList<Integer> ansList = new ArrayList<>();
        int q1 = 0;
        int q2 = 0;

        Random random = new Random();
        // Operations 0 to 3 draw both operands from the range; exponents and roots draw the base
        // from the range and an exponent of 1 to 4, or 1 to 3 once the base exceeds 6, which keeps
        // a base of 7 at most 343.
        if (gameCode < 4) {
            q1 = random.nextInt(questionRange) + 1;
            q2 = random.nextInt(questionRange) + 1;
        } else {
            q1 = random.nextInt(questionRange) + 1;
            if (q1 > 6)
                q2 = random.nextInt(3) + 1;
            else
                q2 = random.nextInt(4) + 1;
        }


        if (gameCode == 0) {
            correctAns = q1 + q2;
            ansList.add(q1);
            ansList.add(q2);
        } else if (gameCode == 1) {
            // Can be zero or negative; 2 - 5 gives -3 with wrong options -2, -1 and -4.
            correctAns = q1 - q2;
            ansList.add(q1);
            ansList.add(q2);
        } else if (gameCode == 2) {
            correctAns = q1 * q2;
            ansList.add(q1);
            ansList.add(q2);
        } else if (gameCode == 3) {
            ansList.add(q1 * q2);
            ansList.add(q1);
            correctAns = q2;
        } else if (gameCode == 4) {


            double correctAnsTemp = Math.pow(q1, q2);
            ansList.add(q1);
            ansList.add(q2);
            correctAns = (int) correctAnsTemp;

        } else if (gameCode == 5) {

            // The square is added twice to keep two leading entries before the wrong options;
            // sqRootLayoutVisibility shows entry 0, and q2 is not used.
            int ansTemp = q1 * q1;
            ansList.add(ansTemp);
            ansList.add(ansTemp);
            correctAns = q1;
        }
        // Below 10 the wrong options are answer +1, +2 and -1, otherwise +1, +10 and -10, so 12
        // gives 13, 22 and 2. All four options therefore always differ, and a tapped number can
        // match correctAns in only one button.
        if (correctAns < 10) {
            ansList.add(correctAns + 1);
            ansList.add(correctAns + 2);
            ansList.add(correctAns - 1);
        } else {
            ansList.add(correctAns + 1);
            ansList.add(correctAns + 10);
            ansList.add(correctAns - 10);
        }
        return ansList;
    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {

            super(startTime, interval);
        }

        /**
         * Reads the time field, which only changes just before a replacement timer is built; with
         * time at 10500 ms and 5250 ms left the bar reads 50.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed share of the question's time, so the bar runs from 0 to 100 however long
            // the question lasts.
            progress2.setProgress((time - millisUntilFinished) * 100 / time);
        }

        @Override
        public void onFinish() {
            // Skipped once the question is answered. A time-out costs 100 points and brings a
            // new question with a new timer.
            if (!answered) {
                // The score can go below zero.
                scoreCount = scoreCount - 100;
                yourScore.setText("" + scoreCount);
                // Lets startGame reset the bar that ran full.
                fromProgress = true;
                if (gameCode == 4) {
                    smallBang2.bang(bangExpoLayout);
                } else if (gameCode == 5) {
                    smallBang2.bang(bangSqLayout);
                } else {
                    smallBang2.bang(questionTv);
                }
                startGame();
                // The replacement keeps the same length; only a correct answer lengthens it.
                myCountDownTimer = new MyCountDownTimer(time, 10);
                myCountDownTimer.start();
            }
        }

    }

    private void startProgressBar() {
        progressPercentage = 0;
        // Assigned here, after the first startGame; the question timer that follows writes to it
        // on every tick.
        progress2 =  findViewById(R.id.rounded_progress_bar);
        showProgressBar = true;
        progressStatus1 = 0;
        progress2.setProgressColor(Color.parseColor("#9f9fba"));
        progress2.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress2.setMax(100);
        progress2.setProgress(0);
        progressStatus1 = 0;
        // First question timer, 10000 ms long.
        myCountDownTimer = new MyCountDownTimer(time, 10);
        myCountDownTimer.start();
    }

    public void applyDockFont(TextView textView) {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/caps_dock11.otf");
        textView.setTypeface(tf);
        textView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Only the four option views score; other views also carry this listener through
        // applyDockFont.
        if (view.getId() == R.id.tv_ans_1 || view.getId() == R.id.tv_ans_2 || view.getId() == R.id.tv_ans_3 || view.getId() == R.id.tv_ans_4) {
            // Option texts always come from integers in startGame, so parsing succeeds.
            int selectedAns = Integer.parseInt(((TextView) view).getText().toString());
            if (selectedAns == correctAns) {

                scoreEach.setVisibility(View.VISIBLE);
                scoreEach.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveup));
                // Points are 100 plus the unused share of the bar, read before the bar is reset;
                // answering at 30 percent gives 170.
                scoreEach.setText(String.valueOf((100 - (int) progress2.getProgress()) + 100));
                scoreCount = scoreCount + 100 + (100 - (int) progress2.getProgress());
                yourScore.setText(""+ scoreCount);
                peerScore.setText(""+ oppScore);
                peerName.setText(MultiPlayerGenericActivity.peerName);
                answered = true;
                // The old timer is cancelled before the longer one starts so its onFinish cannot
                // charge the next question.
                myCountDownTimer.cancel();
                time = time + 500;
                myCountDownTimer = new MyCountDownTimer(time, 10);
                myCountDownTimer.start();
                round++;
                // gameCode 1 is caught by the first test, so the second only matches 2, adding 2;
                // codes 3 to 5 add 1. With addition the range goes 5, 8, 11 after every two
                // correct answers.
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
                } else if (round == 3) {
                    questionRange = questionRange + 1;
                    round = 1;
                }
                progress2.setProgress(0);
                smallBang.bang(view);
                if (gameCode == 4) {
                    smallBang2.bang(bangExpoLayout);
                } else if (gameCode == 5) {
                    smallBang2.bang(bangSqLayout);
                } else {
                    smallBang2.bang(questionTv);
                }
                if (SettingsUtil.sound)
                    correctSound();
                startGame();
            } else {
                // answered is cleared again by startGame below, and this branch neither cancels
                // nor restarts the question timer, so the next question runs on the time left from
                // this one.
                answered = true;
                scoreCount = scoreCount - 200;
                scoreEach.setVisibility(View.VISIBLE);
                scoreEach.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveup));
                scoreEach.setText(String.valueOf(-200));
                yourScore.setText(""+ scoreCount);
                peerScore.setText(""+ oppScore);
                if (SettingsUtil.sound)
                    failSound();
                // The bar drops to zero only until the still-running timer's next tick redraws it.
                progress2.setProgress(0);
                smallBang.bang(view);
                if (gameCode == 4) {
                    smallBang2.bang(bangExpoLayout);
                } else if (gameCode == 5) {
                    smallBang2.bang(bangSqLayout);
                } else {
                    smallBang2.bang(questionTv);
                }
                startGame();

            }
        }
    }

    public void correctSound() {
        // Rewinding first lets the sound replay from the start on quick successive answers.
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }

    public void failSound() {
        failSound.seekTo(0);
        failSound.start();
    }

    /**
     * Read by the match timer on every tick.
     */
    public int getPeerScore() {
        return oppScore;
    }


    private void startGlow(View view) {
        glowText = new GlowingText((Activity) context, context, view, minGlowRadius, maxGlowRadius, startGlowRadius, Color.WHITE, 3);
    }

    @Override
    public void onBackPressed() {
        // Set first so the match timer's onFinish does nothing.
        isBackPressed = true;
        MultiPlayerGenericActivity.mRoomId = null;
        super.onBackPressed();
        // Only the question timer is cancelled here; the match timer and the bot are stopped in
        // onDestroy.
        myCountDownTimer.cancel();
        startActivity(new Intent(this, MultiplayerMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the match is left, the bot and both timers stop.
        loop = false;
        countDownTimer.cancel();
        myCountDownTimer.cancel();
        GameActivity.release(mediaPlayer, failSound);
    }
}
