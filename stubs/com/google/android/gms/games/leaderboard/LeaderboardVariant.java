// Stand-in for Google Play Games services, which are not rebuilt here. The stand-in keeps one
// all-time public collection per leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
