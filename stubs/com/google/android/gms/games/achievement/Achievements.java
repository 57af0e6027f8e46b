// Stand-in for Google Play Games services, which are not rebuilt here: unlocked achievements are
// kept in memory, and the achievements screen, which belongs to Play Games, is an Intent that
// names it.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class Achievements {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final Set<String> unlocked = new HashSet<>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    public synchronized void unlock(GoogleApiClient client, String achievementId) {
        unlocked.add(achievementId);
    }
}
