/*
 * Tests of the real-time multiplayer flow. startMatch goes from a single-player game's score icon
 * into MultiPlayerGenericActivity, which joins a room with an auto-matched peer and starts
 * MultiplayerGameActivity. Scores travel as a 4-byte int in ByteBuffer's default big-endian order;
 * lastSentScore decodes the latest message sent and checks that it went to the auto-matched
 * participant. The static mRoomId is null whenever no room is held.
 */
package com.seldevio.mathgames.multiplayer;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.GameActivity;
import com.seldevio.mathgames.GameActivityTest;
import com.seldevio.mathgames.MultiResultScreenActivity;
import com.seldevio.mathgames.MultiplayerGameActivity;
import com.seldevio.mathgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiPlayerGenericActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int lastSentScore() {
        List<RealTimeMessage> sent = Games.RealTimeMultiplayer.getSentMessages();
        // Takes the newest message; with none sent, get(-1) throws.
        RealTimeMessage last = sent.get(sent.size() - 1);
        assertEquals(RealTimeMultiplayer.AUTO_MATCHED_PARTICIPANT_ID, last.getRecipientParticipantId());
        return ByteBuffer.wrap(last.getMessageData()).getInt();
    }

    /**
     * From the score icon of a single-player game into a connected room's match.
     */
    private static MultiplayerGameActivity startMatch() {
        SettingsUtil.sound = false;
        SettingsUtil.isMultiPlayerMode = false;
        SettingsUtil.gameCode = 0;
        SettingsUtil.currentLevel = 2;
        // Clearing the room id first means the non-null check below proves this match set it.
        MultiPlayerGenericActivity.mRoomId = null;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.score_icon).performClick();
        Intent generic = shadowOf(game).getNextStartedActivity();
        assertEquals(MultiPlayerGenericActivity.class.getName(), generic.getComponent().getClassName());

        MultiPlayerGenericActivity matching = Robolectric.buildActivity(MultiPlayerGenericActivity.class, generic).setup().get();
        // Idling lets room creation and the connection callbacks run, after which the game
        // activity is started.
        idleMainLooper();
        assertNotNull(MultiPlayerGenericActivity.mRoomId);
        assertEquals(RealTimeMultiplayer.AUTO_MATCHED_PLAYER_NAME, MultiPlayerGenericActivity.peerName);
        assertTrue(matching.isFinishing());
        Intent match = shadowOf(matching).getNextStartedActivity();
        assertEquals(MultiplayerGameActivity.class.getName(), match.getComponent().getClassName());
        return Robolectric.buildActivity(MultiplayerGameActivity.class, match).setup().get();
    }

    @Test
    public void thePeersScoreShowsAsItArrivesAndARightAnswerIsSentToTheRoom() {
        MultiplayerGameActivity match = startMatch();

        // The peer sends 1500; 20 ms of clock lets the message reach the peer-score view.
        Games.RealTimeMultiplayer.receiveFromAutoMatchedPlayer(ByteBuffer.allocate(4).putInt(1500).array());
        idleMainLooper(20, MILLISECONDS);
        assertEquals("1500", text(match, R.id.peerScore));

        // A right answer raises the score above 100 and sends the new score to the room.
        GameActivityTest.answer(match, true);
        int mine = Integer.parseInt(text(match, R.id.yourScore));
        assertTrue(mine > 100);
        assertEquals(mine, lastSentScore());
        assertEquals(RealTimeMultiplayer.AUTO_MATCHED_PLAYER_NAME, text(match, R.id.peerName));
    }

    @Test
    public void theEndOfTheMinuteSendsTheFinalScoreWithTheTimeOutsPenaltyAndShowsTheResult() {
        MultiplayerGameActivity match = startMatch();
        GameActivityTest.answer(match, true);
        // Each later question times out after its 10.5 s, five of them in the minute, and each
        // takes 100 off the score for good.
        int mine = Integer.parseInt(text(match, R.id.yourScore)) - 500;
        // The peer ends one point below the player's final score, so the result must be a win.
        Games.RealTimeMultiplayer.receiveFromAutoMatchedPlayer(ByteBuffer.allocate(4).putInt(mine - 1).array());

        // 61 s carries the match past its minute.
        idleMainLooper(61, SECONDS);

        // The room is left at the end, and the final score goes out as a reliable message.
        assertNull(MultiPlayerGenericActivity.mRoomId);
        Intent resultIntent = shadowOf(match).getNextStartedActivity();
        assertEquals(MultiResultScreenActivity.class.getName(), resultIntent.getComponent().getClassName());
        List<RealTimeMessage> sent = Games.RealTimeMultiplayer.getSentMessages();
        assertTrue(sent.get(sent.size() - 1).isReliable());
        assertEquals(mine, lastSentScore());

        MultiResultScreenActivity result = Robolectric.buildActivity(MultiResultScreenActivity.class, resultIntent).setup().get();
        assertEquals(String.valueOf(mine), text(result, R.id.tv_score_value_you));
        assertEquals(String.valueOf(mine - 1), text(result, R.id.tv_score_value_opponent));
        assertEquals(result.getString(R.string.you_won), text(result, R.id.tv_won_lose));
    }

    @Test
    public void leavingByTheScoreIconHoldsTheOldMatchBack() {
        MultiplayerGameActivity match = startMatch();
        // The score icon mid-match leaves for the matching screen.
        match.findViewById(R.id.score_icon).performClick();
        assertEquals(MultiPlayerGenericActivity.class.getName(),
                shadowOf(match).getNextStartedActivity().getComponent().getClassName());
        // After another full minute no result screen has been started, so the old match did not
        // run on to its end.
        idleMainLooper(61, SECONDS);
        assertNull(shadowOf(match).getNextStartedActivity());
    }

    @Test
    public void noScoreIsSentWithoutARoom() {
        MultiPlayerGenericActivity.mRoomId = null;
        // Only the count taken just before matters: broadcastScore with no room must send nothing.
        int before = Games.RealTimeMultiplayer.getSentMessages().size();
        MultiPlayerGenericActivity.broadcastScore(true);
        assertEquals(before, Games.RealTimeMultiplayer.getSentMessages().size());
    }
}
