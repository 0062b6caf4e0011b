/*
 * Checks that TTAdManager renders banner, splash and draw-video ads into a FrameLayout set as the
 * activity's content, and that the ad switch in SharePrefManager decides whether anything is
 * loaded. Ads are added through the main looper, so each test idles it before counting the
 * container's children.
 */
package com.selladex.shell.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selladex.shell.R;
import com.selladex.shell.utils.SharePrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 3: the ads rendered from the ad SDK stand-in, and the ad switch. */
@RunWith(RobolectricTestRunner.class)
public class TTAdManagerTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Counts onFinish calls; JUnit builds a new test instance for every test, so it starts at 0
     * each time.
     */
    private int finished;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Every test starts with ads switched on; adsOffLoadNoAdAndEndTheSplashAtOnce turns them
        // off again itself.
        SharePrefManager.setAdControl("1");
    }

    private TTAdManager manager(String position) {
        return new TTAdManager(activity).setAdPosition(position).setLayout(container);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final TTAdManager.SplashAdListener onFinish = new TTAdManager.SplashAdListener() {
        @Override
        public void onFinish() {
            finished++;
        }
    };

    @Test
    public void bannerShowsTheAdAndItsCloseButtonHidesTheContainer() {
        manager(AdConstant.POSITION_BANNER).loadNativeBanner(640, 100);
        idle();

        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(R.id.tv_ad_title);
        // The title is built from the position, so its text shows which slot the ad was rendered
        // for.
        assertEquals("Ad " + AdConstant.POSITION_BANNER, title.getText().toString());
        assertEquals(View.VISIBLE, container.getVisibility());

        // The close button sets the container itself to GONE.
        container.findViewById(R.id.iv_ad_close).performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void adsOffLoadNoAdAndEndTheSplashAtOnce() {
        SharePrefManager.setAdControl("0");

        manager(AdConstant.POSITION_BANNER).loadNativeBanner(640, 100);
        manager(AdConstant.POSITION_BANNER_TOP).loadDrawNativeVideo();
        idle();
        assertEquals(0, container.getChildCount());

        manager(AdConstant.POSITION_SPLASH).loadSplash(onFinish);
        // With ads off, loadSplash calls the listener at once, before the looper is idled.
        assertEquals(1, finished);
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashShowsUntilTheAdEnds() {
        manager(AdConstant.POSITION_SPLASH).loadSplash(onFinish);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(0, finished);

        // idleFor moves the looper clock ahead 5 seconds, running the delayed step that ends the
        // splash; finished only changes then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finished);
    }

    @Test
    public void drawVideoRendersItsLayout() {
        manager(AdConstant.POSITION_BANNER_TOP).loadDrawNativeVideo();
        idle();

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof RelativeLayout);
        TextView title = container.findViewById(R.id.tv_ad_title);
        assertEquals("Ad " + AdConstant.POSITION_BANNER_TOP, title.getText().toString());
        FrameLayout video = container.findViewById(R.id.fl_draw_video);
        // The draw-video ad puts exactly one view into fl_draw_video.
        assertEquals(1, video.getChildCount());
    }
}
