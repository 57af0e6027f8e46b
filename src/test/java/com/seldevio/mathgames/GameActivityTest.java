/*
 * Robolectric tests of the single-player round on addition questions. Setup turns sound on, gives
 * every sound a playable length, and forces single-player mode and game 0. open sets the level
 * before building the activity. The helpers read the question to tap a right or wrong option, read
 * the score text, and work out a right answer's worth from the progress bar. The tests cover
 * scoring, passing and failing against the 1000 target, leaving the round, the question's glow and
 * the level-one intro dialog.
 */
package com.seldevio.mathgames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiPlayerGenericActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The option views answer searches, in this order.
     */
    static final int[] ANSWERS = {R.id.tv_ans_1, R.id.tv_ans_2, R.id.tv_ans_3, R.id.tv_ans_4};

    private GameActivity game;

    @Before
    public void soundOnWithPlayableSounds() {
        SettingsUtil.sound = true;
        SettingsUtil.isMultiPlayerMode = false;
        SettingsUtil.gameCode = 0;
        // Gives every data source a 100 ms duration and no preparation delay, so the game's sounds
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
    }

    private void open(int level) {
        SettingsUtil.currentLevel = level;
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Taps the option that answers the addition question shown, or one that doesn't.
     */
    public static void answer(android.app.Activity activity, boolean right) {
        // Expects text such as "12 + 7", split on the spaced plus; that gives a sum of 19.
        String[] operands = ((TextView) activity.findViewById(R.id.question_value_tv)).getText().toString().split(" \\+ ");
        int sum = Integer.parseInt(operands[0]) + Integer.parseInt(operands[1]);
        for (int id : ANSWERS) {
            TextView option = (TextView) activity.findViewById(id);
            // Taps the first option whose match with the sum equals right. With sum 19 and right
            // true it taps the option reading 19. If no option fits, nothing is tapped.
            if ((Integer.parseInt(option.getText().toString()) == sum) == right) {
                option.performClick();
                return;
            }
        }
    }

    private String score() {
        return ((TextView) game.findViewById(R.id.score_display)).getText().toString();
    }

    /**
     * What a right answer is worth now: 100 plus the unused share of the 30 s bar.
     */
    private int worth() {
        // Progress counts up to 100 as the bar runs, so at progress 0 a right answer is worth 200
        // and at 40 it is worth 160.
        return 200 - (int) ((RoundCornerProgressBar) game.findViewById(R.id.rounded_progress_bar)).getProgress();
    }

    private void assertResultOpened(String status, int score) {
        assertEquals(ResultScreenActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The result screen reads status and scoreCurrent from static fields, so they are checked
        // right after the start.
        assertEquals(status, ResultScreenActivity.status);
        assertEquals(score, ResultScreenActivity.scoreCurrent);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aRightAnswerScoresItsSpeedAndAsksTheNextQuestion() {
        open(2);
        // Three seconds pass first, so the answer is worth less than 200 but more than 100.
        idleMainLooper(3000, MILLISECONDS);
        int first = worth();
        answer(game, true);
        assertTrue(first > 100 && first < 200);
        // The score reads as the total over the 1000 target, and scoreEach shows the last answer's
        // points.
        assertEquals(first + " / 1000", score());
        assertEquals(String.valueOf(first), ((TextView) game.findViewById(R.id.scoreEach)).getText().toString());

        idleMainLooper(3000, MILLISECONDS);
        int second = worth();
        answer(game, true);
        // Three more seconds pass, and the assertion requires the second answer to be worth less
        // than the first.
        assertTrue(second < first);
        assertEquals((first + second) + " / 1000", score());
        assertFalse(game.isFinishing());
    }

    @Test
    public void aWrongAnswerBelowTheTargetFails() {
        open(2);
        int scored = worth();
        answer(game, true);
        // A wrong answer before the total reaches 1000 ends the round with status f and the points
        // so far.
        answer(game, false);
        assertResultOpened("f", scored);
    }

    @Test
    public void aWrongAnswerAtTheTargetPasses() {
        // Without frames the clock stands still, so each right answer is worth 200.
        ShadowChoreographer.setPaused(true);
        open(2);
        // Five right answers at 200 each reach exactly 1000.
        for (int answers = 0; answers < 5; answers++) {
            assertEquals(200, worth());
            answer(game, true);
        }
        // Once the target is met, a wrong answer passes with status p.
        answer(game, false);
        assertResultOpened("p", 1000);
    }

    @Test
    public void leavingByTheScoreIconStopsTheRound() {
        open(2);
        // The score icon opens the multiplayer matching screen.
        game.findViewById(R.id.score_icon).performClick();
        assertEquals(MultiPlayerGenericActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // No result screen opens in the next 30 s, so leaving stopped the round's timer.
        idleMainLooper(30, SECONDS);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theEndOfTheBarAtTheTargetPasses() {
        open(2);
        int scored = 0;
        // Answers until the total reaches 1000, which may overshoot: 990 plus a 195 answer gives
        // 1185.
        while (scored < 1000) {
            scored += worth();
            answer(game, true);
        }
        assertEquals(scored + " / 1000", score());

        // When the bar runs out with the target met, the round passes with the full total.
        idleMainLooper(30, SECONDS);
        assertResultOpened("p", scored);
    }

    @Test
    public void theQuestionsGlowPulsesBetweenItsLimits() {
        open(2);
        TextView question = (TextView) game.findViewById(R.id.question_value_tv);
        java.util.Set<Float> radii = new java.util.HashSet<>();
        for (int frame = 0; frame < 20; frame++) {
            // Advances one 50 ms frame at a time, the GlowingText frame delay.
            idleMainLooper(50, MILLISECONDS);
            // The radius must stay within the 3 to 25 limits. More than three distinct radii and a
            // visit to 3 show that it moves and reaches its minimum.
            assertTrue(question.getShadowRadius() >= 3 && question.getShadowRadius() <= 25);
            radii.add(question.getShadowRadius());
        }
        assertTrue(radii.size() > 3);
        assertTrue(radii.contains(3f));
    }

    @Test
    public void levelOneWaitsForTheIntroDialog() {
        // Game 5 is square root, whose relative_layout_square_root appears once the intro is
        // dismissed.
        SettingsUtil.gameCode = 5;
        open(1);
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        // The intro cannot be cancelled, and the question stays hidden until its positive button
        // is pressed.
        assertFalse(shadowOf(intro).isCancelable());
        assertEquals(View.GONE, game.findViewById(R.id.question_value_tv).getVisibility());

        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(View.VISIBLE, game.findViewById(R.id.relative_layout_square_root).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_ans_1).getVisibility());
        idleMainLooper(30, SECONDS);
        // With no answer given, the bar running out fails the round with 0.
        assertResultOpened("f", 0);
    }

    @Test
    public void theIntroDialogsBackReturnsToTheMainScreen() {
        open(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        // The negative button goes back to MainActivity and finishes the game screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
