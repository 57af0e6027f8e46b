/*
 * Builds the fixed list of six game cards in the order addition, subtraction, multiplication,
 * division, exponentiation, square root. That position is the index FragmentGames stores as the
 * game code.
 */
package com.seldevio.mathgames.model;

import android.content.Context;

import com.seldevio.mathgames.R;

import java.util.ArrayList;
import java.util.List;

public class DataProviderGames {

    public static final int[] title = {
            R.string.addition, R.string.subtraction, R.string.multiplication,
            R.string.division, R.string.exponentiation, R.string.square_root};

    public static final String[] detail = {
            String.valueOf(R.string.description), String.valueOf(R.string.description),
            String.valueOf(R.string.description), String.valueOf(R.string.description),
            String.valueOf(R.string.description), String.valueOf(R.string.description)};

    public static final int[] icons = {
            R.drawable.card_bg, R.drawable.card_bg,
            R.drawable.card_bg, R.drawable.card_bg,
            R.drawable.card_bg, R.drawable.card_bg};

    public static final int[] logos = {
            R.drawable.add_logo, R.drawable.subtraction_logo,
            R.drawable.multiplication_logo, R.drawable.divide_logo,
            R.drawable.exponent_logo, R.drawable.squareroot_logo};

    public static List<ListItemGames> getListData(Context mContext) {

        List<ListItemGames> data = new ArrayList<>();

        // title.length sets the count, so icons, logos and detail need at least as many entries,
        // or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < title.length; i++) {
            ListItemGames item = new ListItemGames();
            item.setIcons(icons[i]);
            item.setLogos(logos[i]);
            // Titles are resolved to text through the context's resources, so mContext must not be
            // null; the other fields keep their raw values.
            item.setTitles(mContext.getResources().getString(title[i]));
            item.setDetails(detail[i]);
            data.add(item);
        }

        return data;
    }
}
