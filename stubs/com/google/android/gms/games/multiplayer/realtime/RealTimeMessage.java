// Stand-in for Google Play Games services, which are not rebuilt here: a message between two
// participants of a room.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {

    private final String recipientParticipantId;
    private final byte[] messageData;
    private final boolean reliable;

    RealTimeMessage(String recipientParticipantId, byte[] messageData, boolean reliable) {
        this.recipientParticipantId = recipientParticipantId;
        this.messageData = messageData.clone();
        this.reliable = reliable;
    }

    public String getRecipientParticipantId() {
        return recipientParticipantId;
    }

    public byte[] getMessageData() {
        return messageData.clone();
    }

    public boolean isReliable() {
        return reliable;
    }
}
