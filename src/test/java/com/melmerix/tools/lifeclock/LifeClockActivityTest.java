/*
 * Pins the clock to 13:30 on a leap-year day and checks the life clock's day and year pages, the
 * toolbar title, the ad slot and back handling. Both pages are fragments held by the pager
 * adapter, and their views exist once setup has run.
 */
package com.melmerix.tools.lifeclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selladex.shell.utils.SharePrefManager;
import com.smartxtools.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The fragments' System.currentTimeMillis() is Robolectric's clock once their package is instrumented. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melmerix.tools.lifeclock.LifeClockFragment")
public class LifeClockActivityTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDayAndTheYearPassed() {
        Calendar fixed = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so no leftover seconds shift the percentages.
        fixed.clear();
        fixed.set(2024, Calendar.MARCH, 1, 13, 30);
        // Set before the activity is built, since nothing later refreshes the pages before they
        // are read.
        SystemClock.setCurrentTimeMillis(fixed.getTimeInMillis());
        SharePrefManager.setAdControl("1");

        LifeClockActivity activity = Robolectric.buildActivity(LifeClockActivity.class).setup().get();

        assertEquals("生命时钟", ((Toolbar) activity.findViewById(R.id.toolBar)).getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.vp_life);
        LifeClockPagerAdapter adapter = (LifeClockPagerAdapter) pager.getAdapter();
        View today = adapter.getItem(0).getView();
        assertEquals("今天已经过去 13 小时 30 分钟", text(today, R.id.tv_passed));
        // 13.5 hours of 24 is 0.5625, shown with two decimals as 56.25%.
        assertEquals("56.25%", text(today, R.id.tv_percent));
        // 2024 is a leap year: 31 + 29 whole days, and (60 + 13.5 / 24) / 366 of the year
        View year = adapter.getItem(1).getView();
        assertEquals("今年已经过去 60 天", text(year, R.id.tv_passed));
        // 60.5625 / 366 = 0.16547, which is shown as 16.55%.
        assertEquals("16.55%", text(year, R.id.tv_percent));
        // With ad control set to 1, the activity puts exactly one view into its ad container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_lifeclock)).getChildCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
