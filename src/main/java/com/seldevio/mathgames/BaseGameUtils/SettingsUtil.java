package com.seldevio.mathgames.BaseGameUtils;

/**
 * Settings shared by every screen for the life of the process.
 */
public class SettingsUtil {
    public static boolean isMultiPlayerMode = false;
    /**
     * Toggled by the main screens' pagers when the leaderboards page is selected.
     */
    public static boolean pageSelected = false;
    public static boolean sound = true;
    public static boolean displayAds = true;
    /**
     * Set once a Play Games connection failure has been handled, so it is not handled again.
     */
    public static boolean playServiceErrorShown = false;
    /**
     * Set while a fragment's onCreate has just built its Play Games client, so the first onResume
     * skips the rebuild.
     */
    public static boolean launch = true;
    /**
     * 0 addition, 1 subtraction, 2 multiplication, 3 division, 4 exponentiation, 5 square root.
     */
    public static int gameCode = 0;
    public static int currentLevel = 1;
}
