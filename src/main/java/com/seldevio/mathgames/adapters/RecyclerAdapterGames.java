/*
 * Feeds a RecyclerView from a list of ListItemGames. Each bound row gets its title text, a logo,
 * an icon and a glow background loaded through Glide, a multiplayer badge that shows only while
 * SettingsUtil.isMultiPlayerMode is set, and a one-second fade-in. Taps on a row's root layout go
 * to the ItemClickCallback with the adapter position, so setItemClickCallback has to be called
 * before rows can be tapped. onCreateViewHolder stores the parent's context before building the
 * holder, because the holder constructor uses it to start a GlowingText on the title.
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

import com.bumptech.glide.Glide;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.GlowingText;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.model.ListItemGames;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterGames extends RecyclerView.Adapter<RecyclerAdapterGames.MyHolder> {

    /**
     * Milliseconds, handed to AlphaAnimation.setDuration in setFadeAnimation.
     */
    private static final int FADE_DURATION = 1000;
    private LayoutInflater inflater;
    private ItemClickCallback itemClickCallback;
    private List<ListItemGames> landingListData;
    /**
     * Set in onCreateViewHolder and used by Glide and GlowingText. startGlow casts it to Activity,
     * so the RecyclerView has to live in an Activity context.
     */
    private Context context;
    /**
     * Each new holder overwrites this field, so it only points at the GlowingText of the most
     * recently created row.
     */
    private GlowingText glowText;

    public interface ItemClickCallback {
        void onItemClick(int p);
    }

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Keeps the caller's list itself rather than a copy. The Context is used only for the
     * inflater; the field context is filled later from the parent.
     */
    public RecyclerAdapterGames(List<ListItemGames> list, Context c) {
        inflater = LayoutInflater.from(c);
        landingListData = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_games, parent, false);
        // This has to run before new MyHolder, since the holder constructor calls startGlow, which
        // reads context.
        context = parent.getContext();
        return new MyHolder(view);
    }


    /**
     * Glow radii passed to GlowingText: start 25, lower bound 3, upper bound 15.
     */
    float startGlowRadius = 25;
    float minGlowRadius = 3;
    float maxGlowRadius = 15;

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ListItemGames current = landingListData.get(position);
        holder.title.setText(current.getTitles());

        // Both branches set the visibility, because a recycled holder keeps whatever the previous
        // row left.
        if(SettingsUtil.isMultiPlayerMode){
            holder.ivMultiplayerLogo.setVisibility(View.VISIBLE);
        }else{
            holder.ivMultiplayerLogo.setVisibility(View.GONE);
        }
        // Each image is requested at a fixed 1000x500 size. Any exception thrown while starting
        // the loads is caught and dropped, so binding still reaches the fade.
        try {
            Glide.with(context).load(current.getLogos()).asBitmap().override(1000, 500).into(holder.ivLogoDisplay);
            Glide.with(context).load(current.getIcons()).asBitmap().override(1000, 500).into(holder.icon);
            Glide.with(context).load(R.drawable.glow_card_bg).asBitmap().override(1000, 500).into(holder.glow);
        } catch (Exception e) {
        }

        // Runs on every bind, so rows fade in again each time they scroll back into view.
        setFadeAnimation(holder.itemView);
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Replaces the contents of the held list in place. The RecyclerView only sees the change once
     * the caller notifies the adapter.
     */
    public void setLandingListData(ArrayList<ListItemGames> landingListData2) {
        this.landingListData.clear();
        this.landingListData.addAll(landingListData2);
    }

    @Override
    public int getItemCount() {
        return landingListData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Typeface titleFont, detailFont;
        TextView title, detail;
        ImageView icon, panorama_image_view, ivLogoDisplay, glow;
        ImageView ivMultiplayerLogo;
        View container;

        public MyHolder(View itemView) {
            super(itemView);
            titleFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/tran.otf");
            title = itemView.findViewById(R.id.tv1_row_item);
            title.setTypeface(titleFont);
            startGlow(title);
            icon = itemView.findViewById(R.id.panorama_image_view);
            glow = itemView.findViewById(R.id.glow);
            ivLogoDisplay = itemView.findViewById(R.id.iv_explode_row_item);
            ivMultiplayerLogo = itemView.findViewById(R.id.multiplayer_ic);
            // Hidden until onBindViewHolder decides from the multiplayer flag.
            ivMultiplayerLogo.setVisibility(View.GONE);
            container = itemView.findViewById(R.id.relative_layout_root_row_item);
            container.setOnClickListener(this);
        }

        private void startGlow(View view) {
            glowText = new GlowingText((Activity) context, context, view, minGlowRadius, maxGlowRadius, startGlowRadius, Color.WHITE, 3);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.relative_layout_root_row_item) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the layout is pending.
                itemClickCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
