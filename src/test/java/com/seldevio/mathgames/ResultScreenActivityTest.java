/*
 * Tests of the single-player result screen. result() sets the static score and status ("p" for a
 * pass, "f" for a fail) that ResultScreenActivity reads, then builds it. The setup fixes game 1,
 * level 3 and sound off. The prefs keys follow "<game>_BEST_SCORE_<level>" for the best score and
 * "<game>_COMPLETED_LEVEL" for progress. keptScore reads a leaderboard score back and is also used
 * by MultiResultScreenActivityTest.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenActivityTest {

    private SharedPreferences prefs;

    @Before
    public void singlePlayerSubtractionLevelThree() {
        SettingsUtil.sound = false;
        SettingsUtil.isMultiPlayerMode = false;
        SettingsUtil.gameCode = 1;
        SettingsUtil.currentLevel = 3;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private ResultScreenActivity result(int score, String status) {
        // These statics must be set before the build, because the screen reads them while it is
        // set up.
        ResultScreenActivity.scoreCurrent = score;
        ResultScreenActivity.status = status;
        return Robolectric.buildActivity(ResultScreenActivity.class).setup().get();
    }

    /**
     * The local player's score kept on a Play Games leaderboard.
     */
    static long keptScore(String leaderboardId) {
        // A one-element array lets the anonymous callback store a value the method can return.
        // Idling the looper delivers the callback; if it never arrives, the method returns 0.
        final long[] kept = new long[1];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                kept[0] = result.getScore().getRawScore();
            }
        });
        idleMainLooper();
        return kept[0];
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void keepsTheBestScoreOfTheGameAndLevelAndShowsItOnTheLeaderboardsPage() {
        // The first score, 700, becomes the best. A fail hides the next-level button.
        ResultScreenActivity first = result(700, "f");
        assertEquals("700", text(first.getWindow().getDecorView(), R.id.result_best_value_tv));
        assertEquals(View.GONE, first.findViewById(R.id.next_linear_layout).getVisibility());

        // A lower score, 400, is shown as the score while the best stays 700 under
        // "1_BEST_SCORE_3", that is game 1 and level 3.
        ResultScreenActivity second = result(400, "f");
        assertEquals("400", text(second.getWindow().getDecorView(), R.id.result_score_value_tv));
        assertEquals("700", text(second.getWindow().getDecorView(), R.id.result_best_value_tv));
        assertEquals(700, prefs.getInt("1_BEST_SCORE_3", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        pager.setCurrentItem(1, false);
        idleMainLooper();
        RecyclerView boards = (RecyclerView) ((MyPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.recycler_view_games_fragment);
        // Six rows, one per game; row 1, game 1, shows the stored best of 700.
        assertEquals(6, boards.getAdapter().getItemCount());
        assertEquals("700", text(boards.findViewHolderForAdapterPosition(1).itemView, R.id.tv_highscore_row_item));
    }

    @Test
    public void aPassRecordsTheLevelSoTheNextOneOpens() {
        ResultScreenActivity passed = result(1100, "p");
        // Passing level 3 records 3 as the completed level and shows the next-level button.
        assertEquals(3, prefs.getInt("1_COMPLETED_LEVEL", 0));
        assertEquals(View.VISIBLE, passed.findViewById(R.id.next_linear_layout).getVisibility());

        // Next raises currentLevel from 3 to 4 and starts GameActivity.
        passed.findViewById(R.id.iv_result_next_level).performClick();
        assertEquals(4, SettingsUtil.currentLevel);
        assertEquals(GameActivity.class.getName(),
                shadowOf(passed).getNextStartedActivity().getComponent().getClassName());

        DynamicLevelsActivity levels = Robolectric.buildActivity(DynamicLevelsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) levels.findViewById(R.id.recycler_view_levels);
        // Position 3 is the fourth level. It now opens a game because level 3 was recorded as
        // completed.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replayingAnEarlierLevelKeepsTheLaterLevelsOpen() {
        // The stored progress of 5 must survive passing level 3; the record only moves forward.
        prefs.edit().putInt("1_COMPLETED_LEVEL", 5).commit();
        result(1100, "p");
        assertEquals(5, prefs.getInt("1_COMPLETED_LEVEL", 0));
    }

    @Test
    public void nextAfterTheLastLevelCongratulatesAndReturnsHome() {
        // Level 10 is the last: next shows a toast, keeps the level at 10, goes home and finishes.
        SettingsUtil.currentLevel = 10;
        ResultScreenActivity passed = result(1000, "p");
        passed.findViewById(R.id.iv_result_next_level).performClick();
        assertEquals(passed.getString(R.string.congrats_all_levels_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(10, SettingsUtil.currentLevel);
        assertEquals(MainActivity.class.getName(),
                shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(passed.isFinishing());
    }

    @Test
    public void aPositiveScoreGoesToTheLevelsLeaderboardAndTheTopTenShowsIt() {
        // Game 2 at level 4. The board checked below is leaderboard_mul_levels[3], the index being
        // the level minus one.
        SettingsUtil.gameCode = 2;
        SettingsUtil.currentLevel = 4;
        ResultScreenActivity shown = result(1234, "p");
        // Idling lets the score submission and the top-ten load deliver their results to the
        // screen.
        idleMainLooper();

        assertEquals(View.VISIBLE, shown.findViewById(R.id.worldRank).getVisibility());
        // With this the only score on the board, the player's world rank is 1.
        assertEquals("1", text(shown.getWindow().getDecorView(), R.id.result_world_rank_value_tv));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.top10).getVisibility());
        RecyclerView top = (RecyclerView) shown.findViewById(R.id.recycler_view);
        // Measuring and laying out the list gives it a size, so it creates view holders; without
        // that, position 0 has no holder.
        top.measure(0, 0);
        top.layout(0, 0, 400, 400);
        View first = top.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1234", text(first, R.id.score));
        assertEquals("1", text(first, R.id.rank));

        assertEquals(1234, keptScore(shown.getResources().getStringArray(R.array.leaderboard_mul_levels)[3]));
    }

    @Test
    public void aZeroScoreIsNotSubmitted() {
        // A score of 0 is not submitted, so the world rank and the top ten stay hidden.
        SettingsUtil.gameCode = 5;
        SettingsUtil.currentLevel = 7;
        ResultScreenActivity shown = result(0, "f");
        idleMainLooper();
        assertEquals(View.GONE, shown.findViewById(R.id.worldRank).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.top10).getVisibility());
    }

    @Test
    public void homeAndPlayAgainGoWhereTheySay() {
        // A fresh screen for each button keeps the started-activity check to that one click.
        ResultScreenActivity failed = result(100, "f");
        failed.findViewById(R.id.iv_result_home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());

        failed = result(100, "f");
        failed.findViewById(R.id.iv_result_play_again).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // Play again replays the same level, so currentLevel stays 3.
        assertEquals(3, SettingsUtil.currentLevel);
    }
}
