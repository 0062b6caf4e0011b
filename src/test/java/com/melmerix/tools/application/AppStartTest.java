package com.melmerix.tools.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.annotation.Config;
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
@Config(application = BaseApplication.class)
public class AppStartTest {

    private StubServer server;

    /**
     * Starts the stand-in server on port 80 with the CMS's adControl value (null: no row for the
     * app). Another test run may hold the port for a while: it is waited for.
     */
    static StubServer startServer(String adControl) throws Exception {
        File config = File.createTempFile("cms-config", ".json");
        config.deleteOnExit();
        String row = "{\"package\": \"com.melmerix.tools\", \"config_key\": \"adControl\", \"config_value\": \""
                + adControl + "\", \"config_channel\": \"xiaoimi\"}";
        Files.write(config.toPath(), ("[" + (adControl == null ? "" : row) + "]").getBytes(StandardCharsets.UTF_8));
        return startServer(config, config.getParentFile());
    }

    static StubServer startServer(File config, File staticDir) throws Exception {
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

    /** Runs the main thread until the activity starts another one (or 10 s pass). */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main thread until the splash's container shows more than its own label. */
    private static void awaitAd(ViewGroup adLayout) throws InterruptedException {
        for (int i = 0; i < 200 && !adText(adLayout).startsWith("Ad "); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String adText(ViewGroup adLayout) {
        return ((TextView) adLayout.getChildAt(0)).getText().toString();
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
        Intent next = awaitStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(SharePrefManager.isAdOpen());
    }

    @Test
    public void otherValueShowsTheSplashAdThenHome() throws Exception {
        server = startServer("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup adLayout = splash.findViewById(R.id.fl_adlayout);
        awaitAd(adLayout);
        assertTrue(SharePrefManager.isAdOpen());
        assertTrue(adText(adLayout).startsWith("Ad "));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // the ad ends after its time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestClearsTheValueAndReachesHome() throws Exception {
        SharePrefManager.setAdControl("1");
        server = startServer(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharePrefManager.isAdOpen());
    }

    @Test
    public void applicationLoadsTheCities() throws Exception {
        CityManager cities = CityManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !cities.isLoaded(); i++) {
            Thread.sleep(50);
        }
        assertTrue(cities.isLoaded());
        City shanghai = cities.getCityByName("上海");
        assertEquals(4927f, shanghai.getSocialMin(), 0);
        assertEquals("7%", cities.getAccumulationRate(shanghai));
        assertEquals(shanghai, cities.getCity(cities.indexOfCity(shanghai)));
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Icon) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static int dotRes(ViewGroup dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTwoPagesOfToolsAndOpensThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the calculator opens on top at start
        assertEquals(CalculatorActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = home.findViewById(R.id.viewPager);
        ViewGroup dots = home.findViewById(R.id.pageDotView);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.bg_dot_selected, dotRes(dots, 0));

        List<GridView> grids = new ArrayList<>();
        collectGrids(pager, grids);
        assertEquals(2, grids.size());
        assertEquals("[语音计算器, 进制转换器, 个税计算器(2019新), 房贷计算器, 字节计算器, 温度计算器]",
                names(grids.get(0)).toString());
        assertEquals("[长度计算器, 体积计算器, 面积计算器, 重量计算器]", names(grids.get(1)).toString());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.bg_dot_normal, dotRes(dots, 0));
        assertEquals(R.drawable.bg_dot_selected, dotRes(dots, 1));

        grids.get(1).performItemClick(null, 2, 2);
        assertEquals("com.melmerix.tools.unit.ui.AreaActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        grids.get(0).performItemClick(null, 0, 0);
        assertEquals(CalculatorActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void collectGrids(ViewGroup group, List<GridView> grids) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) {
                grids.add((GridView) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collectGrids((ViewGroup) group.getChildAt(i), grids);
            }
        }
    }

    @Test
    public void twoBackPressesWithinASecondLeave() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在按一次退出应用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
