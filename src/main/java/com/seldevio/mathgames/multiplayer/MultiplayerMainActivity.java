/*
 * Hosts the multiplayer home screen: a collapsing tab header over a ViewPager with games and
 * leaderboard pages. Creating it turns on the shared SettingsUtil.isMultiPlayerMode flag, which
 * FragmentGames and DataProviderLeaderboards read. Leaving by back returns to
 * GameModeChooserActivity. onCreate must fill the titles before building fragments, and build the
 * pager before linking the tab layout to it.
 */
package com.seldevio.mathgames.multiplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cn.hugeterry.coordinatortablayout.CoordinatorTabLayout;

import com.seldevio.mathgames.AnalyticsTrackers;
import com.seldevio.mathgames.BaseGameUtils.SettingsUtil;
import com.seldevio.mathgames.GameModeChooserActivity;
import com.seldevio.mathgames.GoogleAnalyticHelper;
import com.seldevio.mathgames.MyPagerAdapter;
import com.seldevio.mathgames.R;
import com.seldevio.mathgames.fragments.FragmentGames;
import com.seldevio.mathgames.fragments.FragmentLeaderboards;
import com.seldevio.mathgames.transformations.DepthTransformation;

import java.util.ArrayList;

import xyz.hanks.library.SmallBang;

public class MultiplayerMainActivity extends AppCompatActivity{

    /**
     * Filled in onCreate; initFragments and the pager adapter read it, so it must be set first.
     */
    String[] mTitles = new String[3];

    private int[] mImageArray;
    private int[] mColorArray;

    private CoordinatorTabLayout mCoordinatorTabLayout;
    private ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;

    private SmallBang smallBang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before any page is created, so the games list and leaderboards load in their
        // multiplayer form.
        SettingsUtil.isMultiPlayerMode = true;

        // Analytics failures are swallowed here so they cannot stop the screen from opening.
        try {
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("MultiplayerMainActivity", SettingsUtil.gameCode + "", SettingsUtil.gameCode + "");
        } catch (Exception e) {
        }

        mTitles[0] = getString(R.string.games);
        mTitles[1] = getString(R.string.leaderboards);
        mTitles[2] = getString(R.string.acheivements);

        try {
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("MainActivity", "MainActivity", "MainActivity");
        }catch (Exception e){}

        smallBang = SmallBang.attach2Window(this);

        initFragments();

        initViewPager();

        mImageArray = new int[]{R.drawable.games_tab_bg, R.drawable.leaderboards_tab_bg, R.drawable.acheivements_tab_bg};
        mColorArray = new int[]{android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light};


        mCoordinatorTabLayout = findViewById(R.id.coordinatortablayout);
        mCoordinatorTabLayout.setTranslucentStatusBar(this)
                .setTranslucentNavigationBar(this)
                .setTitle(getString(R.string.app_name))
                .setBackEnable(false)
                .setImageArray(mImageArray, mColorArray)
                .setupWithViewPager(mViewPager);
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        // Only the games and leaderboards titles match, so the third title adds no fragment; the
        // list holds two entries while mTitles holds three.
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
        // A limit of 4 is above the page count, so every page stays alive once built.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        DepthTransformation depthTransformation = new DepthTransformation();
        mViewPager.setPageTransformer(true, depthTransformation);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The flag becomes true only when page 1 is selected while it is false. Any other
                // selection, or page 1 while already true, sets it false; for example, 1 gives
                // true, then 0 gives false, then 1 gives true again.
                if (position == 1 && !SettingsUtil.pageSelected) {
                    SettingsUtil.pageSelected = true;
                } else {
                    SettingsUtil.pageSelected = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds a listener that moves the given pager to the tapped tab; the other two callbacks do
     * nothing.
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
        // The chooser is started explicitly after the default back handling, so back leads to it
        // rather than to whatever lies below in the task; finish() then removes this activity.
        SettingsUtil.launch = true;
        super.onBackPressed();
        Intent intent = new Intent(this, GameModeChooserActivity.class);
        startActivity(intent);
        finish();
    }

}
