package com.seldevio.mathgames.BaseGameUtils;

import android.support.v4.app.Fragment;

/**
 * Gameplay screen of the Play Games flow, where the player enters a score.
 */
public class GameplayFragment extends Fragment {

    public interface Listener {
        void onEnteredScore(int score);
    }

    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
