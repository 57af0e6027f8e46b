/*
 * Robolectric tests of the main screen: the setup opens MainActivity with two static SettingsUtil
 * flags preset, and the tests then check the header tabs, the games list, the depth page
 * transform, the analytics hit and the back button. page() switches the ViewPager to a page, lets
 * the main looper run so that page's fragment has a view, and returns that fragment's
 * RecyclerView. SettingsUtil fields are static, so each test starts from whatever this setup
 * writes into them.
 */
package com.seldevio.mathgames;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Set to true on purpose: the header test asserts that opening the main screen turns this
        // flag back off.
        SettingsUtil.isMultiPlayerMode = true;
        SettingsUtil.launch = true;
        // setup() drives the activity through create, start and resume; the looper is then idled
        // so work posted during startup has run before any test looks at views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idleMainLooper();
    }

    private RecyclerView page(int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        // Passing false skips the scroll animation. The idle that follows lets the pager attach
        // the fragment; before that, getView() can still be null.
        pager.setCurrentItem(position, false);
        idleMainLooper();
        return (RecyclerView) ((MyPagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.recycler_view_games_fragment);
    }

    @Test
    public void headerHasATabPerPageAndFollowsTheSelectedTab() {
        // Proves that startup cleared the flag that openMainScreen set to true.
        assertFalse(SettingsUtil.isMultiPlayerMode);
        ViewGroup header = (ViewGroup) main.findViewById(R.id.coordinatortablayout);
        // Relies on the layout's child order: the TabLayout is the header's second child, and the
        // image sits first inside the first child.
        TabLayout tabs = (TabLayout) header.getChildAt(1);
        ImageView headerImage = (ImageView) ((ViewGroup) header.getChildAt(0)).getChildAt(0);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.games), tabs.getTabAt(0).getText());
        assertEquals(main.getString(R.string.leaderboards), tabs.getTabAt(1).getText());
        // getCreatedFromResId reports the drawable resource the image was loaded from, so each
        // tab's header art can be compared by id.
        assertEquals(R.drawable.games_tab_bg, shadowOf(headerImage.getDrawable()).getCreatedFromResId());

        // Selecting the second tab must move the pager, swap the header image and recolour the tab
        // strip, all checked after the looper runs.
        tabs.getTabAt(1).select();
        idleMainLooper();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(R.drawable.leaderboards_tab_bg, shadowOf(headerImage.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(main, android.R.color.holo_orange_light),
                ((ColorDrawable) tabs.getBackground()).getColor());
    }

    @Test
    public void gamesPageListsTheSixGamesAndATapOpensTheLevels() {
        RecyclerView games = page(0);
        assertEquals(6, games.getAdapter().getItemCount());
        // Scrolling first makes the RecyclerView bind position 3; for a position with no bound
        // holder, findViewHolderForAdapterPosition returns null.
        games.scrollToPosition(3);
        idleMainLooper();
        TextView title = (TextView) games.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv1_row_item);
        assertEquals(main.getString(R.string.division), title.getText().toString());

        games.findViewHolderForAdapterPosition(3).itemView.performClick();

        // The game code equals the tapped row's position, so row 3, the division game, sets
        // gameCode to 3.
        assertEquals(3, SettingsUtil.gameCode);
        assertEquals(DynamicLevelsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIncomingPageFadesAndGrowsInPlace() {
        android.view.View page = page(1);
        // A 400-pixel width sets the expected numbers: at position 0.5 the translation of -200 is
        // minus half the width.
        page.layout(0, 0, 400, 600);
        new com.seldevio.mathgames.transformations.DepthTransformation().transformPage(page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        assertEquals(-200f, page.getTranslationX(), 0.001f);
        assertEquals(0.875f, page.getScaleX(), 0.001f);
    }

    @Test
    public void openingTheScreenSendsItsAnalyticsEventToTheOneAppTracker() {
        AnalyticsTrackers.initialize(main);
        java.util.Map<String, String> last = null;
        // Only the hit sent last is kept. If no hit was sent, last stays null and the asserts
        // below throw.
        for (java.util.Map<String, String> hit : AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).getSentHits()) {
            last = hit;
        }
        assertEquals("MainActivity", last.get("category"));
        assertEquals("MainActivity", last.get("action"));
    }

    @Test
    public void backReopensTheChooser() {
        // Back from the main screen starts the mode chooser and finishes this activity.
        main.onBackPressed();
        assertEquals(GameModeChooserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
