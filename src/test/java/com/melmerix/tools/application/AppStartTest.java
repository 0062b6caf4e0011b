/*
 * Checks the app's start against a stub CMS server, and the home screen without one. Each test
 * builds its activities under Robolectric and drives the main looper by hand. started reads and
 * removes the next intent an activity started, so consecutive calls see consecutive starts. The
 * splash tests show that adControl "0" goes straight home with ads closed, that another value
 * shows the ad first, and that a failed request closes ads too.
 */
package com.melmerix.tools.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.calculator.CalculatorActivity;
import com.melmerix.tools.home.HomeActivity;
import com.melmerix.tools.home.SplashActivity;
import com.melmerix.tools.home.viewmodel.entity.Icon;
import com.selladex.shell.utils.SharePrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import devserver.StubServer;
import lib.salary.core.data.calc.CityManager;
import lib.salary.core.data.model.City;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Set only by tests that need a server, and stopped after each test so port 80 is released.
     */
    private StubServer server;

    /** The stand-in server with the CMS's adControl value for the app. */
    private static StubServer startServer(String adControl) throws Exception {
        File config = File.createTempFile("cms-config", ".json");
        config.deleteOnExit();
        // A one-element JSON array whose row carries the value under config_key adControl.
        String row = "{\"package\": \"com.melmerix.tools\", \"config_key\": \"adControl\", \"config_value\": \""
                + adControl + "\", \"config_channel\": \"xiaoimi\"}";
        Files.write(config.toPath(), ("[" + row + "]").getBytes(StandardCharsets.UTF_8));
        // The temp file's own directory serves as the static directory.
        return startServer(config, config.getParentFile());
    }

    /** Port 80; another test run may hold it for a while. */
    static StubServer startServer(File config, File staticDir) throws Exception {
        // Retries every 500 ms while the port is taken; the attempt after try 240 rethrows, after
        // about two minutes of waiting.
        for (int tries = 0; ; tries++) {
            try {
                return StubServer.start(80, config, staticDir);
            } catch (BindException e) {
                if (tries > 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main thread until the splash starts another screen or shows the ad (10 s at most). */
    static String awaitSplash(Activity splash) throws InterruptedException {
        // Peeks without consuming the intent, so started can still read it afterwards; 200 rounds
        // of 50 ms sleep set the ten-second bound.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null && !adShown(splash); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return started(splash);
    }

    static boolean adShown(Activity splash) {
        ViewGroup adLayout = splash.findViewById(R.id.fl_adlayout);
        // Assumes the ad layout's first child is a TextView and that the ad shows as text
        // beginning with "Ad ".
        return ((TextView) adLayout.getChildAt(0)).getText().toString().startsWith("Ad ");
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns; null means nothing more was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void adControlZeroOpensHomeAtOnce() throws Exception {
        server = startServer("0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With "0" the splash must reach home without the ad and finish itself.
        assertEquals(HomeActivity.class.getName(), awaitSplash(splash));
        assertTrue(splash.isFinishing());
        assertFalse(SharePrefManager.isAdOpen());
    }

    @Test
    public void otherValueShowsTheSplashAdThenHome() throws Exception {
        server = startServer("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null here means the ad ended the wait before any screen was started.
        assertNull(awaitSplash(splash));
        assertTrue(adShown(splash));
        assertTrue(SharePrefManager.isAdOpen());
        // After five seconds of looper time, home must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomeActivity.class.getName(), started(splash));
    }

    @Test
    public void failedRequestClearsTheValueAndReachesHome() throws Exception {
        // Stores an open value first, so the assertion below shows that the failure cleared it
        // rather than never setting it.
        SharePrefManager.setAdControl("1");
        // no server: the request itself fails
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), awaitSplash(splash));
        assertFalse(SharePrefManager.isAdOpen());
    }

    @Test
    public void applicationLoadsTheCities() throws Exception {
        CityManager cities = CityManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to five seconds for the application's background load; getCityByName would load
        // on its own anyway.
        for (int i = 0; i < 100 && !cities.isLoaded(); i++) {
            Thread.sleep(50);
        }
        City shanghai = cities.getCityByName("上海");
        // The expected figures come from the cities.csv row and the accumulation_rate array
        // resource, so they change with those files.
        assertEquals(4927f, shanghai.getSocialMin(), 0);
        assertEquals("7%", cities.getAccumulationRate(shanghai));
        // The round trip holds because getCities returns the same list instance each time.
        assertEquals(shanghai, cities.getCity(cities.indexOfCity(shanghai)));
    }

    private static int dotRes(ViewGroup dots, int i) {
        // Compares the resource id each dot's drawable was created from.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTwoPagesOfToolsAndOpensThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Building home already started the first tool, and this read also consumes that intent.
        assertEquals(CalculatorActivity.class.getName(), started(home));

        ViewPager pager = home.findViewById(R.id.viewPager);
        ViewGroup dots = home.findViewById(R.id.pageDotView);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.bg_dot_selected, dotRes(dots, 0));
        List<GridView> grids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Pages are read in the fragment manager's order; the name list below depends on it.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            GridView grid = page.getView().findViewById(R.id.gridView);
            grids.add(grid);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                names.add(((Icon) grid.getAdapter().getItem(i)).getName());
            }
        }
        assertEquals("[语音计算器, 进制转换器, 个税计算器(2019新), 房贷计算器, 字节计算器, 温度计算器, "
                + "长度计算器, 体积计算器, 面积计算器, 重量计算器]", names.toString());

        // Moving to the second page must swap which dot is selected.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.bg_dot_normal, dotRes(dots, 0));
        assertEquals(R.drawable.bg_dot_selected, dotRes(dots, 1));

        List<String> opened = new ArrayList<>();
        for (GridView grid : grids) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each click's started intent is read and removed at once, so the list pairs
                // clicks with screens in order.
                grid.performItemClick(null, i, i);
                opened.add(started(home).replace("com.melmerix.tools.", ""));
            }
        }
        assertEquals("[calculator.CalculatorActivity, unit.ui.NumActivity, "
                + "salarycalculator.ui.SalaryCalculatorMainActivity, biz_houseloans.ui.HouseLoansMainActivity, "
                + "unit.ui.StorageActivity, unit.ui.TemperatureActivity, unit.ui.LengthActivity, "
                + "unit.ui.VolumeActivity, unit.ui.AreaActivity, unit.ui.WeightActivity]", opened.toString());
    }

    @Test
    public void twoBackPressesWithinASecondLeave() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        // 1100 ms passes the one-second window, so the next press starts a new window instead of
        // leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("在按一次退出应用", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // This press comes 500 ms after the previous one, inside the window, so home finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
