/*
 * Hosts the single-player tabs: a ViewPager of fragments under a CoordinatorTabLayout that
 * supplies the title, header images and colors. onCreate installs a process-wide crash handler,
 * clears the multiplayer flag, fills three tab titles from string resources and logs an Analytics
 * event. It then builds the fragments and the pager in that order, because initFragments reads the
 * titles and initViewPager reads the fragment list. The tab layout is attached last, once the
 * pager exists. Back returns to the mode chooser.
 */
package com.seldevio.mathgames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import cn.hugeterry.coordinatortablayout.CoordinatorTabLayout;

import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.fragments.FragmentGames;
import com.seldevio.mathgames.fragments.FragmentLeaderboards;
import com.seldevio.mathgames.transformations.DepthTransformation;

import java.util.ArrayList;

import xyz.hanks.library.SmallBang;

public class MainActivity extends AppCompatActivity {

    String mTitles[] = new String[3];
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private CoordinatorTabLayout mCoordinatorTabLayout;
    private int[] mImageArray;
    private int[] mColorArray;

    private SmallBang smallBang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Same crash handling as the mode chooser, plus logging the throwable; setting it replaces
        // whatever default handler was in place.
        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        Log.e("MainActivity", "Uncaught exception", throwable);
                        new Thread() {
                            public void run() {
                                Looper.prepare();
                                AnalyticsTrackers.initialize(getApplicationContext());
                                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                                googleAnalyticHelper.trackEvent("MainActivityError", "MainActivityError", "MainActivityError");

                                Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                                Looper.loop();
                            }
                        }.start();

                        try {
                            Thread.sleep(2000); // Let the Toast display before app will get shutdown
                        } catch (InterruptedException ignored) {
                        }

                        System.exit(2);
                    }
                }
        );

        // Entering this screen means single-player mode, so the shared flag in SettingsUtil is set
        // to false.
        SettingsUtil.isMultiPlayerMode = false;
        mTitles[0] = getString(R.string.games);
        mTitles[1] = getString(R.string.leaderboards);
        mTitles[2] = getString(R.string.acheivements);

        // Any exception from initializing or sending the Analytics event is swallowed, so the
        // screen still opens.
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("MainActivity", "MainActivity", "MainActivity");

        } catch (Exception e) {

        }


        smallBang = SmallBang.attach2Window(this);

        initFragments();
        initViewPager();

        // Parallel arrays with one entry per tab title.
        mImageArray = new int[]{
                R.drawable.games_tab_bg,
                R.drawable.leaderboards_tab_bg,
                R.drawable.acheivements_tab_bg};


        mColorArray = new int[]{
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light
        };


        mCoordinatorTabLayout = findViewById(R.id.coordinatortablayout);
        mCoordinatorTabLayout.setTranslucentStatusBar(this)
                .setTranslucentNavigationBar(this)
                .setTitle(getString(R.string.app_name))
                .setBackEnable(false)
                .setImageArray(mImageArray, mColorArray)
                .setupWithViewPager(mViewPager);
    }

    /**
     * Builds a fragment only for titles equal, ignoring case, to the games or leaderboards string;
     * the achievements title matches neither branch and gets no fragment.
     */
    private void initFragments() {
        mFragments = new ArrayList<Fragment>();
        for (String title : mTitles) {

            if (title.equalsIgnoreCase(getString(R.string.games))) {
                mFragments.add(FragmentGames.getInstance(title));
            } else if (title.equalsIgnoreCase(getString(R.string.leaderboards))) {
                mFragments.add(FragmentLeaderboards.getInstance(title));
            }
        }
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vp);
        // Keeps up to 4 pages on each side of the current one alive, which covers every tab here.
        mViewPager.setOffscreenPageLimit(4);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(pagerAdapter);

        DepthTransformation depthTransformation = new DepthTransformation();
        mViewPager.setPageTransformer(true, depthTransformation);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting page 1 sets the shared pageSelected flag only when it is false, and
                // any other selection clears it; for example, selecting pages 1, 0, 1 leaves it
                // true, false, true.
                if (i == 1 && !SettingsUtil.pageSelected) {
                    SettingsUtil.pageSelected = true;

                } else {
                    SettingsUtil.pageSelected = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Returns a listener that moves the given pager to the selected tab's position; unselect and
     * reselect do nothing.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager pager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the chooser is then started again, since it finished
        // itself when it opened this screen.
        super.onBackPressed();
        Intent i = new Intent(this, GameModeChooserActivity.class);
        startActivity(i);
        finish();
    }
}
