/*
 * Keeps one interstitial ad per slot (general, launch, end and exit) in static fields shared
 * across the app, so an ad requested on one screen can be shown from another. Each load method
 * creates its slot on first use, sets the ad unit id from a string resource, and then requests a
 * new ad; each display method shows that slot if it exists. Every method returns at once when
 * SettingsUtil.displayAds is false. A display call does nothing until the matching load call has
 * created its slot.
 */
package com.seldevio.mathgames;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;

public class AdMobUtility {

    /**
     * General slot, shared by loadFullScreenAd and displayFullScreenAd; it stays null until the
     * first load while ads are enabled.
     */
    public static InterstitialAd mInterstitialAd;
    public static final String ADMOB_NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public static void loadFullScreenAd(final Context context) {

        if (!SettingsUtil.displayAds) return;

        // The ad object and its unit id are set only once, so later calls reuse the context passed
        // on the first load.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);

            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        }

        // A new request with no extra settings is made on every call, so each call starts a new
        // load into the same slot.
        AdRequest adRequest = new AdRequest.Builder()
                        .build();

        // The listener is replaced on each load; onAdClosed only defers to the base class, so
        // closing an ad does not request another.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

    public static boolean displayFullScreenAd() {

        if (!SettingsUtil.displayAds) return false;

        boolean isFullScreenAdShown = false;
        // The result is true whenever the slot exists, whether or not its request has finished
        // loading.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            isFullScreenAdShown = true;
        }
        return isFullScreenAdShown;
    }

    /**
     * The end methods use mInterstitialAdExit2 and the exit methods use mInterstitialAdExit.
     */
    static InterstitialAd mInterstitialAdLaunch;
    static InterstitialAd mInterstitialAdExit;
    static InterstitialAd mInterstitialAdExit2;

    public static void loadFullScreenAdLaunch(final Context context) {

        if (!SettingsUtil.displayAds) return;

        if (mInterstitialAdLaunch == null) {
            mInterstitialAdLaunch = new InterstitialAd(context);

            mInterstitialAdLaunch.setAdUnitId(context.getString(R.string.interstitial_full_screen_start));

        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAdLaunch.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Load ads into Interstitial Ads
        mInterstitialAdLaunch.loadAd(adRequest);
    }

    public static boolean displayFullScreenAdStart() {

        if (!SettingsUtil.displayAds) return false;

        boolean isFullScreenAdShown = false;
        if (mInterstitialAdLaunch != null) {
            mInterstitialAdLaunch.show();
            isFullScreenAdShown = true;
        }
        return isFullScreenAdShown;
    }


    /**
     * Fills the end slot, mInterstitialAdExit2, from the interstitial_full_screen_end unit id.
     */
    public static void loadFullScreenAdEnd(final Context context) {

        if (!SettingsUtil.displayAds) return;

        if (mInterstitialAdExit2 == null) {
            mInterstitialAdExit2 = new InterstitialAd(context);

            mInterstitialAdExit2.setAdUnitId(context.getString(R.string.interstitial_full_screen_end));

        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAdExit2.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Load ads into Interstitial Ads
        mInterstitialAdExit2.loadAd(adRequest);
    }

    public static boolean displayFullScreenAdEnd() {

        if (!SettingsUtil.displayAds) return false;

        boolean isFullScreenAdShown = false;
        if (mInterstitialAdExit2 != null) {
            mInterstitialAdExit2.show();
            isFullScreenAdShown = true;
        }
        return isFullScreenAdShown;
    }

    public static boolean displayFullScreenAdExit() {

        if (!SettingsUtil.displayAds) return false;

        boolean isFullScreenAdShown = false;
        if (mInterstitialAdExit != null) {
            mInterstitialAdExit.show();
            isFullScreenAdShown = true;
        }
        return isFullScreenAdShown;
    }


    /**
     * Unlike the other slots, the exit slot gets no ad listener before it loads.
     */
    public static void loadFullScreenAdExit(final Context context) {

        if (!SettingsUtil.displayAds) return;

        if (mInterstitialAdExit == null) {
            mInterstitialAdExit = new InterstitialAd(context);

            mInterstitialAdExit.setAdUnitId(context.getString(R.string.interstitial_full_screen_exit));

        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAdExit.loadAd(adRequest);
    }
}
