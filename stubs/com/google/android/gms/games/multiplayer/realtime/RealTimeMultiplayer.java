// Stand-in for Google Play Games services' real-time rooms; the game's server is not rebuilt. A
// room connects at once with the local player and one auto-matched stand-in participant. What the
// player sends is recorded and not answered: a message from the stand-in participant arrives only
// through receiveFromAutoMatchedPlayer.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RealTimeMultiplayer {

    public static final String AUTO_MATCHED_PARTICIPANT_ID = "p_2";
    public static final String AUTO_MATCHED_PLAYER_NAME = "Auto-matched player";
    private static final String LOCAL_PARTICIPANT_ID = "p_1";

    private final List<RealTimeMessage> sentMessages = Collections.synchronizedList(new ArrayList<RealTimeMessage>());
    private int roomCount;
    private RealTimeMessageReceivedListener messageListener;

    public void create(GoogleApiClient client, RoomConfig config) {
        final RoomUpdateListener listener = config.roomUpdateListener;
        messageListener = config.messageReceivedListener;
        final Room room = new Room("room_" + (++roomCount), Arrays.asList(
                new Participant(LOCAL_PARTICIPANT_ID, Players.CURRENT_PLAYER_ID, Players.CURRENT_PLAYER_NAME),
                new Participant(AUTO_MATCHED_PARTICIPANT_ID, "auto_matched_player", AUTO_MATCHED_PLAYER_NAME)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            }
        });
    }

    public void sendReliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
        sentMessages.add(new RealTimeMessage(recipientParticipantId, messageData, true));
    }

    public void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
        sentMessages.add(new RealTimeMessage(recipientParticipantId, messageData, false));
    }

    /**
     * What the local player has sent, oldest first.
     */
    public List<RealTimeMessage> getSentMessages() {
        return sentMessages;
    }

    /**
     * Hands the last room's message listener a message from the auto-matched participant.
     */
    public void receiveFromAutoMatchedPlayer(byte[] messageData) {
        messageListener.onRealTimeMessageReceived(
                new RealTimeMessage(LOCAL_PARTICIPANT_ID, messageData, true));
    }
}
