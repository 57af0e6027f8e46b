package com.seldevio.mathgames.BaseGameUtils;

import android.support.v4.app.Fragment;

/**
 * Menu of the Play Games flow: start a game, show achievements or leaderboards, sign in or out.
 */
public class MainMenuFragment extends Fragment {

    public interface Listener {
        void onStartGameRequested(boolean hardMode);

        void onShowAchievementsRequested();

        void onShowLeaderboardsRequested();

        void onSignInButtonClicked();

        void onSignOutButtonClicked();
    }

    private Listener mListener;
    private String mGreeting = "";
    private boolean mShowSignInButton = true;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setGreeting(String greeting) {
        mGreeting = greeting;
    }

    public void setShowSignInButton(boolean showSignInButton) {
        mShowSignInButton = showSignInButton;
    }
}
