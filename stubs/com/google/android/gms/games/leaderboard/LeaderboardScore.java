// Stand-in for Google Play Games services, which are not rebuilt here: one player's entry on a
// leaderboard.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public final class LeaderboardScore {

    private final long rank;
    private final String holderName;
    private final long rawScore;

    LeaderboardScore(long rank, String holderName, long rawScore) {
        this.rank = rank;
        this.holderName = holderName;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public String getScoreHolderDisplayName() {
        return holderName;
    }

    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public long getRawScore() {
        return rawScore;
    }

    /**
     * Players here have no avatar.
     */
    public Uri getScoreHolderHiResImageUri() {
        return null;
    }
}
