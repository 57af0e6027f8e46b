/*
 * Runs one timed round of a single-player arithmetic quiz for the game and level held in
 * SettingsUtil. The level and game first fix the operand range and the score target. Each question
 * then comes from getQuestionsAndOptions, which sets correctAns and returns the operands plus
 * three nearby wrong answers, and startGame shuffles these into four answer views. Both start
 * paths call startGame and then startProgressBar. The second creates progress2 and the single
 * round timer that onClick reads and cancels. A round ends on the first wrong answer or when the
 * timer finishes, and the answered flag keeps these two paths from both opening
 * ResultScreenActivity, which gets the score and a pass or fail status through its static fields.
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
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.thunderrise.animations.FlipAnimation;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiPlayerGenericActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import xyz.hanks.library.SmallBang;

public class GameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so anonymous listeners and the inner timer can build intents with it,
     * and startGlow can cast it back to Activity.
     */
    Context context;

    /**
     * Answer to the question now shown. getQuestionsAndOptions writes it, startGame adds it to the
     * options, and onClick compares each tapped number with it.
     */
    int correctAns;

    /**
     * Only one of these three layouts is visible for a question. Operator games use the first,
     * exponentiation the second and square root the third.
     */
    RelativeLayout allgamesLayout;
    RelativeLayout exponentLayout;
    RelativeLayout sqRootLayout;
    // all games
    int gameCode = 0;
    /**
     * Set on every answer tap. startGame clears it for each new question, so it stays true only
     * after a wrong answer has ended the round.
     */
    boolean answered, gameRunning = true;
    // progress bar
    private int progressPercentage;
    private RoundCornerProgressBar progress2;
    MyCountDownTimer myCountDownTimer;
    private int scoreCount;
    MediaPlayer mediaPlayer, failSound;
    private TextView scoreDisplay;
    private TextView scoreEach;
    /**
     * Inclusive upper bound for a random operand, so values run from 1 to questionRange.
     * getQuestionRangeForEachGame replaces the default of 10.
     */
    int questionRange = 10;
    int round = 1;

    /**
     * Round length in milliseconds, 30 seconds. It is also the divisor when onTick turns the time
     * left into a percentage.
     */
    long time = 30000;
    boolean showProgressBar = true;
    private TextView questionTv;
    private TextView ans1TV;
    private TextView ans2TV;
    private TextView ans3TV;
    private TextView ans4TV;
    private int progressStatus = 0;
    SmallBang smallBang, smallBang2;
    RelativeLayout bangExpoLayout, bangSqLayout;

    String[] web = {
            "55", "65", "75", "85"
    };
    GlowingText glowText;
    float startGlowRadius = 25f, minGlowRadius = 3f, maxGlowRadius = 15f;
    /**
     * Score needed for a pass status. Every level and game branch below sets it to 1000.
     */
    private int currentLevelTarget = 1000;
    ImageView scoreIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Installed for the whole process: it logs the error, reports an analytics event and shows
        // a toast, then waits and exits with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("GameActivity", "Uncaught exception", e);
                new Thread() {
                    @Override
                    public void run() {
                        // A Toast needs a thread with a Looper, so this helper thread prepares one
                        // and then loops so the toast can be shown.
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        new GoogleAnalyticHelper().trackEvent("GameActivity", "MultiplayerBotActivityError", "MultiplayerBotActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();

                try {
                    Thread.sleep(2000); // Let the Toast display before app will get shutdown
                } catch (InterruptedException ex) {
                }
                // Ends the process once the sleep is over, even though the helper thread is still
                // looping.
                System.exit(2);
            }
        });

        // The view lookups below are the same whichever layout is chosen, so both layouts are used
        // with the same view ids.
        if (SettingsUtil.isMultiPlayerMode) {
            setContentView(R.layout.activity_game_multiplayer);
        } else {
            setContentView(R.layout.activity_game);
        }

        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct_sound);
        failSound = MediaPlayer.create(getApplicationContext(), R.raw.fail_sound_1);
        AdMobUtility.loadFullScreenAd(this);
        try {
            // Glide scales both images down to the override sizes. Any exception is swallowed so a
            // missing image does not stop the game from starting.
            Glide.with(getApplicationContext()).load(R.drawable.glow_layer).asBitmap().override(600, 300)
                    .into((ImageView) findViewById(R.id.glowLayer));
            Glide.with(getApplicationContext()).load(R.drawable.game_activity_main_bg).asBitmap().override(1000, 2000)
                    .into((ImageView) findViewById(R.id.gameBackgroud));
        } catch (Exception e) {

        }
        round = 1;
        context = this;

        // Two burst effects: onClick fires one at the tapped answer and the other at the question
        // area.
        smallBang = SmallBang.attach2Window(this);
        smallBang2 = SmallBang.attach2Window(this);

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

        // These are the same views as exponentLayout and sqRootLayout, kept under separate names
        // as burst targets.
        bangExpoLayout = findViewById(R.id.relative_layout_exponentiation);
        bangSqLayout = findViewById(R.id.relative_layout_square_root);
        // Besides setting the font, applyDockFont makes this activity the click listener, so taps
        // on all seven views reach onClick, which acts only on the four answer ids.
        applyDockFont(questionTv);
        applyDockFont(ans1TV);
        applyDockFont(ans2TV);
        applyDockFont(ans3TV);
        applyDockFont(ans4TV);
        applyDockFont(scoreEach);
        applyDockFont(scoreDisplay);

        startGlow(questionTv);
        startGlow(ans1TV);
        startGlow(ans2TV);
        startGlow(ans3TV);
        startGlow(ans4TV);
        startGlow(scoreEach);
        startGlow(scoreDisplay);
        FlipAnimation.create().with(scoreIcon).setDuration(3600).setRepeatCount(-1).start();
        // Must run before the score text is set and before startGame, because it sets
        // currentLevelTarget and questionRange, which both read.
        getQuestionRangeForEachGame();
        scoreDisplay.setText("0" + " / " + currentLevelTarget);
        // On level 1 the question and answers stay hidden while the intro dialog is shown, and the
        // round starts only from its play button. Other levels start at once.
        if (SettingsUtil.currentLevel == 1) {
            questionTv.setVisibility(View.GONE);
            ans1TV.setVisibility(View.GONE);
            ans2TV.setVisibility(View.GONE);
            ans3TV.setVisibility(View.GONE);
            ans4TV.setVisibility(View.GONE);
            fancyAleryDialog();
        } else {
            startGame();
            startProgressBar();
        }

    }

    /**
     * Maps the game code to a localized name; a code outside 0 to 5 leaves the name empty. The
     * dialog cannot be cancelled, so the user must press play, which reveals the views and starts
     * the game and timer, or back, which returns to MainActivity before any timer exists.
     */
    private void fancyAleryDialog() {
        String gameName = "";
        String gameInfo = getString(R.string.game_info);

        if (SettingsUtil.gameCode == 0) {
            gameName = getString(R.string.addition);
        } else if (SettingsUtil.gameCode == 1) {
            gameName = getString(R.string.subtraction);
        } else if (SettingsUtil.gameCode == 2) {
            gameName = getString(R.string.multiplication);
        } else if (SettingsUtil.gameCode == 3) {
            gameName = getString(R.string.division);
        } else if (SettingsUtil.gameCode == 4) {
            gameName = getString(R.string.exponentiation);
        } else if (SettingsUtil.gameCode == 5) {
            gameName = getString(R.string.square_root);
        }
        new FancyAlertDialog.Builder(this)
                .setGameName(gameName)
                .setTitle(gameName)
                .setMessage(gameInfo)
                .setNegativeBtnText(getString(R.string.back))
                .setPositiveBtnText(getString(R.string.play_game))
                .setAnimation(Animation.SLIDE)
                .isCancellable(false)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        questionTv.setVisibility(View.VISIBLE);
                        ans1TV.setVisibility(View.VISIBLE);
                        ans2TV.setVisibility(View.VISIBLE);
                        ans3TV.setVisibility(View.VISIBLE);
                        ans4TV.setVisibility(View.VISIBLE);

                        startGame();
                        startProgressBar();
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(GameActivity.this, MainActivity.class));
                        finish();
                    }
                })
                .build();
    }

    /**
     * Copies the static game code into the field and then picks values from a level by game table.
     * Addition and subtraction allow operands up to 5 more than 5 times the level, from 10 at
     * level 1 to 55 at level 10. Multiplication and division allow up to 5 times the level, from 5
     * to 50. Exponentiation bases run 3, 4, 6 and then two more per level up to 20. Square roots
     * run 4, 6 and then three more per level up to 30. A level outside 1 to 10 or an unknown game
     * keeps the defaults.
     */
    private void getQuestionRangeForEachGame() {
        gameCode = SettingsUtil.gameCode;
        if (SettingsUtil.currentLevel == 1) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 10;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 5;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 3;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 4;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 2) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 15;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 10;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 4;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 6;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 3) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 20;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 15;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 6;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 9;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 4) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 25;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 20;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 8;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 12;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 5) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 30;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 25;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 10;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 15;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 6) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 35;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 30;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 12;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 18;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 7) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 40;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 35;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 14;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 21;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 8) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 45;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 40;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 16;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 24;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 9) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 50;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 45;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 18;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 27;
                currentLevelTarget = 1000;
            }
        } else if (SettingsUtil.currentLevel == 10) {
            if (gameCode == 0 || gameCode == 1) {
                questionRange = 55;
                currentLevelTarget = 1000;
            } else if (gameCode == 2 || gameCode == 3) {
                questionRange = 50;
                currentLevelTarget = 1000;
            } else if (gameCode == 4) {
                questionRange = 20;
                currentLevelTarget = 1000;
            } else if (gameCode == 5) {
                questionRange = 30;
                currentLevelTarget = 1000;
            }
        }
    }

    /**
     * Draws and shows one question. It runs at the start of the round and again after each correct
     * answer, but it never restarts the timer, so the whole round shares one countdown.
     */
    private void startGame() {
        answered = false;
        // The listener is set again on each question; tapping the score icon stops the round's
        // timer and leaves for the multiplayer screen.
        scoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MultiPlayerGenericActivity.class);
                myCountDownTimer.cancel();
                startActivity(intent);
                finish();
            }
        });
        // Index 0 and 1 hold the values to display and index 2 onward holds the three wrong
        // answers. The correct answer is kept only in correctAns.
        final ArrayList<Integer> questionAndOptions = getQuestionsAndOptions();


        // Games 0 to 3 write the question into the shared question view, while games 4 and 5 fill
        // their own layouts.
        if (gameCode == 0) {
            //addition
            allGamesLayoutVisibility();
            questionTv.setText(questionAndOptions.get(0) + " + " + questionAndOptions.get(1));
        } else if (gameCode == 1) {
            //Subtraction
            allGamesLayoutVisibility();
            questionTv.setText(questionAndOptions.get(0) + " - " + questionAndOptions.get(1));
        } else if (gameCode == 2) {
            //Multiplication
            allGamesLayoutVisibility();
            questionTv.setText(questionAndOptions.get(0) + " X " + questionAndOptions.get(1));
        } else if (gameCode == 3) {
            //Division
            allGamesLayoutVisibility();
            // For division, index 0 is the product and index 1 the divisor. For example, operands
            // 3 and 7 show "21 / 3" with answer 7.
            questionTv.setText(questionAndOptions.get(0) + " / " + questionAndOptions.get(1));
        } else if (gameCode == 4) {
            //exponentiation
            exponentiationLayoutVisibility(questionAndOptions);
        } else if (gameCode == 5) {
            //Square Root
            sqRootLayoutVisibility(questionAndOptions);
        }

        // The three wrong answers plus correctAns make exactly the four entries that the four
        // views read. Shuffling puts the right one at a random position, and onClick checks the
        // tapped text against correctAns, so that position never needs to be tracked.
        ArrayList<Object> options = new ArrayList<>();
        for (int i = 2; i < questionAndOptions.size(); i++) {
            options.add(questionAndOptions.get(i));
        }
        options.add(correctAns);
        Collections.shuffle(options);
        ans1TV.setText(String.valueOf(options.get(0)));
        ans2TV.setText(String.valueOf(options.get(1)));
        ans3TV.setText(String.valueOf(options.get(2)));
        ans4TV.setText(String.valueOf(options.get(3)));
    }


    public void allGamesLayoutVisibility() {
        allgamesLayout.setVisibility(View.VISIBLE);
        exponentLayout.setVisibility(View.GONE);
        sqRootLayout.setVisibility(View.GONE);
    }

    /**
     * Base and exponent go into separate views. Styling them again on each question also registers
     * onClick, which ignores these ids.
     */
    public void exponentiationLayoutVisibility(ArrayList<Integer> questionAndOptions) {
        allgamesLayout.setVisibility(View.GONE);
        exponentLayout.setVisibility(View.VISIBLE);
        sqRootLayout.setVisibility(View.GONE);

        TextView textView = findViewById(R.id.question_value_tv_exponentiation);
        textView.setText(String.valueOf(questionAndOptions.get(0)));
        applyDockFont(textView);
        TextView exponentTextView = findViewById(R.id.question_value_tv_exponent);
        exponentTextView.setText(String.valueOf(questionAndOptions.get(1)));
        applyDockFont(exponentTextView);
    }

    /**
     * Only the square at index 0 is shown. Index 1 holds the same value and is not displayed here.
     */
    public void sqRootLayoutVisibility(ArrayList<Integer> questionAndOptions) {
        allgamesLayout.setVisibility(View.GONE);
        exponentLayout.setVisibility(View.GONE);
        sqRootLayout.setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.question_value_tv_square_root);
        textView.setText(String.valueOf(questionAndOptions.get(0)));
        applyDockFont(textView);
    }

    /**
     * For games 0 to 3, both operands are uniform in 1 to questionRange. For exponentiation and
     * square root, the second operand is 1 to 3 when the first is above 6 and 1 to 4 otherwise,
     * which keeps powers small. At level 10 a base of 20 gets an exponent of at most 3, so the
     * largest power is 8000.
     */
    public ArrayList<Integer> getQuestionsAndOptions() {
        ArrayList<Integer> questionsAndOptions = new ArrayList<>();
        Random rn = new Random();
        int randomInt1, randomInt2;
        if (gameCode < 4) {
            randomInt1 = rn.nextInt(questionRange) + 1;
            randomInt2 = rn.nextInt(questionRange) + 1;
        } else {
            randomInt1 = rn.nextInt(questionRange) + 1;
            if (randomInt1 > 6) {
                randomInt2 = rn.nextInt(3) + 1;
            } else {
                randomInt2 = rn.nextInt(4) + 1;
            }
        }

        if (gameCode == 0) {
            //Addition
            correctAns = randomInt1 + randomInt2;
            questionsAndOptions.add(randomInt1);
            questionsAndOptions.add(randomInt2);
        } else if (gameCode == 1) {
            //Subtraction
            correctAns = randomInt1 - randomInt2;
            questionsAndOptions.add(randomInt1);
            questionsAndOptions.add(randomInt2);
        } else if (gameCode == 2) {
            //Multiplication
            correctAns = randomInt1 * randomInt2;
            questionsAndOptions.add(randomInt1);
            questionsAndOptions.add(randomInt2);
        } else if (gameCode == 3) {
            //Division
            int value = randomInt1 * randomInt2;
            questionsAndOptions.add(value);
            questionsAndOptions.add(randomInt1);
            correctAns = randomInt2;
        } else if (gameCode == 4) {
            //exponentiation
            double value = Math.pow(randomInt1, randomInt2);
            questionsAndOptions.add(randomInt1);
            questionsAndOptions.add(randomInt2);
            correctAns = (int) value;
        } else if (gameCode == 5) {
            //Square Root
            int value = randomInt1 * randomInt1;
            questionsAndOptions.add(value);
            questionsAndOptions.add(value);
            correctAns = randomInt1;
        }
        // The rest array members should have values of the same type, in this case - ints:
        if (correctAns < 10) {
            questionsAndOptions.add(correctAns + 1);
            questionsAndOptions.add(correctAns + 2);
            questionsAndOptions.add(correctAns - 1);

        } else {
            questionsAndOptions.add(correctAns + 1);
            questionsAndOptions.add(correctAns + 10);
            questionsAndOptions.add(correctAns - 10);
        }
        return questionsAndOptions;
    }

    /**
     * Resets the bar to 0 out of 100 and starts a new timer of time milliseconds that ticks every
     * 10 ms. The reference is stored so onClick, the back button and the score icon can cancel it.
     */
    private void startProgressBar() {

        progressPercentage = 0;

        progress2 = findViewById(R.id.rounded_progress_bar);
        showProgressBar = true;
        progressStatus = 0;
        progress2.setProgressColor(Color.parseColor("#9f9fba"));
        progress2.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress2.setMax(100);
        progress2.setProgress(0);

        progressStatus = 0;

        myCountDownTimer = new MyCountDownTimer(time, 10);
        myCountDownTimer.start();

    }

    /**
     * An inner class, so it reads time, progress2, answered, scoreCount and currentLevelTarget
     * straight from the activity.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Elapsed share of the round as a percentage. With 12000 ms left of 30000, the elapsed
            // 18000 gives 0.6, so the bar shows 60.
            int progress = (int) (((double) (time - millisUntilFinished) / time) * 100);
            progress2.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // answered is true only after a wrong answer has already opened the result screen. A
            // correct answer sets it and startGame clears it again, so a timeout after correct
            // answers still ends the round here.
            if (!answered) {
                // Before leaving, it reports the score through MultiPlayerGenericActivity's static
                // methods and sets its static fields.
                myCountDownTimer.cancel();
                MultiPlayerGenericActivity.broadcastScore(true);
                MultiPlayerGenericActivity.updatePeerScoresDisplay();
                MultiPlayerGenericActivity.mSecondsLeft = -1;
                MultiPlayerGenericActivity.from = 1;
                // Same pass rule as a wrong answer in onClick: reaching the target gives "p", and
                // anything less gives "f".
                if (scoreCount < currentLevelTarget) {
                    Intent intent = new Intent(context, ResultScreenActivity.class);
                    ResultScreenActivity.scoreCurrent = scoreCount;
                    ResultScreenActivity.status = "f";
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, ResultScreenActivity.class);
                    ResultScreenActivity.scoreCurrent = scoreCount;
                    ResultScreenActivity.status = "p";
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Loads the typeface from assets on every call and makes this activity the view's click
     * listener, so every styled view routes taps to onClick.
     */
    public void applyDockFont(TextView tv) {
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/caps_dock11.otf");
        tv.setTypeface(typeface2);
        tv.setOnClickListener(this);
    }


    /**
     * Acts only on the four answer views. Their text always comes from Integer values set in
     * startGame, so it parses back to a number, negative ones included.
     */
    @Override
    public void onClick(View v) {
        //  check if clicked on an answer
        if (v.getId() == R.id.tv_ans_1 || v.getId() == R.id.tv_ans_2 || v.getId() == R.id.tv_ans_3 ||
                v.getId() == R.id.tv_ans_4) {
            int getAns = Integer.parseInt(((TextView) v).getText().toString());
            if (getAns == correctAns) {
                scoreEach.setVisibility(View.VISIBLE);
                scoreEach.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveup));
                // The bonus falls as the round's bar fills. A tap at 60% gives a bonus of 40 for
                // 140 points, and a tap at 0% gives 200.
                int timeBonus = 100 - (int) progress2.getProgress();
                scoreEach.setText(String.valueOf(100 + timeBonus));


                scoreCount += 100 + timeBonus;

                scoreDisplay.setText(Integer.toString(scoreCount) + " / " + currentLevelTarget);

                // Reset at once by the startGame call below, so after a correct answer the timer's
                // onFinish can still end the round.
                answered = true;

                // One burst at the tapped answer and one at the question area of whichever layout
                // the current game shows.
                smallBang.bang(v);
                if (gameCode == 4) {
                    smallBang2.bang(bangExpoLayout);
                } else if (gameCode == 5) {
                    smallBang2.bang(bangSqLayout);
                } else {
                    smallBang2.bang(questionTv);
                }
                if (SettingsUtil.sound) {
                    correctSound();
                }
                startGame();
            } else {
                // A wrong answer ends the round at once. Setting answered and cancelling the timer
                // keep onFinish from opening the result screen a second time.
                answered = true;
                myCountDownTimer.cancel();


                Intent intent = new Intent(context, ResultScreenActivity.class);
                ResultScreenActivity.scoreCurrent = scoreCount;
                // A wrong answer still ends the round, but if the score has already reached the
                // target it is reported as a pass, with the correct sound.
                if (scoreCount >= currentLevelTarget) {
                    ResultScreenActivity.status = "p";        //player win
                    if (SettingsUtil.sound) {
                        correctSound();
                    }
                } else {
                    ResultScreenActivity.status = "f";        // game over - player loser
                    if (SettingsUtil.sound) {
                        failSound();
                    }
                }

                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Rewinding first makes the sound play from its start on each correct answer, even after an
     * earlier play.
     */
    public void correctSound() {
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }

    public void failSound() {
        failSound.seekTo(0);
        failSound.start();
    }


    /**
     * Wraps the view in a GlowingText with the shared radii and a white colour. Each call replaces
     * the glowText field with the newest instance.
     */
    private void startGlow(View view) {
        glowText = new GlowingText((Activity) context, context, view, minGlowRadius,
                maxGlowRadius, startGlowRadius, Color.WHITE, 3);
    }

    /**
     * Cancelling the timer keeps onFinish from opening the result screen after the user has gone
     * back to MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        myCountDownTimer.cancel();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players go through release, so a sound still playing as the activity closes can
        // finish first.
        release(mediaPlayer, failSound);
    }

    /**
     * Releases each player now, or when its sound ends if it is still playing, such as the sound
     * for the answer that ended the round.
     */
    static void release(MediaPlayer... players) {
        // One listener is shared by all players and releases whichever player finishes.
        MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        };
        for (MediaPlayer player : players) {
            // MediaPlayer.create gives null for a sound that could not be loaded.
            if (player == null) continue;
            // A wrong or final answer often plays a sound just before finish, so a player still
            // playing is released only when that sound ends.
            if (player.isPlaying()) player.setOnCompletionListener(release);
            else player.release();
        }
    }


}
