// Stand-in for Google Play Games services, which are not rebuilt here: the one local player who is
// always signed in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

    public static final String CURRENT_PLAYER_ID = "local_player";
    public static final String CURRENT_PLAYER_NAME = "You";

    public String getCurrentPlayerId(GoogleApiClient client) {
        return CURRENT_PLAYER_ID;
    }
}
