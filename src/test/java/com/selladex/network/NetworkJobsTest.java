/*
 * Drives the app's network calls end to end against a StubServer started on port 80 for each test:
 * files written into the temporary www folder and the rows in config.json are what the home,
 * ad-control and download calls receive, and server.context adds handlers for unusual responses.
 * Each callback appends a token to calls, so one string records which callbacks ran and in what
 * order, and the assertions compare that trace. The home and ad calls answer on the main looper,
 * which awaitCalls runs by hand, while download waits on a latch because its listener is expected
 * to be reached without the looper being idled.
 */
package com.selladex.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melmerix.tools.home.api.HomeApi;
import com.melmerix.tools.home.viewmodel.entity.HomeEntity;
import com.selladex.assemble.utils.PackageUtil;
import com.selladex.network.api.smart.ApiCallback;
import com.selladex.network.api.smart.ApiResult;
import com.selladex.network.download.DownLoadListener;
import com.selladex.network.download.HttpDownload;
import com.selladex.shell.advertisement.api.AdApi;
import com.selladex.shell.advertisement.api.domain.AdControlDO;
import com.selladex.shell.utils.SharePrefManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import devserver.StubServer;

/** The network jobs against the stand-in server (port 80; the test hosts file points the hosts here). */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so served files
     * and downloaded files never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File www;
    private File config;
    private StubServer server;
    /**
     * Trace of callback tokens, read with toString by the waits and the assertions;
     * homeInfoFailsOnBusinessErrorAndOnUnreachableHost empties it with setLength(0) between its
     * two calls.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        www = tmp.newFolder("www");
        config = tmp.newFile("config.json");
        // Port 80 is used because the request urls carry no port; each test gets a new server
        // reading that test's own config file and www folder.
        server = StubServer.start(80, config, www);
    }

    @After
    public void tearDown() {
        // Stopping the server frees port 80 for the next test's server, and it runs even when the
        // test failed.
        server.stop();
    }

    @Test
    public void homeInfoParsesTheServedResult() throws Exception {
        write("home.json", "{\"success\":true,\"results\":{\"name\":\"Tools\"}}");
        HomeEntity entity = homeInfo("http://cms.tools-data.example/home.json");
        // onResult is expected first with the raw result, then onSuccess with the parsed entity,
        // which gives this order in the trace.
        assertEquals("result success ", calls.toString());
        assertEquals("Tools", entity.name);
    }

    @Test
    public void homeInfoFailsOnBusinessErrorAndOnUnreachableHost() throws Exception {
        write("home.json", "{\"success\":false,\"error\":{\"code\":7,\"message\":\"closed\"}}");
        homeInfo("http://cms.tools-data.example/home.json");
        // A served body with success false still reaches onResult, then onFail with code -2; the
        // code 7 in the body is not the code onFail receives.
        assertEquals("result fail-2 ", calls.toString());

        calls.setLength(0);
        homeInfo("http://unreachable.example/home.json");
        // A host that cannot be reached skips onResult and fails with code -1, so the two codes
        // tell a served error from no answer at all.
        assertEquals("fail-1 ", calls.toString());
    }

    @Test
    public void adControlGetsTheRowsOfThisApp() throws Exception {
        String pkg = app.getPackageName();
        String channel = PackageUtil.getChannel(app);
        // Only the first row matches this app's package, the adControl key and this build's
        // channel; each other row differs in exactly one of the three, so a count of 1 shows all
        // three are filtered on.
        Files.write(config.toPath(), ("["
                + row(pkg, "adControl", "1", channel) + ","
                + row("other.app", "adControl", "0", channel) + ","
                + row(pkg, "splash", "0", channel) + ","
                + row(pkg, "adControl", "0", "other-channel") + "]").getBytes(StandardCharsets.UTF_8));
        final AdControlDO[] got = new AdControlDO[1];
        new AdApi().getAdControl(new AdApi.ApiCallBack() {
            @Override
            public void onSuccess(List<AdControlDO> list) {
                calls.append("success").append(list.size());
                got[0] = list.get(0);
            }

            @Override
            public void onFail() {
                calls.append("fail");
            }
        });
        awaitCalls();
        assertEquals("success1", calls.toString());
        // The value 1 can only come from the matching row, since every other row holds 0.
        assertEquals("1", got[0].config_value);
        assertEquals(pkg, got[0].packageName);
    }

    @Test
    public void adControlWithoutRowsFailsAndClearsTheStoredValue() throws Exception {
        Files.write(config.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        // The stored switch is turned on first, so isAdOpen reading false afterwards can only come
        // from the failed call clearing it.
        SharePrefManager.setAdControl("1");
        new AdApi().getAdControl(new AdApi.ApiCallBack() {
            @Override
            public void onSuccess(List<AdControlDO> list) {
                calls.append("success");
            }

            @Override
            public void onFail() {
                calls.append("fail");
            }
        });
        awaitCalls();
        assertEquals("fail", calls.toString());
        assertFalse(SharePrefManager.isAdOpen());
    }

    @Test
    public void downloadWritesTheServedBytes() throws Exception {
        byte[] bytes = new byte[300 * 1024];
        // Random(7) fills the 300 * 1024 = 307200 bytes with the same content on every run.
        new Random(7).nextBytes(bytes);
        new File(www, "files").mkdir();
        Files.write(new File(www, "files/app.bin").toPath(), bytes);
        File file = new File(tmp.getRoot(), "app.bin");
        download("http://cms.tools-data.example/files/app.bin", file);
        // Only the end of the trace is checked because the number of progress calls depends on how
        // reads are split; the last must report 307200 of 307200 with done set, followed by
        // onSucess.
        assertTrue(calls.toString(), calls.toString().endsWith("progress307200/307200done success"));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadShorterThanAnnouncedFails() throws Exception {
        server.context("/short", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The header announces 100 bytes but only 10 are written before the exchange is
                // closed, so the body ends early and the download must report onFail and never
                // onSucess.
                exchange.sendResponseHeaders(200, 100);
                OutputStream out = exchange.getResponseBody();
                out.write(new byte[10]);
                out.flush();
                exchange.close();
            }
        });
        download("http://cms.tools-data.example/short", new File(tmp.getRoot(), "short.bin"));
        assertTrue(calls.toString(), calls.toString().endsWith("fail"));
        assertFalse(calls.toString().contains("success"));
    }

    @Test
    public void downloadWithoutAnnouncedLengthReadsToTheEnd() throws Exception {
        server.context("/chunked", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of 0 makes the JDK server send a chunked body without Content-Length,
                // so the download has no announced size.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[]{1, 2, 3});
                }
            }
        });
        File file = new File(tmp.getRoot(), "chunked.bin");
        download("http://cms.tools-data.example/chunked", file);
        // With no announced size, progress reports max -1 and done stays false, yet the download
        // still ends in onSucess with all 3 bytes written.
        assertTrue(calls.toString(), calls.toString().endsWith("progress3/-1 success"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
    }

    private HomeEntity homeInfo(String url) throws InterruptedException {
        // One-element array so the anonymous callback can hand the entity back; it stays null when
        // the call fails.
        final HomeEntity[] got = new HomeEntity[1];
        new HomeApi().getHomeInfo(url, new ApiCallback<HomeEntity>() {
            @Override
            public void onResult(ApiResult<HomeEntity> result) {
                calls.append("result ");
            }

            @Override
            public void onSuccess(HomeEntity entity) {
                calls.append("success ");
                got[0] = entity;
            }

            @Override
            public void onFail(ApiResult.ApiError error) {
                calls.append("fail").append(error.code).append(' ');
            }
        });
        // These callbacks run on the main looper, which Robolectric only runs when idled, so
        // awaitCalls has to drive it.
        awaitCalls();
        return got[0];
    }

    private void download(String url, File file) throws InterruptedException {
        // onSucess and onFail both release this latch, so the wait ends on either outcome; after
        // 10 seconds assertTrue fails the test instead of letting it hang.
        final CountDownLatch end = new CountDownLatch(1);
        HttpDownload.get().downloadFile(url, file, new DownLoadListener() {
            @Override
            public void onSucess(File f) {
                calls.append(" success");
                end.countDown();
            }

            @Override
            public void onProgress(long progress, long max, boolean done) {
                // No separator is appended, so successive progress reports run together in the
                // trace and only the final one can be matched with endsWith.
                calls.append("progress").append(progress).append('/').append(max).append(done ? "done" : "");
            }

            @Override
            public void onFail(File f) {
                calls.append(" fail");
                end.countDown();
            }
        });
        assertTrue(end.await(10, TimeUnit.SECONDS));
    }

    /** Runs the main thread's queue until a callback has ended the call (success or fail). */
    private void awaitCalls() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds; (?s) lets the pattern cross line breaks,
        // and the token result alone does not end the wait. On timeout it returns silently and the
        // caller's assertion fails showing the trace.
        for (int i = 0; i < 500 && !calls.toString().matches("(?s).*(success|fail).*"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void write(String name, String text) throws IOException {
        // Written at the top of www, matching urls such as /home.json that the tests request.
        Files.write(new File(www, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String row(String pkg, String key, String value, String channel) {
        // Values are pasted in without escaping, so package, key, value and channel must not
        // contain quotes or backslashes.
        return "{\"package\":\"" + pkg + "\",\"config_key\":\"" + key + "\",\"config_value\":\"" + value
                + "\",\"config_version\":\"1\",\"config_channel\":\"" + channel + "\"}";
    }
}
