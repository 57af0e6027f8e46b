/*
 * Holds one leaderboard row: drawable ids for the logo and card background, the resolved game
 * title, a detail label and the best score as text. DataProviderLeaderboards fills it through the
 * setters.
 */
package com.seldevio.mathgames.model;

public class ListItemLeaderboards {

    /**
     * Stored as the text getBestScore returns, "0" when no score is saved, not as a number.
     */
    private String best;
    private String rank;
    private int logos;
    private int icons;
    private String titles;
    private String details;
    private boolean favourite;

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public int getIcons() {
        return icons;
    }

    public void setIcons(int icons) {
        this.icons = icons;
    }

    public int getLogos() {
        return logos;
    }

    public void setLogos(int logos) {
        this.logos = logos;
    }

}
