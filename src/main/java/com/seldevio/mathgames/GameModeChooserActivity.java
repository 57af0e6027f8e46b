/*
 * Entry screen where the player picks single-player or multiplayer mode, which opens that mode's
 * activity and closes this one. Icons on the screen share the app, open its store listing and
 * toggle the global sound flag in SettingsUtil. onCreate first installs a process-wide crash
 * handler, then shows the layout full screen. It loads the background with Glide, applies the dock
 * font and slides both mode panels in before wiring the click listeners. Back must be pressed
 * twice within two seconds to leave.
 */
package com.seldevio.mathgames;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.multiplayer.MultiplayerMainActivity;

public class GameModeChooserActivity extends AppCompatActivity implements OnShowcaseEventListener {
    LinearLayout singlePlayerLayout, multiPlayerLayout;
    ImageView shareIv, likeIv, soundMuteIv;
    TextView mathGamesTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default handler for every thread in the process; MainActivity installs its
        // own in onCreate, so whichever of the two activities was created last has its handler in
        // effect.
        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        // Toast needs a Looper on its calling thread, so a fresh thread prepares
                        // one and keeps it running with Looper.loop while the crashing thread
                        // waits.
                        new Thread() {
                            public void run() {
                                Looper.prepare();
                                AnalyticsTrackers.initialize(getApplicationContext());
                                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                                googleAnalyticHelper.trackEvent("GameModeChooserActivityError", "GameModeChooserActivityError", "GameModeChooserActivityError");

                                Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                                Looper.loop();
                            }
                        }.start();

                        try {
                            Thread.sleep(2000); // Let the Toast display before app will get shutdown
                        } catch (InterruptedException ignored) {
                        }

                        // Ends the process with status 2 after the two-second wait, whether or not
                        // the Toast or the analytics event has finished.
                        System.exit(2);
                    }
                }
        );

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_mode_chooser);

        // Decodes the background drawable as a bitmap sized to 1000 by 2000 pixels; any exception
        // from the load is swallowed, so the screen still opens without its background.
        try {
            Glide.with(getApplicationContext())
                    .load(R.drawable.background_game_chooser)
                    .asBitmap()
                    .override(1000, 2000)
                    .into((ImageView) findViewById(R.id.iv_game_chooser_bg));
        } catch (Exception e) {
        }

        mathGamesTv = findViewById(R.id.tv);
        applyDockFont(mathGamesTv);

        singlePlayerLayout = findViewById(R.id.ll_single_player);
        singlePlayerLayout
                .startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.slide_in_left));

        multiPlayerLayout = findViewById(R.id.ll_multiplayer);
        multiPlayerLayout.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right));

        shareIv = findViewById(R.id.share_iv);
        likeIv = findViewById(R.id.like_iv);
        soundMuteIv = findViewById(R.id.sound_mute_iv);

        // Both mode panels start their activity and then finish this one, removing the chooser
        // from the back stack; MainActivity's back handler starts it again.
        singlePlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainActivityIntent = new Intent(GameModeChooserActivity.this, MainActivity.class);
                startActivity(mainActivityIntent);
                finish();
            }
        });

        multiPlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainActivityIntent = new Intent(GameModeChooserActivity.this, MultiplayerMainActivity.class);
                startActivity(mainActivityIntent);
                finish();
            }
        });

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        likeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar();
            }
        });

        soundMuteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared SettingsUtil.sound flag and swaps the icon to match: the muted
                // icon when sound turns off, the volume-up icon when it turns on.
                if (SettingsUtil.sound) {
                    soundMuteIv.setImageResource(R.drawable.ic_volume_mute_black_24dp);
                    SettingsUtil.sound = false;
                } else {
                    soundMuteIv.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    SettingsUtil.sound = true;
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Converts 12 density-independent pixels to screen pixels: at density 2.0 this is 24.0,
        // which intValue truncates to a 24-pixel margin on every side.
        Float pixels = getResources().getDisplayMetrics().density * 12;
        int margin = pixels.intValue();
        layoutParams.setMargins(margin, margin, margin, margin);

    }

    /**
     * Loads the font from assets on every call; createFromAsset throws if the asset file is
     * absent.
     */
    public void applyDockFont(TextView textView) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/caps_dock11.otf");
        textView.setTypeface(font);
    }

    /**
     * Sends a plain-text message containing the store URL through ACTION_SEND, with no chooser
     * wrapped around it.
     */
    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String url = "https://play.google.com/store/apps/details?id=com.example.numbersapp";
        intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: " + url);
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Opens the store page through the market scheme; if no installed app handles that scheme,
     * ActivityNotFoundException is caught and the same listing is opened as an https URL.
     */
    public void ratingBar() {
        Uri uri = Uri.parse("market://details?id=com.example.numbersapp");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen from the history once the user leaves it; NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.numbersapp")));
        }
    }

    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast and arms the flag; a second press at 1.5 s
        // reaches super and leaves, while one at 2.5 s finds the flag cleared and only shows the
        // toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        FancyToast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();

        // Posted from the main thread, so the reset runs on the same thread that reads the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
