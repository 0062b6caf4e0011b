/*
 * Screen with two life-clock pages in a swipeable pager and a native banner ad. onCreate sets the
 * layout and toolbar title before initViews, which needs that layout's views. initViews builds
 * both fragments, attaches the pager adapter, shows page 0 and then loads the ad into its
 * container. The back key is handed to AppUtils.handleBack instead of the default behaviour.
 */
package com.melmerix.tools.lifeclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import lib.feature.app.util.AppUtils;

import com.selladex.shell.advertisement.TTAdManager;
import com.melmerix.tools.salarycalculator.base.BaseActivity;
import com.smartxtools.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class LifeClockActivity extends BaseActivity {

    private ViewPager viewPager;
    private FrameLayout adContainer;
    private List<Fragment> fragments;
    private LifeClockPagerAdapter pagerAdapter;

    private void initViews() {
        viewPager = findViewById(R.id.vp_life);
        adContainer = findViewById(R.id.fl_lifeclock);
        fragments = new ArrayList<Fragment>();
        fragments.add(new LifeClockFragmentOne());
        fragments.add(new LifeClockFragmentTwo());

        pagerAdapter = new LifeClockPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        showAd();
    }

    private void showAd() {
        // Requests a 600 by 150 native banner and places it in the fl_lifeclock container.
        new TTAdManager(this).setAdPosition("YOUR_AD_CODE_ID").setLayout(adContainer).loadNativeBanner(600, 150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifeclock);
        initToolbar("生命时钟");
        initViews();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if handleBack closes it.
        AppUtils.handleBack(this);
    }


}
