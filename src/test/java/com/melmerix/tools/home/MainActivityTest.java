/*
 * Exercises the home screen: its two-page pager toggled by the all-tools icon, the two-press exit,
 * the exit event from the bus, and the More screen's agreement and privacy pages. started pops the
 * next intent the application recorded and builds that activity from it, so each navigation step
 * must be consumed in order. A call with no pending intent fails on the null intent. assertLoads
 * chains on started to check which web page a button opened.
 */
package com.melmerix.tools.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.tools.calculator.CalculatorFragment;
import com.privevia.assemble.base.H5WebviewActivity;
import com.selladex.assemble.livedatabus.LiveDataBus;
import com.selladex.shell.utils.SharePrefManager;
import com.smartxtools.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.common.base.event.MessageEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The activity that the last startActivity asked for, built from its intent. */
    private <T extends Activity> T started(Class<T> screen) {
        // Each call consumes one recorded start, and the class name check catches a navigation to
        // the wrong screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertPage(MainActivity activity, int page, String title, int icon) {
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ImageView allIcon = activity.findViewById(R.id.iv_all);
        // Compares the resource the icon drawable was created from, so the icon must switch
        // between the type and calculator images as the page changes.
        assertEquals(icon, shadowOf(allIcon.getDrawable()).getCreatedFromResId());
    }

    private static int tools(Activity activity, int screen) {
        // Looks up the grid inside the given screen container, since both screens hold a view with
        // the same gridView id.
        return ((GridView) activity.findViewById(screen).findViewById(R.id.gridView)).getAdapter().getCount();
    }

    @Test
    public void pagesToggleAndBackLeavesOnTheSecondPress() {
        // MainActivity.start is called from a throwaway activity so the test sees the intent it
        // sends.
        MainActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity activity = started(MainActivity.class);
        assertPage(activity, 0, "语音计算器", R.drawable.icon_type);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof CalculatorFragment);

        activity.findViewById(R.id.iv_all).performClick();
        assertPage(activity, 1, "全部功能", R.drawable.icon_calculator);
        // The all-tools page spreads ten tools over its two grid screens; only their sum is fixed.
        assertEquals(10, tools(activity, R.id.fl_first_screen) + tools(activity, R.id.fl_second_screen));
        activity.findViewById(R.id.iv_all).performClick();
        assertPage(activity, 0, "语音计算器", R.drawable.icon_type);

        activity.findViewById(R.id.iv_all).performClick();
        // After one back press from the all-tools page, the pager is back on page 0, the activity
        // stays open and the exit hint toast appears. The second press finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(activity, 0, "语音计算器", R.drawable.icon_type);
        assertFalse(activity.isFinishing());
        assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitEventClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bus channel is keyed by the event class name, and the message type string must be
        // the one MainActivity reacts to.
        LiveDataBus.getDefault().channel(MessageEvent.class.getName(), MessageEvent.class)
                .send(new MessageEvent("eventtype_exit_homeactivity"));
        // Idling delivers anything the bus posted to the main thread before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensTheAgreementAndPrivacyPages() {
        // Ad control is set before MoreActivity is built, and the test then expects exactly one
        // view inside its ad layout.
        SharePrefManager.setAdControl("1");
        MainActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        started(MainActivity.class).findViewById(R.id.rl_more).performClick();
        MoreActivity more = started(MoreActivity.class);
        assertEquals(1, ((ViewGroup) more.findViewById(R.id.ad_layout)).getChildCount());

        more.findViewById(R.id.btn_agreement).performClick();
        // The agreement and privacy buttons each load their own page, which differs only in the
        // page id in the address.
        assertLoads("http://cms.example/index.php/Home/Index/page.html?id=40");
        more.findViewById(R.id.btn_private).performClick();
        assertLoads("http://cms.example/index.php/Home/Index/page.html?id=41");
    }

    @Test
    public void vivoChannelHasItsOwnPages() throws Exception {
        // The channel name is written into the package's manifest metadata before MoreActivity is
        // built. With it, both buttons load pages with different ids from the default ones.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel_name", "vivo");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.btn_agreement).performClick();
        assertLoads("http://cms.example/index.php/Home/Index/page.html?id=181");
        more.findViewById(R.id.btn_private).performClick();
        assertLoads("http://cms.example/index.php/Home/Index/page.html?id=117");
    }

    private void assertLoads(String url) {
        H5WebviewActivity page = started(H5WebviewActivity.class);
        // Compares against the address the shadow web view loaded last.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
