/*
 * Binds ListItemLeaderboards rows with a title, the best score, a game logo, an icon and a glow
 * image. The medal icon and panel background change with SettingsUtil.isMultiPlayerMode. Each
 * row's global rank is looked up by position in the static FragmentLeaderboards.ranks list, and
 * the row shows a loading GIF until a positive rank is there. Tapping a row first shows a loaded
 * AdMobUtility interstitial and opens RankingsActivity once the ad closes, or opens it straight
 * away when no ad is ready. The chosen position reaches RankingsActivity through the static
 * RankingsActivity.GameCode. The context captured in onCreateViewHolder serves Glide, GlowingText
 * and the activity start.
 */
package com.seldevio.mathgames.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.medialablk.easygifview.EasyGifView;
import com.seldevio.mathgames.AdMobUtility;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.GlowingText;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.RankingsActivity;
import com.seldevio.mathgames.fragments.FragmentLeaderboards;
import com.seldevio.mathgames.model.ListItemLeaderboards;

import java.util.List;

public class RecyclerAdapterLeaderboards extends RecyclerView.Adapter<RecyclerAdapterLeaderboards.MyHolder> {

    private static final int FADE_DURATION = 1000;
    private LayoutInflater inflater;
    private ItemClickCallback itemClickCallback;
    /**
     * The caller's list, held by reference and refilled in place by setLandingListData.
     */
    private List<ListItemLeaderboards> landingListData;
    private Context context;
    /**
     * Package-private and overwritten by every holder created, so it holds only the last row's
     * GlowingText.
     */
    GlowingText glowText;

    public interface ItemClickCallback {
        void onItemClick(int p);
    }

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public RecyclerAdapterLeaderboards(List<ListItemLeaderboards> list, Context c) {
        inflater = LayoutInflater.from(c);
        landingListData = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_leaderboards, parent, false);
        // Must be assigned before new MyHolder, whose constructor passes context to GlowingText
        // with a cast to Activity.
        context = parent.getContext();
        return new MyHolder(view);
    }

    float startGlowRadius = 25;
    float minGlowRadius = 3;
    float maxGlowRadius = 15;

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        ListItemLeaderboards current = landingListData.get(position);
        holder.title.setText(current.getTitles());
        holder.tv_highscore_row_item.setText(current.getBest());

        // Every branch sets all three views, so a recycled holder never keeps the look of the
        // other mode. Multiplayer uses the gold medal and the multi panel background; otherwise
        // the result_best icon and the plain panel are used.
        if(SettingsUtil.isMultiPlayerMode){
            holder.ivMultiplayerLogo.setVisibility(View.VISIBLE);
            holder.ivBestHighscoreRowItem.setImageResource(R.drawable.ic_gold_medal);
            holder.linearTransparentPanel.setBackgroundResource(R.drawable.multi_transparent_panel_item_bg);
        }else{
            holder.ivMultiplayerLogo.setVisibility(View.GONE);
            holder.ivBestHighscoreRowItem.setImageResource(R.drawable.result_best_ic);
            holder.linearTransparentPanel.setBackgroundResource(R.drawable.transparent_panel_item_bg);
        }

        // Replace the loading animation with the global rank once it is known
        if (FragmentLeaderboards.ranks.size() > position && FragmentLeaderboards.ranks.get(position) > 0) {
            // ranks is indexed by row position. A 0 holds the place of a rank not loaded yet, so
            // that row, like one past the end of ranks, shows the loading GIF, even on a recycled
            // holder.
            holder.easyGifView.setVisibility(View.GONE);
            holder.tv_global_rank_row_item.setVisibility(View.VISIBLE);
            holder.tv_global_rank_row_item.setText(String.valueOf(FragmentLeaderboards.ranks.get(position)));
        } else {
            holder.easyGifView.setVisibility(View.VISIBLE);
            holder.tv_global_rank_row_item.setVisibility(View.GONE);
        }

        // Same fixed 1000x500 Glide loads as the games list. A failure while starting them is
        // swallowed and the text fields stay bound.
        try {
            Glide.with(context).load(current.getLogos()).asBitmap().override(1000, 500).into(holder.gameLogos);
            Glide.with(context).load(current.getIcons()).asBitmap().override(1000, 500).into(holder.icon);
            Glide.with(context).load(R.drawable.glow_card_bg).asBitmap().override(1000, 500).into(holder.glow);
        } catch (Exception e) {
        }
    }


    /**
     * Takes any List, unlike the ArrayList parameter in the other adapters. It clears and refills
     * the held list without notifying the adapter.
     */
    public void setLandingListData(List<ListItemLeaderboards> landingListData2) {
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
        ImageView icon, gameLogos, glow;
        ImageView ivMultiplayerLogo, ivBestHighscoreRowItem;
        LinearLayout linearTransparentPanel;
        TextView tv_highscore_row_item, tv_global_rank_row_item, tv_show_all_ranks_row_item;
        View container;
        EasyGifView easyGifView;

        public MyHolder(View itemView) {
            super(itemView);
            // Every holder loads the typeface from assets again and applies it to the title and
            // the three score and rank texts.
            titleFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/tran.otf");
            title = itemView.findViewById(R.id.tv1_row_item);
            tv_highscore_row_item = itemView.findViewById(R.id.tv_highscore_row_item);
            tv_global_rank_row_item = itemView.findViewById(R.id.tv_global_rank_row_item);
            tv_show_all_ranks_row_item = itemView.findViewById(R.id.tv_show_all_ranks_row_item);
            tv_highscore_row_item.setTypeface(titleFont);
            tv_global_rank_row_item.setTypeface(titleFont);
            tv_show_all_ranks_row_item.setTypeface(titleFont);
            title.setTypeface(titleFont);
            startGlow(title);
            icon = itemView.findViewById(R.id.panorama_image_view);
            gameLogos = itemView.findViewById(R.id.iv_game_logo_row_item);
            glow = itemView.findViewById(R.id.glow_card_bg);
            easyGifView = itemView.findViewById(R.id.easyGifView);
            // The loading GIF is set once per holder. onBindViewHolder only switches its
            // visibility against the rank text.
            easyGifView.setGifFromResource(R.drawable.loading_gifphy);
            ivMultiplayerLogo = itemView.findViewById(R.id.multiplayer_ic);
            // Starts hidden; the multiplayer flag decides at bind time.
            ivMultiplayerLogo.setVisibility(View.GONE);
            ivBestHighscoreRowItem = itemView.findViewById(R.id.iv_highscore_row_item);
            linearTransparentPanel = itemView.findViewById(R.id.linear_transparent_panel);
            container = itemView.findViewById(R.id.relative_layout_root_row_item);
            container.setOnClickListener(this);
        }

        private void startGlow(View view) {
            glowText = new GlowingText((Activity) context, context, view, minGlowRadius, maxGlowRadius, startGlowRadius, Color.WHITE, 3);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.relative_layout_root_row_item) {
                // Show a loaded interstitial first and open the rankings once it is closed
                if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    // setAdListener replaces any listener already on the shared interstitial. On
                    // close it requests the next ad, clears playServiceErrorShown and opens the
                    // rankings, the same three steps as the no-ad branch.
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdMobUtility.loadFullScreenAd(context);
                            SettingsUtil.playServiceErrorShown = false;
                            // The position is read when the ad closes, not at the moment of the
                            // tap.
                            RankingsActivity.GameCode = getAdapterPosition();
                            context.startActivity(new Intent(context, RankingsActivity.class));
                        }
                    });
                } else {
                    // No ad is ready, so a load is requested for a later tap and the rankings open
                    // at once.
                    AdMobUtility.loadFullScreenAd(context);
                    SettingsUtil.playServiceErrorShown = false;
                    // GameCode is static and is read by RankingsActivity instead of an Intent
                    // extra, so it has to be set before startActivity.
                    RankingsActivity.GameCode = getAdapterPosition();
                    context.startActivity(new Intent(context, RankingsActivity.class));
                }
            }
        }
    }
}
