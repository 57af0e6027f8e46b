package com.seldevio.mathgames;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The app's start: the launcher activity runs into the mode chooser.
     */
    @Test
    public void opensTheModeChooserAfterThreeSecondsAndFinishes() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        idleMainLooper(2900, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        idleMainLooper(100, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameModeChooserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GameModeChooserActivity chooser = Robolectric.buildActivity(GameModeChooserActivity.class, next).setup().get();
        assertFalse(chooser.isFinishing());
    }
}
