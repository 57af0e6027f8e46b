/*
 * A single test follows the app's launch. The splash shows three images that Glide loads, starts
 * the mode chooser at the 3000 ms mark and finishes, and the chooser then opens from that intent
 * and stays open.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
    public void showsItsImagesThenOpensTheModeChooserAfterThreeSecondsAndFinishes() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // Glide decodes on its own threads and hands each image to the main looper.
        int[] images = {R.id.splash_screen_bg, R.id.splash_screen_bg2, R.id.iv_splash_title};
        for (int id : images) {
            ImageView image = (ImageView) splash.findViewById(id);
            // Polls up to 100 times, sleeping 20 ms each time so Glide's threads can decode, then
            // idling so the image they post is set on the view.
            for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                Thread.sleep(20);
                idleMainLooper();
            }
            assertNotNull(image.getDrawable());
        }

        // At 2900 ms nothing has been started and the splash is still open.
        idleMainLooper(2900, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The further 100 ms reaches the 3000 ms mark, where the chooser starts and the splash
        // finishes.
        idleMainLooper(100, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameModeChooserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the chooser from the splash's own intent shows it accepts that intent without
        // finishing at once.
        GameModeChooserActivity chooser = Robolectric.buildActivity(GameModeChooserActivity.class, next).setup().get();
        assertFalse(chooser.isFinishing());
    }
}
