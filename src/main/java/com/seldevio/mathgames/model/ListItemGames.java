package com.seldevio.mathgames.model;

/**
 * Row model for the games list: the same title, details, logo and icon as a leaderboard row.
 */
public class ListItemGames extends ListItemLeaderboards {
}
