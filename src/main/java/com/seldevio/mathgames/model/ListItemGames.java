package com.seldevio.mathgames.model;

/**
 * Row model for the games list. logos and icons hold drawable resource ids.
 */
public class ListItemGames {

    private int logos;
    private int icons;
    private String titles;
    private String details;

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
