/*
 * Exercises the shared utilities: the live-data bus, image loading, preferences, toasts, threads,
 * the progress web view and the URL router. Each test builds what it needs on its own. The only
 * shared piece is idle, which drains the main looper so values posted to it are delivered before
 * an assertion reads them.
 */
package com.selladex.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageView;

import com.selladex.assemble.image.ImageUtils;
import com.selladex.assemble.livedatabus.ISubscribe;
import com.selladex.assemble.livedatabus.LiveDataBus;
import com.selladex.assemble.router.VpRouter;
import com.selladex.assemble.utils.PrefUtil;
import com.selladex.assemble.utils.ThreadUtil;
import com.selladex.assemble.utils.ToastUtil;
import com.selladex.assemble.webview.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AssembleTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveDataBusDeliversNewValuesAndStickyTheLatest() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bus comes from getDefault and the channel name is fixed, so "old" sent here is the
        // latest value a later sticky subscriber can replay.
        ISubscribe<Object> channel = LiveDataBus.getDefault().channel("bus-test");
        channel.send("old");
        idle();

        List<Object> plain = new ArrayList<>(), sticky = new ArrayList<>();
        List<Object> forever = new ArrayList<>(), stickyForever = new ArrayList<>();
        Observer<Object> plainObserver = plain::add;
        Observer<Object> foreverObserver = forever::add;
        // Plain and forever subscribers see only values sent after they subscribe; sticky ones
        // first receive the latest stored value.
        channel.subscribe(owner, plainObserver);
        channel.subscribeSticky(owner, sticky::add);
        channel.subscribeForever(foreverObserver);
        channel.subscribeStickyForever(stickyForever::add);
        idle();
        // Arrays.asList() with no arguments is the empty list, so no earlier value reached the
        // plain subscribers.
        assertEquals(Arrays.asList(), plain);
        assertEquals(Arrays.asList(), forever);
        assertEquals(Arrays.asList("old"), sticky);
        assertEquals(Arrays.asList("old"), stickyForever);

        channel.send("new");
        idle();
        assertEquals(Arrays.asList("new"), plain);
        assertEquals(Arrays.asList("new"), forever);
        assertEquals(Arrays.asList("old", "new"), sticky);

        // Removal is by observer instance, which is why the plain and forever observers are kept
        // in variables.
        channel.removeSubscriber(plainObserver);
        channel.removeSubscriber(foreverObserver);
        channel.send("last");
        idle();
        assertEquals(Arrays.asList("new"), plain);
        assertEquals(Arrays.asList("new"), forever);
        // Only the subscribers still registered hear "last".
        assertEquals(Arrays.asList("old", "new", "last"), sticky);
    }

    @Test
    public void loadImagePutsTheFileOrResourceIntoTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An 8 by 6 PNG written to the cache dir gives the loader a real file to decode.
        File file = new File(activity.getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        // The layout size matches the bitmap, so the loader is given an 8 by 6 target.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 6));

        ImageUtils.get().loadImage(activity, file, view);
        // Loading is asynchronous: poll up to 500 times, 10 ms apart, about five seconds, draining
        // the looper each time.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(view.getDrawable());
        // Intrinsic width 8 shows the decoded file itself was set, not some placeholder.
        assertEquals(8, view.getDrawable().getIntrinsicWidth());

        ImageView resourceView = new ImageView(activity);
        resourceView.setLayoutParams(new ViewGroup.LayoutParams(8, 6));
        // A drawable resource id goes through the same call as a file.
        ImageUtils.get().loadImage(activity, com.melmerix.tools.R.drawable.icon_share_qq, resourceView);
        for (int i = 0; i < 500 && resourceView.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(resourceView.getDrawable());
    }

    @Test
    public void prefToastAndThreadUtilities() throws Exception {
        PrefUtil.write(PrefUtil.SP_NAME_DEFAULT, "name", "value");
        assertEquals("value", PrefUtil.read(PrefUtil.SP_NAME_DEFAULT, "name", ""));
        // clear empties the whole named store, so the default value comes back.
        PrefUtil.clear(PrefUtil.SP_NAME_DEFAULT);
        assertEquals("", PrefUtil.read(PrefUtil.SP_NAME_DEFAULT, "name", ""));

        ToastUtil.show("at the bottom");
        idle();
        assertEquals("at the bottom", ShadowToast.getTextOfLatestToast());
        ToastUtil.showCenter("in the centre");
        idle();
        assertEquals("in the centre", ShadowToast.getTextOfLatestToast());
        // showCenter differs from show in the centred gravity checked here.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        Thread main = Looper.getMainLooper().getThread();
        Thread[] ran = new Thread[2];
        CountDownLatch done = new CountDownLatch(1);
        // run executes the task off the main thread; the latch waits up to five seconds for it.
        ThreadUtil.run(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(main, ran[0]);
        // runOnUiThread posts to the main looper, so the task has run only after idle.
        ThreadUtil.runOnUiThread(() -> ran[1] = Thread.currentThread());
        idle();
        assertEquals(main, ran[1]);
    }

    @Test
    public void progressWebViewHidesItsBarAfterTheLoadEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressWebView webView = new ProgressWebView(activity);
        // The shadow records the URL instead of fetching it.
        webView.loadUrl("http://cms.example/page.html");
        assertEquals("http://cms.example/page.html", shadowOf(webView).getLastLoadedUrl());

        // The progress bar is the view's first child.
        View bar = webView.getChildAt(0);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        client.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // At 100 the bar stays visible after a plain idle, so its hiding is delayed.
        client.onProgressChanged(webView, 100);
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Advancing the clock one second runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void routerJumpsARouteToItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VpRouter.load(RuntimeEnvironment.getApplication(), "router.xml");
        VpRouter.getInst().activity(activity).jump("tools://temp");
        assertEquals("com.melmerix.tools.unit.ui.TemperatureActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        VpRouter.getInst().activity(activity).jump("tools://none");
        // An unknown route starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
