/*
 * Robolectric tests for the multiplayer menu flow. Opening MultiplayerMainActivity turns on
 * SettingsUtil's multiplayer mode. Tapping a game in the first pager page's list records its code
 * and starts GifLoaderActivity. The loader starts MultiplayerBotActivity after two seconds when a
 * network is present, and shows an Internet Access dialog otherwise. Back sets SettingsUtil.launch
 * and reopens GameModeChooserActivity. SettingsUtil's static fields are not tied to any activity,
 * so a flag that is asserted true is set false first, which makes the assertion show a change.
 */
package com.seldevio.mathgames.multiplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.GameModeChooserActivity;
import com.seldevio.mathgames.MultiplayerBotActivity;
import com.seldevio.mathgames.MyPagerAdapter;
import com.seldevio.mathgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerMainActivityTest {

    @Test
    public void aGamesTapGoesThroughTheLoader() {
        // Set false first so the later assertTrue proves that creating the activity switched the
        // mode on.
        SettingsUtil.isMultiPlayerMode = false;
        MultiplayerMainActivity main = Robolectric.buildActivity(MultiplayerMainActivity.class).setup().get();
        // Runs tasks posted during setup before the mode flag and the pager's fragment views are
        // read.
        idleMainLooper();
        assertTrue(SettingsUtil.isMultiPlayerMode);
        // Page 0 of the pager holds the games list, reached through the adapter's fragment, which
        // must already have created its view.
        RecyclerView games = (RecyclerView) ((MyPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter())
                .getItem(0).getView().findViewById(R.id.recycler_view_games_fragment);

        // Tapping adapter position 1 is expected to set gameCode to 1, tying that list position to
        // that code.
        games.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, SettingsUtil.gameCode);
        assertEquals(GifLoaderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoaderOpensTheBotMatchTwoSecondsLaterWhenConnected() {
        GifLoaderActivity loader = Robolectric.buildActivity(GifLoaderActivity.class).setup().get();
        // 1900 ms is just under the two-second delay, so nothing may have started yet.
        idleMainLooper(1900, MILLISECONDS);
        assertNull(shadowOf(loader).getNextStartedActivity());

        // The extra 100 ms reaches exactly 2000 ms, the moment the bot match must start.
        idleMainLooper(100, MILLISECONDS);
        assertEquals(MultiplayerBotActivity.class.getName(),
                shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loader.isFinishing());
    }

    @Test
    public void theLoaderWithoutANetworkAsksForOneAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing all networks and marking any that remain as disconnected leaves the loader with
        // no active connection, whichever way it queries ConnectivityManager.
        shadowOf(connectivity).clearAllNetworks();
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }

        GifLoaderActivity loader = Robolectric.buildActivity(GifLoaderActivity.class).setup().get();
        // 5000 ms is well past the two-second delay of the connected case, so no started activity
        // here means the loader is waiting, not merely early.
        idleMainLooper(5000, MILLISECONDS);

        assertNull(shadowOf(loader).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Internet Access", shadowOf(dialog).getTitle().toString());
        assertFalse(loader.isFinishing());
    }

    @Test
    public void backMarksTheLaunchAndReopensTheChooser() {
        MultiplayerMainActivity main = Robolectric.buildActivity(MultiplayerMainActivity.class).setup().get();
        idleMainLooper();
        // Cleared after setup so the assertion shows that Back itself sets the flag.
        SettingsUtil.launch = false;

        main.onBackPressed();

        assertTrue(SettingsUtil.launch);
        assertEquals(GameModeChooserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
