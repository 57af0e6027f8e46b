/*
 * Shows a full-screen splash of three Glide-loaded images for 3000 ms, then opens
 * GameModeChooserActivity and finishes. It installs a process-wide crash handler that logs the
 * error, reports an analytics event and shows a toast from a fresh looper thread, waits, then
 * exits with status 2. The delayed launch is posted on splashHandler and cleared in onDestroy.
 */
package com.seldevio.mathgames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

public class SplashScreenActivity extends Activity {

    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen: hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        // default handler for uncaught exceptions: log, report, show a toast, then exit
        final Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("SplashScreenActivity", "Uncaught exception", throwable);
                // A new thread with its own Looper shows the toast, because the crashing thread is
                // about to sleep and exit.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                        googleAnalyticHelper.trackEvent("SplashScreenActivityError", "SplashScreenActivityError", "SplashScreenActivityError");
                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                };
                t.start();
                try {
                    //Sleep so that the Toast gets displayed
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                System.exit(2);

            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        try {
            // Each image is decoded at 1000 by 2000 pixels. Any exception here is caught, so the
            // timed launch below is still posted.
            Glide.with(getApplicationContext()).load(R.drawable.splash_screen_bg).asBitmap().override(1000, 2000).into((ImageView) findViewById(R.id.splash_screen_bg));
            Glide.with(getApplicationContext()).load(R.drawable.splash_glow_border).asBitmap().override(1000, 2000).into((ImageView) findViewById(R.id.splash_screen_bg2));
            Glide.with(getApplicationContext()).load(R.drawable.splash_math_games_title).asBitmap().override(1000, 2000).into((ImageView) findViewById(R.id.iv_splash_title));
        } catch (Exception e) {
        }
        // Runs on the main thread's looper. finish removes the splash so Back does not return to
        // it; leaving the splash before then cancels it in onDestroy.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, GameModeChooserActivity.class));
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, not only the
        // launch runnable.
        splashHandler.removeCallbacksAndMessages(null);
    }
}
