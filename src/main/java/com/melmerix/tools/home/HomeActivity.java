/*
 * Hosts the home screen: a ViewPager of fragment pages from HomeViewPagerAdapter, with a
 * PageDotView indicator kept in step through the page-change listener. On creation it sets up the
 * toolbar and views, requests storage permission, logs an entry event and then immediately opens
 * CalculatorActivity on top. The activity only closes on a second Back press within a second of
 * the first.
 */
package com.melmerix.tools.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.selladex.assemble.customviews.viewpager.bannerviewpager.PageDotView;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.assemble.utils.ToastUtil;
import com.selladex.shell.base.BaseActivity;
import com.selladex.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.calculator.CalculatorActivity;
import com.melmerix.tools.home.adapter.HomeGridViewAdapter;
import com.melmerix.tools.home.adapter.HomeViewPagerAdapter;
import com.melmerix.tools.home.viewmodel.HomeModel;

public class HomeActivity extends BaseActivity {

    private HomeModel mHomeModel;
    private HomeActivity mContext;
    private ViewPager mViewPager;
    private int mCurrentPosition;

    private PageDotView mPageDotView;

    private GridView mGridView;
    private HomeGridViewAdapter mGridViewAdapter;

    private HomeViewPagerAdapter mHomeViewPagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mHomeModel = getViewModel(HomeModel.class);
        showToolbar(getResources().getString(R.string.app_name),true);
        mContext = this;
        init();
        requestPermission();

        StatisticsUtil.onEvent(this,"app_in");
        // This runs after setup without finishing, so the home screen stays beneath the calculator
        // in the back stack.
        CalculatorActivity.start(this);
    }

    private void requestPermission() {
        permissionHelper.requestStoragePermission(null);
    }

    private void init() {
        LogUtil.d("init");
        mViewPager = findViewById(R.id.viewPager);
        mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mHomeViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mPageDotView is assigned later in init, but this callback only fires on a page
                // change, after init has finished.
                mCurrentPosition = i;
                mPageDotView.updatePosition(mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mPageDotView = findViewById(R.id.pageDotView);
        mPageDotView.setNormalDotDrawableRes(R.drawable.bg_dot_normal);
        mPageDotView.setSelectedDotDrawableRes(R.drawable.bg_dot_selected);
        // There is one dot per adapter page, and the first is marked selected to match the pager's
        // starting position.
        mPageDotView.setDotSize(mHomeViewPagerAdapter.getSize());
        mPageDotView.updatePosition(0);

        // With one page or none, no indicator is needed.
        if(mHomeViewPagerAdapter.getCount()<=1){
            mPageDotView.setVisibility(View.GONE);
        }

    }



    private void subscribe() {

    }

    private Handler mHandler = new Handler();
    int backPress = 0;
    @Override
    public void onBackPressed() {
        // Each press increments the counter and schedules a reset one second later. Presses at 0
        // ms and 600 ms reach 2 and exit. A second press at 1200 ms finds the counter already
        // reset, so it only shows the toast again.
        backPress++;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPress = 0;
            }
        },1000);

        if(backPress>=2){
            super.onBackPressed();
        }else{
            ToastUtil.showCenter("在按一次退出应用");
        }

    }
}
