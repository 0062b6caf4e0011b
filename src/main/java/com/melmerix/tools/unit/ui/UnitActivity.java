/*
 * Shows every converter as a tab: a ViewPager backed by UnitPagerAdapter, with a TabLayout linked
 * to it and vertical dividers drawn between the tabs.
 */
package com.melmerix.tools.unit.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.unit.R;
import com.melmerix.tools.unit.ui.adapter.UnitPagerAdapter;

public class UnitActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private UnitPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        showToolbar("单位转换");
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.viewPager);
        mFragmentPagerAdapter = new UnitPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mTabLayout = findViewById(R.id.tabLayout);
        // The cast relies on the TabLayout's first child being a LinearLayout that holds the tab
        // views; SHOW_DIVIDER_MIDDLE puts dividers only between them.
        LinearLayout llTabs = (LinearLayout) mTabLayout.getChildAt(0);
        llTabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        llTabs.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_divider_vertical));
        mTabLayout.setupWithViewPager(mViewPager);
        // Must run after setupWithViewPager, which creates the tabs that setTitle renames; before
        // that getTabAt finds no tabs.
        mFragmentPagerAdapter.setTitle(mTabLayout);
    }
}
