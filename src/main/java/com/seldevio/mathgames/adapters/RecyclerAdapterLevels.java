/*
 * Lists ListItemLevels rows numbered from 1. Each row shows the level's range text for the game
 * picked by the static SettingsUtil.gameCode, which takes the values 0 to 5. Rows past
 * completedLevels get a lock icon and overlay and hide their number. Taps on a row's root go to
 * the ItemClickCallback with the adapter position and no lock check. The context taken from the
 * parent in onCreateViewHolder is used by each holder to start GlowingText effects.
 */
package com.seldevio.mathgames.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.GlowingText;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.model.ListItemLevels;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterLevels extends RecyclerView.Adapter<RecyclerAdapterLevels.MyHolder> {

    private static final int FADE_DURATION = 1000;
    private LayoutInflater inflater;
    private ItemClickCallback itemClickCallback;
    private List<ListItemLevels> levelsListData;
    private Context context;
    private GlowingText glowText;
    /**
     * Fixed at construction and compared with each row position in onBindViewHolder. A changed
     * value needs a new adapter.
     */
    private int completedLevels;

    public RecyclerAdapterLevels(List<ListItemLevels> list, Context c, int completedLevels) {
        inflater = LayoutInflater.from(c);
        levelsListData = list;
        this.completedLevels = completedLevels;
    }


    public interface ItemClickCallback {
        void onItemClick(int p);

    }

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_levels, parent, false);
        context = parent.getContext();
        return new MyHolder(view);
    }


    float startGlowRadius = 25;
    float minGlowRadius = 3;
    float maxGlowRadius = 15;

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ListItemLevels current = levelsListData.get(position);
        // Adding 1 makes the first row read "1". Concatenating "" turns the number into a String,
        // so setText does not treat the int as a resource id.
        holder.levelIndex.setText((position + 1) + "");

        // Levels beyond the completed ones are shown locked
        if (position > completedLevels) holder.lockIc.setVisibility(View.VISIBLE);
        else holder.lockIc.setVisibility(View.GONE);
        // Example with completedLevels = 2: positions 0, 1 and 2 (shown as 1 to 3) stay open, and
        // position 3 (shown as 4) onward is locked. So the level after the completed ones is also
        // playable.
        if (position > completedLevels) holder.lockOverlay.setVisibility(View.VISIBLE);
        else holder.lockOverlay.setVisibility(View.GONE);
        if (position > completedLevels) holder.levelIndex.setVisibility(View.GONE);
        else holder.levelIndex.setVisibility(View.VISIBLE);

        // Picks which range getter feeds the text. Any gameCode outside 0 to 5 leaves rangeValue
        // as the previous bind or the layout left it.
        if (SettingsUtil.gameCode == 0) {
            holder.rangeValue.setText(current.getRange_0());
        } else if (SettingsUtil.gameCode == 1) {
            holder.rangeValue.setText(current.getRange_1());
        } else if (SettingsUtil.gameCode == 2) {
            holder.rangeValue.setText(current.getRange_2());
        } else if (SettingsUtil.gameCode == 3) {
            holder.rangeValue.setText(current.getRange_3());
        } else if (SettingsUtil.gameCode == 4) {
            holder.rangeValue.setText(current.getRange_4());
        } else if (SettingsUtil.gameCode == 5) {
            holder.rangeValue.setText(current.getRange_5());
        }
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Clears and refills the held list in place without notifying the adapter.
     */
    public void setlevelsListData(ArrayList<ListItemLevels> landingListData) {
        this.levelsListData.clear();
        this.levelsListData.addAll(landingListData);
    }

    @Override
    public int getItemCount() {
        return levelsListData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Typeface titleFont;
        TextView rangeValue, rangeTitle, levelIndex;
        ImageView lockIc, lockOverlay;
        View container;

        public MyHolder(View itemView) {
            super(itemView);
            // Uses a different font asset than the other list adapters, loaded again for each
            // holder.
            titleFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/caps_dock11.otf");
            rangeValue = itemView.findViewById(R.id.range_value);
            rangeTitle = itemView.findViewById(R.id.text_range);
            levelIndex = itemView.findViewById(R.id.list_level_num);
            rangeValue.setTypeface(titleFont);
            rangeTitle.setTypeface(titleFont);
            levelIndex.setTypeface(titleFont);
            // Creates three GlowingText instances per row. Only the last one stays in the
            // adapter's glowText field.
            startGlow(rangeValue);
            startGlow(rangeTitle);
            startGlow(levelIndex);
            lockIc = itemView.findViewById(R.id.list_level_lock_iv);
            lockOverlay = itemView.findViewById(R.id.lock_overlay);
            container = itemView.findViewById(R.id.relative_layout_root_row_item);
            container.setOnClickListener(this);
        }

        private void startGlow(View view) {
            glowText = new GlowingText((Activity) context, context, view, minGlowRadius, maxGlowRadius, startGlowRadius, Color.WHITE, 3);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.relative_layout_root_row_item) {
                // The position is forwarded even for locked rows; the receiver decides what a
                // locked level tap does.
                itemClickCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
