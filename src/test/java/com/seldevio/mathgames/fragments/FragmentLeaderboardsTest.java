/*
 * Tests of the leaderboards page on MainActivity. The setup clears the static rank cache, submits
 * an addition score of 4200 and a square-root score of 300, opens MainActivity, switches to page 1
 * and keeps that fragment and its RecyclerView. Rows whose board holds the player's score show a
 * rank, and the rest show a loading GIF. ranks and mGoogleApiClient are static on
 * FragmentLeaderboards, so their state carries across pages and tests.
 */
package com.seldevio.mathgames.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.MainActivity;
import com.seldevio.mathgames.MyPagerAdapter;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.RankingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentLeaderboardsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FragmentLeaderboards page;
    private RecyclerView boards;

    @Before
    public void openTheLeaderboardsPage() {
        // ranks is static, so clearing it keeps earlier tests' results out of this one.
        FragmentLeaderboards.ranks.clear();
        SettingsUtil.launch = true;
        // The tests expect these two boards at rows 0 and 5. As the only score on each board, each
        // ranks 1.
        Games.Leaderboards.submitScoreImmediate(null,
                RuntimeEnvironment.getApplication().getString(R.string.leaderboard_addition), 4200);
        Games.Leaderboards.submitScoreImmediate(null,
                RuntimeEnvironment.getApplication().getString(R.string.leaderboard_sqroot), 300);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        pager.setCurrentItem(1, false);
        idleMainLooper();
        page = (FragmentLeaderboards) ((MyPagerAdapter) pager.getAdapter()).getItem(1);
        boards = (RecyclerView) page.getView().findViewById(R.id.recycler_view_games_fragment);
    }

    private View row(int position) {
        // Scrolling first makes sure the position has a bound holder to find.
        boards.scrollToPosition(position);
        idleMainLooper();
        return boards.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRank(String rank, View row) {
        assertEquals(View.GONE, row.findViewById(R.id.easyGifView).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_global_rank_row_item).getVisibility());
        assertEquals(rank, ((TextView) row.findViewById(R.id.tv_global_rank_row_item)).getText().toString());
    }

    private static void assertLoading(View row) {
        assertEquals(View.VISIBLE, row.findViewById(R.id.easyGifView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_global_rank_row_item).getVisibility());
    }

    @Test
    public void eachRowWithAScoreShowsThePlayersRankInPlaceOfTheLoadingGif() {
        // Rows 0 and 5 have scores; rows 1 and 4 are sample rows without one.
        assertRank("1", row(0));
        assertLoading(row(1));
        assertLoading(row(4));
        assertRank("1", row(5));
    }

    @Test
    public void aRecycledRowWithoutARankShowsTheLoadingGifAgain() {
        RecyclerView.ViewHolder addition = boards.findViewHolderForAdapterPosition(0);
        // Rebinding row 0's holder to position 1, which has no rank, must bring the GIF back. So
        // binding resets the views rather than only changing them for ranked rows.
        boards.getAdapter().bindViewHolder(addition, 1);
        assertLoading(addition.itemView);
    }

    @Test
    public void ranksArrivingAfterThePageHasGoneAreStillKept() {
        FragmentLeaderboards.ranks.clear();
        // onConnected starts loading the ranks. The activity is destroyed before the looper runs,
        // so the results arrive after the page is gone.
        page.onConnected(null);
        controller.pause().stop().destroy();
        idleMainLooper();
        // The rank is stored under the row position, here 0 for addition, as 1.
        assertEquals(1L, (long) FragmentLeaderboards.ranks.get(0));
    }

    @Test
    public void aLaterResumeDisconnectsTheClientItReplaces() {
        // The client is captured before a second start and resume. That resume replaces the static
        // client and must disconnect the one it replaces.
        GoogleApiClient started = FragmentLeaderboards.mGoogleApiClient;
        controller.pause().stop().start().resume();
        assertFalse(started.isConnected());
        assertTrue(FragmentLeaderboards.mGoogleApiClient.isConnected());
    }

    @Test
    public void aRowOpensThatGamesPlayGamesLeaderboardInEitherMode() {
        // Row 3 is division; the click stores 3 in the static RankingsActivity.GameCode.
        row(3).findViewById(R.id.relative_layout_root_row_item).performClick();
        Intent rankings = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingsActivity.class.getName(), rankings.getComponent().getClassName());
        assertEquals(3, RankingsActivity.GameCode);

        assertEquals(main.getString(R.string.leaderboard_division), openedLeaderboard(rankings));
        // The mode flag is read when RankingsActivity opens, so the same intent now leads to the
        // multiplayer division board.
        SettingsUtil.isMultiPlayerMode = true;
        assertEquals(main.getString(R.string.leaderboard_multiplayer_division), openedLeaderboard(rankings));
    }

    private static String openedLeaderboard(Intent rankings) {
        // RankingsActivity launches the Play Games leaderboard for a result and finishes; the
        // leaderboard id is read from that intent.
        RankingsActivity activity = Robolectric.buildActivity(RankingsActivity.class, rankings).setup().get();
        idleMainLooper();
        Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
        assertTrue(activity.isFinishing());
        return leaderboard.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID);
    }
}
