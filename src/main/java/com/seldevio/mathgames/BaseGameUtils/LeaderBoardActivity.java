/*
 * Base activity for screens that use Play Games. onCreate builds the client, onStart and onStop
 * connect and disconnect it, and a suspension reconnects it. A connection failure goes to
 * BaseGameUtils.resolveConnectionFailure only while no resolution is already out.
 * mResolvingConnectionFailure holds that state until the RC_SIGN_IN result reaches
 * onActivityResult, which reconnects only on RESULT_OK. Subclasses override onConnected and use
 * the protected mGoogleApiClient.
 */
package com.seldevio.mathgames.BaseGameUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.seldevio.mathgames.R;

/**
 * Base of the screens that use Play Games. The client connects while the screen is started, and
 * onConnected runs once the player is signed in.
 */
public class LeaderBoardActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that tags the sign-in resolution, so onActivityResult can tell its result from
     * any other.
     */
    private static final int RC_SIGN_IN = 9001;

    protected GoogleApiClient mGoogleApiClient;
    /**
     * True from a started resolution until its result arrives; failures reported in between are
     * ignored.
     */
    private boolean mResolvingConnectionFailure = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per activity instance, before onStart first connects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            return;
        }
        // Only a resolution that actually started sets the flag. If a dialog is shown instead, or
        // the resolution could not start, the flag stays false and the next failure is handled
        // again.
        mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Cleared whatever the result, so a cancelled sign-in still lets a later failure start
            // a new resolution.
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }
}
