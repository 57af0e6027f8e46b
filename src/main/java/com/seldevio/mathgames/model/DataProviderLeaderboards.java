/*
 * Builds the leaderboard rows, each pairing a game's title and logo with its stored best score.
 * Scores come from the "MyPrefs" SharedPreferences. The shared multiplayer flag decides both how
 * many rows appear and which family of keys is read.
 */
package com.seldevio.mathgames.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.R;

import java.util.ArrayList;
import java.util.List;

public class DataProviderLeaderboards {

    /**
     * Resource ids kept as decimal text; getListData parses them back with Integer.parseInt before
     * looking up the string.
     */
    public static final String[] title = {
            String.valueOf(R.string.addition), String.valueOf(R.string.subtraction),
            String.valueOf(R.string.multiplication), String.valueOf(R.string.division),
            String.valueOf(R.string.exponentiation), String.valueOf(R.string.square_root)
    };

    public static final String[] detail = {
            "Unlocked", "Unlocked", "Unlocked", "Unlocked",
            "Unlocked", "Unlocked", "Unlocked", "Unlocked",
            "Unlocked", "Unlocked"};

    public static final int[] icons = {
            R.drawable.card_bg, R.drawable.card_bg,
            R.drawable.card_bg, R.drawable.card_bg,
            R.drawable.card_bg, R.drawable.card_bg};

    public static final int[] logos = {
            R.drawable.add_logo, R.drawable.subtraction_logo,
            R.drawable.multiplication_logo, R.drawable.divide_logo,
            R.drawable.exponent_logo, R.drawable.squareroot_logo};

    public static List<ListItemLeaderboards> getListData(Context mContext) {

        List<ListItemLeaderboards> data = new ArrayList<>();

        // The loop length comes from title, so only the first six of the ten detail entries are
        // used.
        for (int i = 0; i < title.length; i++) {
            // In multiplayer mode the loop stops before index 2, leaving only addition and
            // subtraction.
            if (SettingsUtil.isMultiPlayerMode && i == 2)
                break;
            ListItemLeaderboards item = new ListItemLeaderboards();
            item.setIcons(icons[i]);
            item.setLogos(logos[i]);
            item.setTitles(mContext.getResources().getString(Integer.parseInt(title[i])));
            item.setBest(getBestScore(mContext, i));
            item.setDetails(detail[i]);
            data.add(item);
        }

        return data;
    }

    /**
     * GameId is the list position. For example, GameId 3 reads "BEST_SCORE_3", or
     * "MULTI_BEST_SCORE_3" in multiplayer, and a missing key yields "0".
     */
    public static String getBestScore(Context mContext, int GameId) {
        String result;
        SharedPreferences prefs = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (SettingsUtil.isMultiPlayerMode)
            result = String.valueOf(prefs.getInt("MULTI_BEST_SCORE_" + GameId, 0));
        else
            result = String.valueOf(prefs.getInt("BEST_SCORE_" + GameId, 0));

        return result;
    }
}
