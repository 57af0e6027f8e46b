/*
 * Runs matchmaking. onCreate shows a loading animation, builds a Play Games client and connects
 * it, and onConnected asks for a room auto-matched with one opponent. onRoomConnected finds the
 * opponent's participant id and name, stores the room id, zeroes the scores and hands over to the
 * game screen. During the match broadcastScore sends yourScore as four bytes, and MESSAGE_LISTENER
 * decodes the peer's four bytes. The client, peer id and scores are static, so the static methods
 * keep working after this activity has finished.
 */
package com.seldevio.mathgames.multiplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.medialablk.easygifview.EasyGifView;
import com.seldevio.mathgames.BaseGameUtils.BaseGameUtils;
import com.seldevio.mathgames.MultiplayerGameActivity;
import com.seldevio.mathgames.R;

import java.nio.ByteBuffer;

/**
 * Signs in to Play Games and asks for an auto-matched real-time room of two players. Once the room
 * is connected it starts MultiplayerGameActivity and finishes. The room and both scores stay in
 * static fields for the match screens.
 */
public class MultiPlayerGenericActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RoomUpdateListener {

    /**
     * Tags the sign-in resolution started in onConnectionFailed, so onActivityResult can recognise
     * its result.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * The connected room, or null when there is none.
     */
    public static String mRoomId;
    public static String peerName;
    /**
     * yourScore and peerScore are reset to 0 for each new room in onRoomConnected.
     */
    public static int mSecondsLeft, from, yourScore, peerScore;

    /**
     * Static so that broadcastScore still has a client after this activity finishes; each onCreate
     * replaces it.
     */
    private static GoogleApiClient mGoogleApiClient;
    private static String mPeerId;
    /**
     * The score in the peer's latest message, shown in peerScore as it arrives.
     */
    private static int mPeerLatestScore;

    /**
     * Static, and set on each room config this class builds; runs when a message from the peer
     * arrives.
     */
    private static final RealTimeMessageReceivedListener MESSAGE_LISTENER = new RealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            // Reads the first four bytes as a big-endian int, the layout broadcastScore writes.
            // For example, bytes 00 00 01 F4 give 500.
            mPeerLatestScore = ByteBuffer.wrap(message.getMessageData()).getInt();
            updatePeerScoresDisplay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_loader);
        ((EasyGifView) findViewById(R.id.easyGifView)).setGifFromResource(R.drawable.loading_gif_big);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        // Connecting starts the chain: onConnected creates the room, and onRoomConnected moves on
        // to the game.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // createAutoMatchCriteria(1, 1, 0) asks for exactly one other player with no exclusive
        // role bits, so the room holds two players.
        Games.RealTimeMultiplayer.create(mGoogleApiClient, RoomConfig.builder(this)
                .setMessageReceivedListener(MESSAGE_LISTENER)
                .setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0))
                .build());
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        // On failure only a dialog is shown; the activity stays open and no room id is stored.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            BaseGameUtils.makeSimpleDialog(this, getString(R.string.signin_other_error)).show();
            return;
        }
        // Maps the signed-in player's id to this room's participant id, so the loop can skip our
        // own entry.
        String myId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
        // With two participants the loop leaves the single other one in mPeerId and peerName.
        for (String id : room.getParticipantIds()) {
            if (!id.equals(myId)) {
                mPeerId = id;
                peerName = room.getParticipant(id).getDisplayName();
            }
        }
        mRoomId = room.getRoomId();
        // Scores restart at zero before the game screen opens, so nothing from an earlier match
        // carries over.
        yourScore = 0;
        peerScore = 0;
        mPeerLatestScore = 0;
        startActivity(new Intent(this, MultiplayerGameActivity.class));
        // Closes the loading screen; the static client and room id stay usable by the match
        // screens.
        finish();
    }

    /**
     * Sends yourScore to the peer, reliably when it is final. Does nothing without a room.
     */
    public static void broadcastScore(boolean finalScore) {
        if (mRoomId == null) {
            return;
        }
        // Packs yourScore into four big-endian bytes, the form MESSAGE_LISTENER reads back; 500
        // becomes 00 00 01 F4.
        byte[] message = ByteBuffer.allocate(4).putInt(yourScore).array();
        // The final score goes reliably. Interim scores go unreliably, and a lost one is
        // superseded by the next send, which carries the current yourScore.
        if (finalScore) {
            Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, message, mRoomId, mPeerId);
        } else {
            Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, message, mRoomId, mPeerId);
        }
    }

    public static void updatePeerScoresDisplay() {
        peerScore = mPeerLatestScore;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN,
                getString(R.string.signin_other_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in reconnects; a cancelled one leaves the loading screen showing
        // with the client unconnected.
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            mGoogleApiClient.connect();
        }
    }
}
