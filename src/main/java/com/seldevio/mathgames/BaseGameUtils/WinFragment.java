/*
 * Holds the win screen's listener, final score, explanation text and sign-in button flag; each
 * setter only stores its value.
 */
package com.seldevio.mathgames.BaseGameUtils;

import android.support.v4.app.Fragment;

/**
 * Win screen of the Play Games flow: the final score and how it was counted.
 */
public class WinFragment extends Fragment {

    /**
     * Callbacks the host implements for the screen's two actions: dismissing it and signing in.
     */
    public interface Listener {
        void onWinScreenDismissed();

        void onWinScreenSignInClicked();
    }

    private Listener mListener;
    private int mScore;
    private String mExplanation = "";
    private boolean mShowSignInButton;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setFinalScore(int score) {
        mScore = score;
    }

    public void setExplanation(String explanation) {
        mExplanation = explanation;
    }

    public void setShowSignInButton(boolean showSignInButton) {
        mShowSignInButton = showSignInButton;
    }
}
