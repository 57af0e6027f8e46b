/*
 * Backs a ViewPager with the caller's list of fragments and a matching array of titles, both
 * served by page index.
 */
package com.seldevio.mathgames;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment; a page's title is the entry at the same index of titles.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    /**
     * Must have at least as many entries as fragments, or getPageTitle throws
     * ArrayIndexOutOfBoundsException for the extra pages.
     */
    private final String[] titles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; titles never changes it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
