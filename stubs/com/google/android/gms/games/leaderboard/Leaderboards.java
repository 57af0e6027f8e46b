// Stand-in for Google Play Games services, which are not rebuilt here: each leaderboard keeps every
// player's best score in memory, and ranks and top scores are worked out from those. The
// leaderboard screens belong to Play Games and are Intents that name what they show.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public interface LoadPlayerScoreResult {
        /**
         * The player's entry, or null when the player has no score on the leaderboard.
         */
        LeaderboardScore getScore();
    }

    public interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }

    /**
     * Leaderboard id to each player's best score, by player name.
     */
    private final Map<String, Map<String, Long>> boards = new HashMap<>();

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
    }

    /**
     * Keeps the score when it beats the player's best on that leaderboard.
     */
    public synchronized void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        Map<String, Long> board = boards.get(leaderboardId);
        if (board == null) {
            board = new HashMap<>();
            boards.put(leaderboardId, board);
        }
        Long best = board.get(Players.CURRENT_PLAYER_NAME);
        if (best == null || score > best) {
            board.put(Players.CURRENT_PLAYER_NAME, score);
        }
    }

    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        LeaderboardScore mine = null;
        for (LeaderboardScore score : ranked(leaderboardId)) {
            if (Players.CURRENT_PLAYER_NAME.equals(score.getScoreHolderDisplayName())) {
                mine = score;
            }
        }
        final LeaderboardScore result = mine;
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return result;
            }
        });
    }

    public synchronized PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
                                                                      int timeSpan, int collection, int maxResults,
                                                                      boolean forceReload) {
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        final LeaderboardScoreBuffer buffer =
                new LeaderboardScoreBuffer(ranked.subList(0, Math.min(maxResults, ranked.size())));
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return buffer;
            }
        });
    }

    /**
     * The leaderboard's entries, best first. Equal scores share a rank.
     */
    private List<LeaderboardScore> ranked(String leaderboardId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>();
        if (boards.containsKey(leaderboardId)) {
            entries.addAll(boards.get(leaderboardId).entrySet());
        }
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        List<LeaderboardScore> scores = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            long rank = i > 0 && entries.get(i).getValue().equals(entries.get(i - 1).getValue())
                    ? scores.get(i - 1).getRank() : i + 1;
            scores.add(new LeaderboardScore(rank, entries.get(i).getKey(), entries.get(i).getValue()));
        }
        return scores;
    }
}
