/*
 * Tests of a one-minute match against the bot. The first test follows the player's score through a
 * wrong answer, a time-out and the remaining time-outs until the result screen opens. The second
 * checks that leaving the match stops the bot's score from changing.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.widget.TextView;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerBotActivityTest {

    private static String text(MultiplayerBotActivity bot, int id) {
        return ((TextView) bot.findViewById(id)).getText().toString();
    }

    @Test
    public void aMinuteOfMistakesAndTimeOutsEndsInTheResultScreen() {
        // Sound is off and the game code fixed before building, because the activity reads these
        // static settings when it starts.
        SettingsUtil.sound = false;
        SettingsUtil.gameCode = 0;
        MultiplayerBotActivity bot = Robolectric.buildActivity(MultiplayerBotActivity.class).setup().get();
        assertEquals("0", text(bot, R.id.yourScore));

        // A wrong answer costs 200, taking the score from 0 to -200.
        GameActivityTest.answer(bot, false);
        assertEquals("-200", text(bot, R.id.yourScore));

        // The question's 10 s bar runs out.
        for (int step = 0; step < 100 && text(bot, R.id.yourScore).equals("-200"); step++) {
            // Advances the clock in 100 ms steps, at most 100 times (10 s), until the question's
            // time-out changes the score.
            idleMainLooper(100, MILLISECONDS);
        }
        // A time-out costs 100: -200 - 100 = -300.
        assertEquals("-300", text(bot, R.id.yourScore));

        // Each later question gets its own 10 s and times out too, five more by the end.
        idleMainLooper(60, SECONDS);
        Intent result = shadowOf(bot).getNextStartedActivity();
        assertEquals(MultiResultScreenActivity.class.getName(), result.getComponent().getClassName());
        // Five more time-outs at 100 each: -300 - 500 = -800.
        assertEquals("-800", result.getStringExtra("yourScore"));
        int botScore = Integer.parseInt(result.getStringExtra("peerScore"));
        // The bot must have scored at least 100 over the minute.
        assertTrue(botScore >= 100);
        assertTrue(bot.isFinishing());
    }

    @Test
    public void leavingTheMatchStopsTheBot() {
        SettingsUtil.sound = false;
        ActivityController<MultiplayerBotActivity> match = Robolectric.buildActivity(MultiplayerBotActivity.class).setup();
        // Running 5 s first puts the match in progress when it is left.
        idleMainLooper(5, SECONDS);
        match.get().onBackPressed();
        match.pause().stop().destroy();
        // The bot's score is taken after the activity is destroyed. Thirty more seconds of clock
        // must leave it unchanged, so nothing keeps scoring for the bot.
        int left = match.get().oppScore;
        idleMainLooper(30, SECONDS);
        assertEquals(left, match.get().oppScore);
    }
}
