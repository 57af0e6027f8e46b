/*
 * Robolectric tests of the mode chooser, built fresh with sound on before each test. They check
 * that the single-player and multiplayer entries open their main screens, and that the sound icon
 * flips SettingsUtil.sound and its image. They also check that share sends a plain-text store
 * link, that rate falls back to a web link when no market app answers, and that only a second back
 * press within two seconds leaves.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiplayerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GameModeChooserActivityTest {

    private GameModeChooserActivity chooser;

    @Before
    public void openChooser() {
        // sound is a static setting shared across tests, so each test starts from true and the
        // icon test flips it predictably.
        SettingsUtil.sound = true;
        chooser = Robolectric.buildActivity(GameModeChooserActivity.class).setup().get();
    }

    private String nextStartedClass() {
        return shadowOf(chooser).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void singlePlayerAndMultiplayerOpenTheirMainScreens() {
        chooser.findViewById(R.id.ll_single_player).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        // Single player also finishes the chooser; the multiplayer check runs on the same
        // instance.
        assertTrue(chooser.isFinishing());

        chooser.findViewById(R.id.ll_multiplayer).performClick();
        assertEquals(MultiplayerMainActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void soundIconFlipsTheSettingAndItsImage() {
        ImageView sound = (ImageView) chooser.findViewById(R.id.sound_mute_iv);

        sound.performClick();
        assertFalse(SettingsUtil.sound);
        // The first tap mutes: the setting goes false and the icon switches to the mute drawable.
        assertEquals(R.drawable.ic_volume_mute_black_24dp, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        assertTrue(SettingsUtil.sound);
        assertEquals(R.drawable.ic_volume_up_black_24dp, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsALinkAsText() {
        chooser.findViewById(R.id.share_iv).performClick();
        Intent share = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the link's prefix is checked, not the package id after it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateFallsBackToTheWebLinkWhenNoMarketAppAnswers() {
        // checkActivities makes startActivity throw when no activity resolves an intent, so the
        // market intent fails and the fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.numbersapp"));
        ResolveInfo browser = new ResolveInfo();
        browser.filter = new IntentFilter(Intent.ACTION_VIEW);
        // Only the web intent is registered, so only the fallback can start.
        shadowOf(chooser.getPackageManager()).addResolveInfoForIntent(web, browser);

        chooser.findViewById(R.id.like_iv).performClick();

        // An https scheme shows that the web fallback was the intent started.
        assertEquals("https", shadowOf(chooser).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsLeaves() {
        // The first press shows the error-styled toast and does not leave.
        chooser.onBackPressed();
        Toast warning = ShadowToast.getLatestToast();
        assertEquals("Please click BACK again to exit",
                ((TextView) warning.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(R.drawable.error_shape,
                shadowOf(warning.getView().findViewById(R.id.toast_type).getBackground()).getCreatedFromResId());
        assertFalse(chooser.isFinishing());

        // After two seconds the first press has expired, so the next press counts as a new first
        // one.
        idleMainLooper(2000, MILLISECONDS);
        chooser.onBackPressed();
        assertFalse(chooser.isFinishing());

        // An immediate second press leaves.
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }
}
