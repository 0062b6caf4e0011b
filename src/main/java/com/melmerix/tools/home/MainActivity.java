/*
 * Hosts a two-page ViewPager filled by MainPagerAdapter, with a title and an icon that change with
 * the selected page. currentPage mirrors the last page reported to the page-change listener and
 * drives both the icon toggle and the back-button handling. Leaving through back needs two presses
 * within two seconds. A bus message of type eventtype_exit_homeactivity finishes the activity.
 */
package com.melmerix.tools.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.base.event.MessageEvent;
import com.selladex.assemble.utils.ToastUtil;
import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.home.adapter.MainPagerAdapter;
import com.smartxtools.calculator.R;

public class MainActivity extends BaseActivity {
    private View moreView;

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Only onPageSelected updates this, so it stays 0 until the pager first reports a selection.
     */
    private int currentPage;

    private TextView titleView;
    private ImageView allIcon;

    /**
     * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
     * first press always show it.
     */
    long lastBackTime = 0;

    private void initViews() {
        moreView = findViewById(R.id.rl_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.start(MainActivity.this);
            }
        });

        titleView = findViewById(R.id.tv_title);
        allIcon = findViewById(R.id.iv_all);

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        allIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two pages; currentPage itself changes later, in
                // onPageSelected.
                if (currentPage == 0) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only positions 0 and 1 change the title and icon; any other position updates
                // just currentPage.
                if (position == 0) {
                    titleView.setText("语音计算器");
                    allIcon.setImageResource(R.drawable.icon_type);
                } else if (position == 1) {
                    titleView.setText("全部功能");
                    allIcon.setImageResource(R.drawable.icon_calculator);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Relies on pagerAdapter being set by initViews during onCreate, before the window gains
        // focus.
        pagerAdapter.firstFragment.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // There is no return after the jump, so the same press still runs the two-second check
        // below.
        if (viewPager != null && currentPage != 0) {
            viewPager.setCurrentItem(0);
        }

        // Example: with lastBackTime 0, a press at 10000 gives a gap over 2000, so it is recorded
        // and the toast shows; a press at 11500 gives 1500, so super exits; a press at 12500 would
        // give 2500 and restart the cycle.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis();
            ToastUtil.show("在按一次退出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // The literal is the receiver, so a null type gives false instead of throwing.
        if ("eventtype_exit_homeactivity".equals(event.getType())) {
            finish();
        }
    }
}
