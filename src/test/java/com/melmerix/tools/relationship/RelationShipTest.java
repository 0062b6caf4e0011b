/*
 * Tests the kinship calculator: a splash that counts down and opens it, the relation chain built
 * from step buttons, voice output, and the table fetched over HTTP. Each test starts a stub server
 * on port 80 that serves a fresh temporary folder, and stops it afterwards. calculator waits for
 * the update toast before any tap. tap and await run the main looper because the countdown and the
 * HTTP answer arrive from other threads.
 */
package com.melmerix.tools.relationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.selladex.assemble.global.ApplicationGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import devserver.StubServer;

/** The kinship calculator: its splash countdown, the chain it resolves, and the table it fetches. */
@RunWith(RobolectricTestRunner.class)
public class RelationShipTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private File www;

    @Before
    public void setUp() throws Exception {
        // Debug mode is switched on before any activity is built.
        ApplicationGlobal.setDebug(true);
        www = tmp.newFolder("www");
        // Nothing is placed in www by default, so the table update fails unless a test writes the
        // file first.
        server = StubServer.start(80, tmp.newFile("config.json"), www);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashCountsDownThenOpensTheCalculator() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashRelationShipActivity.class).setup().get();
        final TextView label = splash.findViewById(R.id.tv_time_down);
        // The countdown starts at 2. await polls until the label shows 1, then until the splash
        // finishes by itself.
        assertEquals("点击跳过( 2 )", label.getText().toString());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return label.getText().toString().equals("点击跳过( 1 )");
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        assertOpened(splash);
    }

    @Test
    public void splashIgnoresBackAndSkipsOnTap() {
        ActivityController<SplashRelationShipActivity> controller =
                Robolectric.buildActivity(SplashRelationShipActivity.class).setup();
        Activity splash = controller.get();
        splash.onBackPressed();
        // Back is ignored while the countdown runs, but a tap on the label opens the calculator at
        // once.
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.tv_time_down).performClick();
        assertOpened(splash);
        controller.pause().stop().destroy();
    }

    @Test
    public void chainResolvesRevertsStepsBackAndClears() throws Exception {
        Activity activity = calculator();
        tap(activity, R.id.tv_father, R.id.tv_father, R.id.tv_equal);
        assertEquals("我的爸爸的爸爸", text(activity, R.id.tv_formula));
        // Each title ends with a slash, so a single title reads 爷爷/ and several titles are simply
        // joined.
        assertEquals("爷爷/", text(activity, R.id.tv_result));

        tap(activity, R.id.tv_revert);
        String revert = text(activity, R.id.tv_result);
        // The reverse line names both the grandson and the granddaughter title.
        assertTrue(revert, revert.startsWith("她/他称呼我"));
        assertTrue(revert, revert.contains("孙子/") && revert.contains("孙女/"));

        // Last step removes one link, which here leaves a single father step.
        tap(activity, R.id.tv_laststep);
        assertEquals("我的爸爸", text(activity, R.id.tv_formula));
        assertEquals("爸爸/", text(activity, R.id.tv_result));

        tap(activity, R.id.tv_clear);
        assertEquals("", text(activity, R.id.tv_formula));
        assertEquals("", text(activity, R.id.tv_result));
    }

    @Test
    public void chainBeyondTheTableIsTooDistant() throws Exception {
        Activity activity = calculator();
        tap(activity, R.id.tv_father, R.id.tv_father, R.id.tv_father, R.id.tv_father, R.id.tv_equal);
        // Four father steps go past what the table resolves, so the result is the too-distant
        // message instead of a title.
        assertEquals("关系太遥远了，暂不支持查询", text(activity, R.id.tv_result));
    }

    @Test
    public void everyChainOfThreeStepsResolves() throws Exception {
        Activity activity = calculator();
        tap(activity, R.id.tv_father, R.id.tv_old_brother, R.id.tv_son, R.id.tv_equal);
        assertEquals("我的爸爸的哥哥的儿子", text(activity, R.id.tv_formula));
        String value = text(activity, R.id.tv_result);
        // A length of 6 means two three-character titles, so the result is exactly the two listed
        // titles and nothing else.
        assertTrue(value, value.contains("堂哥/") && value.contains("堂弟/") && value.length() == 6);
        tap(activity, R.id.tv_revert);
        String revert = text(activity, R.id.tv_result);
        // The reverse side names all four cousin titles.
        for (String title : new String[]{"堂哥/", "堂姐/", "堂弟/", "堂妹/"}) {
            assertTrue(revert, revert.contains(title));
        }

        int[] steps = {R.id.tv_father, R.id.tv_mother, R.id.tv_husband, R.id.tv_wife, R.id.tv_son,
                R.id.tv_daughter, R.id.tv_old_brother, R.id.tv_yong_brother, R.id.tv_old_sister, R.id.tv_young_sister};
        // Ten steps cubed gives 1000 chains, each started after a clear. Every one must yield a
        // non-empty result other than the too-distant message, and the formula text names a chain
        // that fails.
        for (int first : steps) {
            for (int second : steps) {
                for (int third : steps) {
                    tap(activity, R.id.tv_clear, first, second, third, R.id.tv_equal);
                    String result = text(activity, R.id.tv_result);
                    assertFalse(text(activity, R.id.tv_formula), result.isEmpty() || result.startsWith("关系太遥远"));
                }
            }
        }
    }

    @Test
    public void voiceToggleSilencesTheSpeaker() throws Exception {
        Activity activity = calculator();
        // The log is cleared before each check so speech from earlier taps cannot count.
        ShadowLog.clear();
        // Pressing = on an empty chain still speaks.
        tap(activity, R.id.tv_equal);
        assertTrue(spoke());

        tap(activity, R.id.btn_voice);
        ShadowLog.clear();
        // With voice toggled off the result is still computed; only the speech is missing.
        tap(activity, R.id.tv_son, R.id.tv_equal);
        assertEquals("儿子/", text(activity, R.id.tv_result));
        assertFalse(spoke());
    }

    @Test
    public void tableFromTheServerReplacesTheAsset() throws Exception {
        File dir = new File(www, "static/relationship");
        dir.mkdirs();
        // A minimal table: self has one father step, and father has a value and a two-title revert
        // but no further steps.
        Files.write(new File(dir, "data.json").toPath(), ("{\"success\":true,\"results\":{"
                + "\"自己\":{\"f\":[\"父亲\"],\"value\":[\"自己\"],\"revert\":[\"自己\"]},"
                + "\"父亲\":{\"value\":[\"父亲\"],\"revert\":[\"儿子\",\"女儿\"]}}}").getBytes(StandardCharsets.UTF_8));
        Activity activity = calculator();
        // The served table was accepted, so the lookup below uses it instead of the asset.
        assertEquals("数据已更新", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.tv_father, R.id.tv_equal);
        assertEquals("父亲/", text(activity, R.id.tv_result));
        // 自己 has no mother in this table: the chain stops there instead of skipping the step
        tap(activity, R.id.tv_clear, R.id.tv_mother, R.id.tv_father, R.id.tv_equal);
        assertEquals("关系太遥远了，暂不支持查询", text(activity, R.id.tv_result));
    }

    @Test
    public void failedUpdateKeepsTheAsset() throws Exception {
        Activity activity = calculator();
        // With nothing served, the update fails and the asset table stays in use; in it, mother
        // then father resolves to a title.
        assertEquals("数据更新失败，已启用本地数据", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.tv_mother, R.id.tv_father, R.id.tv_equal);
        assertEquals("外公/", text(activity, R.id.tv_result));
    }

    /** Opens the calculator and waits until its table update has answered (a toast either way). */
    private Activity calculator() throws Exception {
        Activity activity = Robolectric.buildActivity(RelationShipActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Any toast ends the wait, since success and failure both show one.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return activity;
    }

    private static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // Idles once after all the clicks, so results posted by any of them are shown before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean spoke() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Speech is detected only through debug log lines containing onSpeechStart.
            if (item.type == Log.DEBUG && item.msg.contains("onSpeechStart")) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RelationShipActivity.class.getName(), next.getComponent().getClassName());
        // The source screen must also be finishing, so it does not stay behind the calculator.
        assertTrue(from.isFinishing());
    }

    /** Runs the main thread's queue until done holds (the countdown and the http answer come from other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 200 rounds of 50 ms, about ten seconds. Sleeping lets the other threads post,
        // and idling runs what they posted.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition once more so a timeout fails with an assertion instead of returning
        // silently.
        assertTrue(done.call());
    }
}
