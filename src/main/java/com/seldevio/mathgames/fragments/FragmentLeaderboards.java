/*
 * Shows the leaderboard list, opens a rankings screen for a tapped row, and keeps a Google Play
 * Games client connected so the player's rank on six leaderboards can be loaded. The client is
 * built in onCreate and on most resumes, connected in onStart and by sign-in clicks, and
 * disconnected in onStop. Once it connects, onConnected requests three ranks and LoadRanksRunnable
 * requests three more. Each result callback writes one index of the static ranks list and
 * refreshes the list. Score and sign-in events from the child menu, gameplay and win fragments
 * also come here, where achievements are checked and each mode's best score is kept.
 */
package com.seldevio.mathgames.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.seldevio.mathgames.AdMobUtility;
import com.seldevio.mathgames.BaseGameUtils.BaseGameUtils;
import com.seldevio.mathgames.BaseGameUtils.GameplayFragment;
import com.seldevio.mathgames.BaseGameUtils.MainMenuFragment;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.BaseGameUtils.WinFragment;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.RankingsActivity;
import com.seldevio.mathgames.adapters.RecyclerAdapterLeaderboards;
import com.seldevio.mathgames.model.DataProviderLeaderboards;

import java.util.ArrayList;

public class FragmentLeaderboards extends Fragment
        implements RecyclerAdapterLeaderboards.ItemClickCallback, MainMenuFragment.Listener,
        GameplayFragment.Listener, WinFragment.Listener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

   public static final String BUNDLE_EXTRAS_LANDING = "BUNDLE_EXTRAS_LANDING";
    /**
     * Key under which getInstance stores the title in the arguments bundle.
     */
    private static final String ARG_TITLE = "range";
    RecyclerView recyclerView;
    /**
     * RC_UNUSED tags the achievements and leaderboards screens, and onActivityResult acts only on
     * RC_SIGN_IN, so their results are ignored.
     */
    private static final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    RecyclerAdapterLeaderboards myAdapter;
    View v;
    private String mTitle;

    GameplayFragment mGameplayFragment;
    MainMenuFragment mMainMenuFragment;
    WinFragment mWinFragment;


    /**
     * Has the same value as Activity.RESULT_OK and is compared with the sign-in resolution's
     * response code in onActivityResult.
     */
    public static final int RESULT_OK = -1;
    public static final String TITLE_BUNDLE = "TITLE_BUNDLE";
    public static final String SUBTITLE_BUNDLE = "SUBTITLE_BUNDLE";
    private ArrayList listData;
    /**
     * True while a sign-in resolution is on screen. onConnectionFailed returns early during it,
     * and onActivityResult clears it when the RC_SIGN_IN result comes back.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set by the sign-in handlers so that the next connection failure may start a resolution.
     */
    private boolean mSignInClicked = false;
    /**
     * Lets the first connection failure start a resolution even without a click.
     * onConnectionFailed clears it, so after that a resolution also needs mSignInClicked.
     */
    private boolean mAutoStartSignInFlow = true;
    // Request codes for launching other activities
    private static final int RC_SIGN_IN = 9001;
    // Client used to interact with Google APIs.
    public static GoogleApiClient mGoogleApiClient;
    //Achievement scoreboard update buffer
    AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
    //current player's rank per leaderboard, filled by the score callbacks
    public static ArrayList<Long> ranks = new ArrayList<>();

    /**
     * Stores a rank at its row's index. Ranks may arrive in any order, and a board without a score
     * gives none, so a 0 holds the place of each earlier rank not in yet.
     */
    static void putRank(int index, long rank) {
        while (ranks.size() <= index) ranks.add(0L);
        // Example: with ranks empty, putRank(3, 12) pads to [0, 0, 0, 0] and then gives [0, 0, 0,
        // 12]. A later putRank(1, 5) only sets index 1.
        ranks.set(index, rank);
    }

    //used for logging
    final boolean ENABLE_DEBUG = true;
    final String TAG = "TanC";

    //is hard mode on?
    boolean mHardMode = false;
    public FragmentLeaderboards() {
    }

    /**
     * The title goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static FragmentLeaderboards getInstance(String title) {
        FragmentLeaderboards myFragment = new FragmentLeaderboards();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_leaderboards, container, false);

        // Runs after inflation because it looks up the list inside v.
        initRecyclerView();

        // An interstitial that is already loaded is shown now, and the next one starts loading
        // when it closes. Otherwise loading starts now so that a later visit can show one.
        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdMobUtility.loadFullScreenAd(getContext());
                }
            });

        } else {
            AdMobUtility.loadFullScreenAd(getContext());
        }

        return v;
    }

    private void initRecyclerView() {

        listData = (ArrayList) DataProviderLeaderboards.getListData(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = v.findViewById(R.id.recycler_view_games_fragment);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.hasFixedSize();
        // The adapter gets its own list from the provider. The rank callbacks later replace it in
        // the same way.
        myAdapter = new RecyclerAdapterLeaderboards(DataProviderLeaderboards.getListData(getContext()), getActivity());
        recyclerView.setAdapter(myAdapter);
        // Row taps come back to onItemClick with the row position.
        myAdapter.setItemClickCallback(this);


    }

    @Override
    public void onItemClick(int p) {
        // Clears the shared flag so that a later connection failure can be handled once more in
        // onConnectionFailed.
        SettingsUtil.playServiceErrorShown = false;
        Intent i = new Intent(getContext(), RankingsActivity.class);
        // The position is passed in a static field of RankingsActivity, set before the launch, not
        // as an Intent extra.
        RankingsActivity.GameCode = p;
        startActivity(i);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fragment handles both connection outcomes. The client is connected right away
        // through onSignInButtonClicked below, and again in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        // Each child fragment reports its score and sign-in events back to this fragment as its
        // listener.
        mMainMenuFragment = new MainMenuFragment();
        mGameplayFragment = new GameplayFragment();
        mWinFragment = new WinFragment();

        mMainMenuFragment.setListener(this);
        mGameplayFragment.setListener(this);
        mWinFragment.setListener(this);



        // Load any previously saved games.
        mOutbox.loadLocal(getActivity());

        // Try signing in
        onSignInButtonClicked();


    }

    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart(): connecting");
        if (mGoogleApiClient != null) mGoogleApiClient.connect();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop(): disconnecting");
        // Only a connected client is disconnected. onStart connects it again when the fragment
        // returns.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    @Override
    public void onStartGameRequested(boolean hardMode) {
        startGame(hardMode);
    }

    @Override
    public void onShowAchievementsRequested() {
        if (isSignedIn()) {
            // The result comes back under RC_UNUSED, which onActivityResult ignores.
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                    RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(getActivity(),
                    getString(R.string.achievements_not_available)).show();
        }
    }

    @Override
    public void onShowLeaderboardsRequested() {

        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                    mGoogleApiClient), RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(getActivity(),
                    getString(R.string.leaderboards_not_available)).show();
        }
    }

    void startGame(boolean hardMode) {
        // The mode is kept for onEnteredScore, which uses it to halve the score and to pick which
        // best score to update.
        mHardMode = hardMode;
        switchToFragment(mGameplayFragment);
    }

    @Override
    public void onEnteredScore(int requestedScore) {
        // hard mode halves the score
        int finalScore = requestedScore;
        if (mHardMode) {
            // Integer division drops the remainder: entering 2675 in hard mode gives a final score
            // of 1337.
            finalScore /= 2;
        }




        mWinFragment.setFinalScore(finalScore);
        mWinFragment.setExplanation(mHardMode ? getString(R.string.hard_mode_explanation) :
                getString(R.string.easy_mode_explanation));
        // Both scores are passed because the arrogant and humble checks test the entered score,
        // while the prime and leet checks test the final score.
        checkForAchievements(requestedScore, finalScore);


        // Stores the final score only if it beats the best score for the current mode.
        updateLeaderboards(finalScore);

        pushAccomplishments();
        switchToFragment(mWinFragment);
    }

    boolean isPrime(int n) {
        // The loop below never runs for 0 or 1, so without this test they would be reported as
        // prime.
        if (n == 0 || n == 1) {
            return false;
        }
        // Trial division up to n/2. For 9, i runs from 2 to 4 and 3 divides it, so the result is
        // false. For 7, i runs from 2 to 3 with no divisor, so the result is true.
        for (int i = 2; i <= n / 2; ++i) {
            if (n % i == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The checks are independent, so one score can set several flags. For example, entering 2675
     * in hard mode gives a final score of 1337 and sets leet.
     */
    void checkForAchievements(int requestedScore, int finalScore) {
        if (isPrime(finalScore)) {
            mOutbox.mPrimeAchievement = true;
            achievementToast(getString(R.string.achievement_prime_toast_text));
        }

        if (requestedScore == 9999) {
            mOutbox.mArrogantAchievement = true;
            achievementToast(getString(R.string.achievement_arrogant_toast_text));
        }

        if (requestedScore == 0) {
            mOutbox.mHumbleAchievement = true;
            achievementToast(getString(R.string.achievement_humble_toast_text));
        }

        if (finalScore == 1337) {
            mOutbox.mLeetAchievement = true;
            achievementToast(getString(R.string.achievement_leet_toast_text));
        }

        // Counted for every entered score, whatever the checks above found.
        mOutbox.mBoredSteps++;
    }


    void unlockAchievement(int achievementId, String fallbackString) {
        if (isSignedIn()) {
            Games.Achievements.unlock(mGoogleApiClient, getString(achievementId));
        } else {
            Toast.makeText(getActivity(), getString(R.string.achievement) + ": " + fallbackString,
                    Toast.LENGTH_LONG).show();
        }
    }

    void achievementToast(String achievement) {
        // Only show toast if not signed in. If signed in, the standard Google Play
        // toasts will appear, so we don't need to show our own.
        if (!isSignedIn()) {
            Toast.makeText(getContext(),
                    getString(R.string.achievement) + ": " + achievement,
                    Toast.LENGTH_LONG).show();
        }
    }

    void pushAccomplishments() {
        if (!isSignedIn()) {
            // can't push to the cloud, so save locally
            mOutbox.saveLocal(getActivity());
            return;
        }

        mOutbox.saveLocal(getActivity());
    }

    void updateLeaderboards(int finalScore) {
        // Each mode starts at -1, so its first score replaces it, even a score of 0. After that
        // only a higher score does: with a best of 40, a new score of 30 leaves 40.
        if (mHardMode && mOutbox.mHardModeScore < finalScore) {
            mOutbox.mHardModeScore = finalScore;
        } else if (!mHardMode && mOutbox.mEasyModeScore < finalScore) {
            mOutbox.mEasyModeScore = finalScore;
        }
    }

    @Override
    public void onWinScreenDismissed() {
        switchToFragment(mMainMenuFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Only the sign-in resolution is handled. Both flags are reset so that a later failure can
        // resolve again, and a successful sign-in reconnects.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (responseCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected(): connected to Google APIs");
        // The player's rank on each game's leaderboard, in row order.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, getString(R.string.leaderboard_addition),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new RankZeroCallback(this));
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, getString(R.string.leaderboard_sub),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new RankOneCallback(this));
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, getString(R.string.leaderboard_multiply),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new RankTwoCallback(this));
        // run() is called directly on this thread and requests the other three boards, so six
        // loads are pending. Each callback fills its own index of ranks, in whatever order the
        // results arrive.
        new LoadRanksRunnable(this).run();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended(): attempting to connect");
        // A suspended connection is reconnected at once with the same client.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();



        // When SettingsUtil.launch is set, it is cleared and this resume skips the rebuild that
        // onCreate has just done. Later resumes disconnect the client that onStart connected,
        // rebuild it and the child fragments and reload the outbox.
        if (SettingsUtil.launch) {
            SettingsUtil.launch = false;
            return;
        }

        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        mMainMenuFragment = new MainMenuFragment();
        mGameplayFragment = new GameplayFragment();
        mWinFragment = new WinFragment();

        mMainMenuFragment.setListener(this);
        mGameplayFragment.setListener(this);
        mWinFragment.setListener(this);



        // Load any previously saved games.
        mOutbox.loadLocal(getActivity());

        // Try signing in
        onSignInButtonClicked();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        // A resolution already on screen is left alone until onActivityResult clears the flag.
        if (mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed(): already resolving");
            return;

        }

        // The shared flag lets only one failure through. onItemClick clears it, so a failure after
        // a row tap is handled again.
        if (SettingsUtil.playServiceErrorShown) {
            return;
        }

        SettingsUtil.playServiceErrorShown = true;

        // A resolution is tried only on the first failure or after a sign-in click. Both flags are
        // cleared here, so a repeated failure will not launch it again by itself.
        if (mSignInClicked || mAutoStartSignInFlow) {

            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            if (!BaseGameUtils.resolveConnectionFailure(getActivity(), mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getResources().getString(R.string.signin_other_error))) {
                // No resolution was started, so no RC_SIGN_IN result will arrive to clear the
                // flag.
                mResolvingConnectionFailure = false;
            }
        }

        // Whether or not a resolution started, the child screens switch to their signed-out state.
        mMainMenuFragment.setGreeting(getString(R.string.signed_out_greeting));
        mMainMenuFragment.setShowSignInButton(true);
        mWinFragment.setShowSignInButton(true);
    }

    @Override
    public void onSignInButtonClicked() {
        mSignInClicked = true;
        // If this connect fails, onConnectionFailed sees mSignInClicked and may start a
        // resolution.
        mGoogleApiClient.connect();
    }

    void switchToFragment(Fragment newFrag) {
    }

    @Override
    public void onSignOutButtonClicked() {
        // Clearing the flag means a later connection failure is not treated as a click.
        mSignInClicked = false;
        Games.signOut(mGoogleApiClient);
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mMainMenuFragment.setGreeting(getString(R.string.signed_out_greeting));
        mMainMenuFragment.setShowSignInButton(true);
        mWinFragment.setShowSignInButton(true);

    }

    @Override
    public void onWinScreenSignInClicked() {
        // Works like the menu sign-in button: it marks the click and connects.
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    /**
     * Holds the achievements earned and the best score for each mode. A score of -1 means that
     * mode has no score yet.
     */
    class AccomplishmentsOutbox {
        boolean mPrimeAchievement = false;
        boolean mHumbleAchievement = false;
        boolean mLeetAchievement = false;
        boolean mArrogantAchievement = false;
        int mBoredSteps = 0;
        int mEasyModeScore = -1;
        int mHardModeScore = -1;

        /**
         * True when no achievement flag is set, no step is counted and neither mode holds a score.
         */
        boolean isEmpty() {
            return !mPrimeAchievement && !mHumbleAchievement && !mLeetAchievement &&
                    !mArrogantAchievement && mBoredSteps == 0 && mEasyModeScore < 0 &&
                    mHardModeScore < 0;
        }

        public void saveLocal(Context ctx) {
        }

        public void loadLocal(Context ctx) {
        }
    }


}
