/*
 * Supplies ten level rows, each carrying the number range shown for all six games at that level.
 * Every array is indexed by level, so row i takes entry i from each one; row 2, for example, holds
 * "1 - 20", "1 - 20", "1 - 15", "1 - 15", "1 - 6" and "1 - 81".
 */
package com.seldevio.mathgames.model;

import java.util.ArrayList;
import java.util.List;

public class DataProviderLevels {

    public static final String[] range_0 = {
            "1 - 10", "1 - 15", "1 - 20", "1 - 25", "1 - 30",
            "1 - 35", "1 - 40", "1 - 45", "1 - 50", "1 - 55"};

    public static final String[] range_1 = {
            "1 - 10", "1 - 15", "1 - 20", "1 - 25", "1 - 30",
            "1 - 35", "1 - 40", "1 - 45", "1 - 50", "1 - 55"};

    public static final String[] range_2 = {
            "1 - 5", "1 - 10", "1 - 15", "1 - 20", "1 - 25",
            "1 - 30", "1 - 35", "1 - 40", "1 - 45", "1 - 50"};

    public static final String[] range_3 = {
            "1 - 5", "1 - 10", "1 - 15", "1 - 20", "1 - 25",
            "1 - 30", "1 - 35", "1 - 40", "1 - 45", "1 - 50"};

    public static final String[] range_4 = {
            "1 - 3", "1 - 4", "1 - 6", "1 - 8", "1 - 10",
            "1 - 12", "1 - 14", "1 - 16", "1 - 18", "1 - 20"};

    /**
     * Each upper bound here is a perfect square, from 4 squared up to 30 squared.
     */
    public static final String[] range_5 = {
            "1 - 16", "1 - 36", "1 - 81", "1 - 144", "1 - 225",
            "1 - 324", "1 - 441", "1 - 576", "1 - 729", "1 - 900"};

    public static List<ListItemLevels> getListData() {

        List<ListItemLevels> data = new ArrayList<>();

        // The count follows range_0. Every other array also has ten entries, and a shorter one
        // would throw during the loop.
        for (int i = 0; i < range_0.length; i++) {
            ListItemLevels item = new ListItemLevels();
            item.setRange_0(range_0[i]);
            item.setRange_1(range_1[i]);
            item.setRange_2(range_2[i]);
            item.setRange_3(range_3[i]);
            item.setRange_4(range_4[i]);
            item.setRange_5(range_5[i]);
            data.add(item);
        }

        return data;
    }


}
