/*
 * Serves pages from a list the caller builds; the list is kept, not copied, so changing it while
 * the pager shows it needs notifyDataSetChanged.
 */
package com.melmerix.tools.lifeclock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page for each fragment, in the list's order.
 */
public class LifeClockPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public LifeClockPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
