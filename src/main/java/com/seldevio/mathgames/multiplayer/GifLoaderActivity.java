/*
 * Shows an animated loading screen before a multiplayer match against the bot. When a connected
 * network is found, it schedules a jump to MultiplayerBotActivity two seconds later. Otherwise it
 * shows a blocking dialog and stays on the loader. The handler is shared by onCreate and
 * onDestroy, which clears anything still pending.
 */
package com.seldevio.mathgames.multiplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.medialablk.easygifview.EasyGifView;
import com.seldevio.mathgames.MultiplayerBotActivity;
import com.seldevio.mathgames.R;

public class GifLoaderActivity extends AppCompatActivity {

    /**
     * Created with the activity on the main thread, so the delayed Runnable also runs there and
     * can start an activity directly.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_loader);

        // Get a reference for the view
        EasyGifView gifViewFromResources = findViewById(R.id.easyGifView);

        gifViewFromResources.setGifFromResource(R.drawable.loading_gif_big);

        if (isConnectingToInternet()){
            // finish() removes the loader, so pressing back in the bot game does not return here.
            // Leaving the loader before then cancels it in onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(GifLoaderActivity.this, MultiplayerBotActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }else
            AlertInternetCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so the delayed launch cannot
        // fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing service, a null array or no
     * connected network gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void AlertInternetCheck() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Internet Access");
        // Not cancelable, so back or an outside touch cannot dismiss it; only OK closes it. After
        // that the loader stays on screen with no launch scheduled.
        alertDialogBuilder.setMessage("Please Establish Internet Connection To Play This Game")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
