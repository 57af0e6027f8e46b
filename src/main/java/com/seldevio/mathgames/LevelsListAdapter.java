/*
 * Adapter that turns an array of range labels into level rows, numbering each row from one and
 * showing its label in the dock font. Rows past the unlocked count show a lock icon and an overlay
 * in place of the number.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class LevelsListAdapter extends BaseAdapter {
    String[] range;
    int completedLevels;
    LayoutInflater inflter;
    Context context;

    /**
     * completedLevels is the index of the last unlocked row; any row with a greater index is drawn
     * locked.
     */
    public LevelsListAdapter(Context applicationContext, String[] range, int completedLevels) {
        this.context = applicationContext;
        this.range = range;
        this.completedLevels = completedLevels;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return range.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call, ignoring the recycled view passed in, and the font
        // is read from assets again for each row.
        view = inflter.inflate(R.layout.list_item_levels, null);

        TextView range = view.findViewById(R.id.range_value);
        ((TextView) view.findViewById(R.id.range_value)).setText(this.range[i]);

        TextView levelNumTv = view.findViewById(R.id.list_level_num);
        levelNumTv.setText((i + 1) + "");
        ImageView lockIv = view.findViewById(R.id.list_level_lock_iv);
        ImageView lockOverlay = view.findViewById(R.id.lock_overlay);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/caps_dock11.otf");

        range.setTypeface(font);
        ((TextView) view.findViewById(R.id.range_value)).setTypeface(font);
        ((TextView) view.findViewById(R.id.list_level_num)).setTypeface(font);

        // Example: with completedLevels 2, rows 0 to 2 (levels 1 to 3) show their number, and row
        // 3 (level 4) onward shows the lock.
        if (i > completedLevels) {
            lockIv.setVisibility(View.VISIBLE);
            lockOverlay.setVisibility(View.VISIBLE);
            levelNumTv.setVisibility(View.GONE);
        } else {
            levelNumTv.setVisibility(View.VISIBLE);
            lockIv.setVisibility(View.GONE);
            lockOverlay.setVisibility(View.GONE);
        }
        return view;
    }
}
