/*
 * Shows Player rows with rank, name and score, all in a font loaded from assets for each holder.
 * When a player has an image, it is loaded through Play Services ImageManager. onCreateViewHolder
 * keeps the inflated row's context for the image loads.
 */
package com.seldevio.mathgames.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.model.Player;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {

    private List<Player> playersList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView name,rank,score;
        public ImageView image;
        Typeface titleFont;
        public MyViewHolder(View view) {
            super(view);
            titleFont = Typeface.createFromAsset(view.getContext().getAssets(),"fonts/Bariol_Regular.otf");
            name = view.findViewById(R.id.name);
            rank = view.findViewById(R.id.rank);
            score = view.findViewById(R.id.score);
            image = view.findViewById(R.id.image);
            name.setTypeface(titleFont);
            rank.setTypeface(titleFont);
            score.setTypeface(titleFont);
        }
    }


    /**
     * Holds the caller's list by reference. The adapter never modifies it.
     */
    public ScoreAdapter(List<Player> playersList) {
        this.playersList = playersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_player_row, parent, false);
        // Stored on each row creation and reused by onBindViewHolder for ImageManager.create.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Player player = playersList.get(position);
        // Rank and score are turned into Strings first, because setText with a plain int would
        // look up a resource id.
        holder.rank.setText(Integer.toString(player.getRank()));
        holder.name.setText(player.getName());
        holder.score.setText(player.getScore()+"");
        // A load is started only for players that have an image.
        if( player.getImage() != null){
            ImageManager.create(context).loadImage(holder.image,
                    player.getImage());
        }
    }

    @Override
    public int getItemCount() {
        return playersList.size();
    }
}
