/*
 * Tests of the multiplayer result screens. result() builds MultiResultScreenActivity from an
 * intent that carries both scores as strings. The setup fixes multiplayer mode with game code 1
 * and opens the "MyPrefs" store, where that game's win count sits under MULTI_BEST_SCORE_1. The
 * tests check that a win raises the count, sends it to the game's multiplayer leaderboard and
 * shows it on the multiplayer leaderboards page, that a loss or a draw leaves it alone, and where
 * each button leads.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiplayerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiResultScreenActivityTest {

    private SharedPreferences prefs;

    @Before
    public void multiplayerSubtraction() {
        SettingsUtil.isMultiPlayerMode = true;
        // Game code 1 picks both the prefs key suffix and the leaderboard_multiplayer_sub board
        // checked below.
        SettingsUtil.gameCode = 1;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private MultiResultScreenActivity result(int yours, int peers) {
        // Both scores travel as strings under the extras "yourScore" and "peerScore", which is how
        // the screen reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiResultScreenActivity.class)
                .putExtra("yourScore", String.valueOf(yours)).putExtra("peerScore", String.valueOf(peers));
        MultiResultScreenActivity screen = Robolectric.buildActivity(MultiResultScreenActivity.class, intent).setup().get();
        idleMainLooper();
        return screen;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aWinCountsOneMoreWinSubmitsTheCountAndShowsItOnTheLeaderboardsPage() {
        // Seeding 4 shows the screen adds to the stored count: a win must leave 5, not 1.
        prefs.edit().putInt("MULTI_BEST_SCORE_1", 4).commit();
        MultiResultScreenActivity won = result(900, 700);
        View screen = won.getWindow().getDecorView();
        assertEquals("900", text(screen, R.id.tv_score_value_you));
        assertEquals("700", text(screen, R.id.tv_score_value_opponent));
        assertEquals(won.getString(R.string.you_won), text(screen, R.id.tv_won_lose));
        // 900 beats 700, so this is a win and the count goes from 4 to 5.
        assertEquals(5, prefs.getInt("MULTI_BEST_SCORE_1", 0));

        // keptScore reads back the score now held on the leaderboard, so the submitted value must
        // also be 5.
        assertEquals(5, ResultScreenActivityTest.keptScore(won.getString(R.string.leaderboard_multiplayer_sub)));

        MultiplayerMainActivity main = Robolectric.buildActivity(MultiplayerMainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        pager.setCurrentItem(1, false);
        idleMainLooper();
        RecyclerView boards = (RecyclerView) ((MyPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.recycler_view_games_fragment);
        assertEquals(2, boards.getAdapter().getItemCount());
        // The row at position 1 belongs to game code 1, so it must show the 5 stored above.
        View row = boards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5", text(row, R.id.tv_highscore_row_item));
        // The multiplayer icon marks the row as a multiplayer board.
        assertEquals(View.VISIBLE, row.findViewById(R.id.multiplayer_ic).getVisibility());
    }

    @Test
    public void aLossOrADrawKeepsTheWinCount() {
        prefs.edit().putInt("MULTI_BEST_SCORE_1", 4).commit();
        // 300 is below 700, so this is a loss.
        MultiResultScreenActivity lost = result(300, 700);
        assertEquals(lost.getString(R.string.you_lost), text(lost.getWindow().getDecorView(), R.id.tv_won_lose));
        assertEquals(lost.getString(R.string.better_luck_next_time), text(lost.getWindow().getDecorView(), R.id.tv_congrats));

        // Equal scores are a draw: the congrats line reads match_draw and the won/lost line stays
        // empty.
        MultiResultScreenActivity draw = result(700, 700);
        assertEquals(draw.getString(R.string.match_draw), text(draw.getWindow().getDecorView(), R.id.tv_congrats));
        assertEquals("", text(draw.getWindow().getDecorView(), R.id.tv_won_lose));
        // Neither the loss nor the draw changed the seeded count of 4.
        assertEquals(4, prefs.getInt("MULTI_BEST_SCORE_1", 0));
    }

    @Test
    public void homeAndPlayAgainGoWhereTheySay() {
        // Each button is pressed on a fresh screen, so the shadow's started-activity queue holds
        // only that click's intent.
        MultiResultScreenActivity screen = result(1, 2);
        screen.findViewById(R.id.iv_home_ic).performClick();
        assertEquals(MultiplayerMainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen = result(1, 2);
        screen.findViewById(R.id.iv_play_again_ic).performClick();
        assertEquals(MultiplayerBotActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Play again also finishes the result screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOlderResultScreenShowsTheScoresAndTheOutcome() {
        // The older screen reads the same two string extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiplayerResultScreenActivity.class)
                .putExtra("yourScore", "300").putExtra("peerScore", "700");
        MultiplayerResultScreenActivity older = Robolectric.buildActivity(MultiplayerResultScreenActivity.class, intent).setup().get();
        assertEquals("300", text(older.getWindow().getDecorView(), R.id.tv_score_value_you));
        assertEquals(older.getString(R.string.you_lost), text(older.getWindow().getDecorView(), R.id.tv_won_lose));
    }
}
