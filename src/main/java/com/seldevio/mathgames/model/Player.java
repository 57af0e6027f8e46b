/*
 * Mutable holder for one leaderboard entry: rank, display name, score as a long and a Uri for the
 * player's image. Each field stays at its default, 0 or null, until its setter runs.
 */
package com.seldevio.mathgames.model;

import android.net.Uri;

/**
 * One row of a leaderboard's top scores.
 */
public class Player {

    private int rank;
    private String name;
    private long score;
    private Uri image;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }
}
