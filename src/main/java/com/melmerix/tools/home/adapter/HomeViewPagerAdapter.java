/*
 * Serves two fixed pages, both created once in the constructor. getItem returns the same instance
 * every time; FragmentPagerAdapter asks for it only when its FragmentManager holds no fragment for
 * that position.
 */
package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.fragment.SecondScreenFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The home screen's pages: the first and the second screen of tool icons.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments = Arrays.<Fragment>asList(new FirstScreenFragment(), new SecondScreenFragment());
    }

    /**
     * The number of pages, one dot each.
     */
    public int getSize() {
        // getCount delegates here, so the dots and the pager agree on the page count.
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return getSize();
    }
}
