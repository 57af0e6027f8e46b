package com.seldevio.mathgames.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentLeaderboardsTest {

    private MainActivity main;
    private RecyclerView boards;

    @Before
    public void openTheLeaderboardsPage() {
        FragmentLeaderboards.ranks.clear();
        SettingsUtil.launch = true;
        Games.Leaderboards.submitScoreImmediate(null,
                RuntimeEnvironment.getApplication().getString(R.string.leaderboard_addition), 4200);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        pager.setCurrentItem(1, false);
        idleMainLooper();
        boards = (RecyclerView) ((MyPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.recycler_view_games_fragment);
    }

    @Test
    public void theAdditionRowShowsThePlayersRankInPlaceOfTheLoadingGif() {
        View addition = boards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, addition.findViewById(R.id.easyGifView).getVisibility());
        assertEquals(View.VISIBLE, addition.findViewById(R.id.tv_global_rank_row_item).getVisibility());
        assertEquals("1", ((TextView) addition.findViewById(R.id.tv_global_rank_row_item)).getText().toString());

        View subtraction = boards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, subtraction.findViewById(R.id.easyGifView).getVisibility());
    }

    @Test
    public void aRowOpensThatGamesPlayGamesLeaderboardInEitherMode() {
        boards.scrollToPosition(3);
        idleMainLooper();
        boards.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.relative_layout_root_row_item).performClick();
        Intent rankings = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingsActivity.class.getName(), rankings.getComponent().getClassName());
        assertEquals(3, RankingsActivity.GameCode);

        assertEquals(main.getString(R.string.leaderboard_division), openedLeaderboard(rankings));
        SettingsUtil.isMultiPlayerMode = true;
        assertEquals(main.getString(R.string.leaderboard_multiplayer_division), openedLeaderboard(rankings));
    }

    private static String openedLeaderboard(Intent rankings) {
        RankingsActivity activity = Robolectric.buildActivity(RankingsActivity.class, rankings).setup().get();
        idleMainLooper();
        Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
        assertTrue(activity.isFinishing());
        return leaderboard.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID);
    }
}
