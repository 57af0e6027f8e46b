/*
 * Robolectric tests of the level list screen. Setup selects game 4, stores two completed levels in
 * MyPrefs under 4_COMPLETED_LEVEL, and opens the activity. The row helper scrolls the RecyclerView
 * so a row is bound before it is read. The tests check each row's range, which rows are locked,
 * and that an open row starts GameActivity while a locked one only shows a toast.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DynamicLevelsActivityTest {

    private DynamicLevelsActivity levels;
    private RecyclerView list;

    @Before
    public void openExponentiationLevelsWithTwoCompleted() {
        SettingsUtil.gameCode = 4;
        // commit writes synchronously, so the count is stored before the activity reads it during
        // setup. Two completed levels leave rows 0 to 2 open and lock row 3 onward.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putInt("4_COMPLETED_LEVEL", 2).commit();
        levels = Robolectric.buildActivity(DynamicLevelsActivity.class).setup().get();
        // Runs posted work so the list is laid out before any row is looked up.
        idleMainLooper();
        list = (RecyclerView) levels.findViewById(R.id.recycler_view_levels);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        idleMainLooper();
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the scroll
        // and idle come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsShowTheGamesRangesAndLockLevelsPastTheNextOne() {
        // Ten levels, whose ranges for this game run from 1 - 3 on the first row to 1 - 20 on the
        // last.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("1 - 3", ((TextView) row(0).findViewById(R.id.range_value)).getText().toString());
        assertEquals("1 - 20", ((TextView) row(9).findViewById(R.id.range_value)).getText().toString());
        assertEquals(View.GONE, row(2).findViewById(R.id.list_level_lock_iv).getVisibility());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.list_level_lock_iv).getVisibility());
    }

    @Test
    public void subtractionRowsShowTheRangesItsQuestionsUse() {
        // Switches games before building a second activity; the completed count from setup stays
        // stored under game 4's key.
        SettingsUtil.gameCode = 1;
        levels = Robolectric.buildActivity(DynamicLevelsActivity.class).setup().get();
        list = (RecyclerView) levels.findViewById(R.id.recycler_view_levels);
        assertEquals("1 - 15", ((TextView) row(1).findViewById(R.id.range_value)).getText().toString());
        assertEquals("1 - 55", ((TextView) row(9).findViewById(R.id.range_value)).getText().toString());
    }

    @Test
    public void anOpenLevelStartsTheGameAtThatLevel() {
        row(2).performClick();
        // Row 2 gives level 3, so currentLevel is the row position plus one.
        assertEquals(3, SettingsUtil.currentLevel);
        assertEquals(GameActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedLevelOnlySaysWhichLevelToComplete() {
        // Set first so the test can show that a locked tap leaves it unchanged.
        SettingsUtil.currentLevel = 1;
        row(4).performClick();
        // Row 4 is level 5, and the message names level 4, the one before it.
        assertEquals("Complete Level 4 To Play This Level", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals(1, SettingsUtil.currentLevel);
    }
}
