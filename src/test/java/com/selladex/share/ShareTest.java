/*
 * Exercises the share flow under Robolectric: Share.get(activity) with a callback and an optional
 * channel list opens a dialog whose rows are read and clicked here, and each pick leads to a
 * started ShareActivity, an intent into the target app, or an immediate failure. Robolectric does
 * not launch started activities, so the tests build ShareActivity and the answering entry activity
 * themselves from the recorded intents and feed them results or new intents. An app counts as
 * installed only after install adds it to the shadow package manager, and every outcome lands in
 * outcomes as a readable string.
 */
package com.selladex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.foundation_share.R;
import com.selladex.share.action.ShareActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import devserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One entry per callback, worded so that toString gives the compact lists the assertions
     * compare, such as [canceled].
     */
    private final List<String> outcomes = new ArrayList<>();
    private Activity activity;

    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess() {
            outcomes.add("success");
        }

        @Override
        public void onFailure(String msg) {
            outcomes.add("failure " + msg);
        }

        @Override
        public void onCanceled() {
            outcomes.add("canceled");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A placeholder signature is enough for the app to count as installed;
        // weixinSendsTheWebPageToWeChat installs com.tencent.mm with WECHAT_SIGNATURE instead
        // because its path goes on to send.
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private List<String> dialogItems() {
        // Always the most recent dialog, so after a second share this reads the new dialog rather
        // than the first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout container = dialog.findViewById(R.id.shareContainer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each child of shareContainer is one channel row whose itemText holds its label, in
            // display order.
            names.add(((TextView) container.getChildAt(i).findViewById(R.id.itemText)).getText().toString());
        }
        return names;
    }

    private void clickItem(int index) {
        LinearLayout container = ShadowDialog.getLatestDialog().findViewById(R.id.shareContainer);
        // Rows are clicked by position, so an index only names a channel together with that test's
        // setChannels list.
        container.getChildAt(index).performClick();
    }

    @Test
    public void defaultChannelsAndCancel() {
        // With no setChannels call the dialog shows the two default labels, and nothing has to be
        // installed for them to be listed.
        Share.get(activity).setCallback(callback).share("t", "c", null, "http://cms.example/page");
        assertEquals(java.util.Arrays.asList("朋友圈", "微信好友"), dialogItems());
        // The cancel button reports onCanceled and nothing else.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareCancelBtn).performClick();
        assertEquals("[canceled]", outcomes.toString());
    }

    @Test
    public void imageIsDownloadedOnceAndImageSharesSkipQzone() throws Exception {
        File www = tmp.newFolder("www");
        Files.write(new File(www, "pic.png").toPath(), new byte[]{1, 2, 3});
        // The image url points at this server, and the dialog can only appear once the download
        // has ended, hence awaitDialog.
        StubServer server = StubServer.start(80, tmp.newFile("config.json"), www);
        try {
            Share.get(activity).setCallback(callback).setChannels("4,5").shareImage("http://cms.tools-data.example/pic.png");
            awaitDialog(null);
            // Channels 4 and 5 were asked for, but an image share lists only QQ; the second
            // channel is dropped for images.
            assertEquals(java.util.Arrays.asList("QQ"), dialogItems());
            // The downloaded image is kept in the external files dir shareImage, named by the md5
            // of its url, and holds the 3 served bytes.
            File saved = new File(activity.getExternalFilesDir("shareImage"), Utils.md5("http://cms.tools-data.example/pic.png"));
            assertEquals(3, saved.length());
        } finally {
            server.stop();
        }
        // the server is gone: the second share of that url takes the stored file
        Share.get(activity).setCallback(callback).shareImage("http://cms.tools-data.example/pic.png");
        // Read without waiting: with the file already stored the dialog opens at once, and with no
        // setChannels on this call the default labels come back.
        assertEquals(java.util.Arrays.asList("朋友圈", "微信好友"), dialogItems());
        // Neither share reported anything, because no row was ever clicked.
        assertTrue(outcomes.isEmpty());
    }

    private static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        // Each round sleeps 50 ms for background work, then idles the main looper so a dialog it
        // posted gets shown; after 100 rounds the latest dialog is returned anyway and the
        // caller's assertion fails.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == previous; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void qqShareAnswersThroughShareActivity() {
        install("com.tencent.mobileqq");
        Share.get(activity).setCallback(callback).setChannels("4,5")
                .share("t", "c", null, "http://cms.example/page");
        // With com.tencent.mobileqq installed, channels 4 and 5 list as QQ and Q空间 in that order.
        assertEquals(java.util.Arrays.asList("QQ", "Q空间"), dialogItems());
        clickItem(0);
        // Clicking only records the start of ShareActivity, which the test then builds from that
        // same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        // ShareActivity hands on through startActivityForResult to the installed package, carrying
        // t as the title extra.
        Intent toQq = shadowOf(shareActivity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertEquals("t", toQq.getStringExtra("title"));
        // A result extra of complete is reported as onSuccess, and ShareActivity finishes once it
        // has answered.
        shadowOf(shareActivity).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra("result", "complete"));
        assertEquals("[success]", outcomes.toString());
        assertTrue(shareActivity.isFinishing());
    }

    @Test
    public void qzoneErrorReportsFailure() {
        install("com.tencent.mobileqq");
        Share.get(activity).setCallback(callback).setChannels("5").share("t", "c", null, "u");
        clickItem(0);
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult toQzone = shadowOf(shareActivity).getNextStartedActivityForResult();
        // The request code ShareActivity uses for channel 5 is pinned here, and the url travels as
        // targetUrl.
        assertEquals(10104, toQzone.requestCode);
        assertEquals("u", toQzone.intent.getStringExtra("targetUrl"));
        // A result extra of error is reported as onFailure with the share-failed message.
        shadowOf(shareActivity).receiveResult(toQzone.intent, Activity.RESULT_OK, new Intent().putExtra("result", "error"));
        assertEquals("[failure 分享失败]", outcomes.toString());
    }

    @Test
    public void weiboShareAnswersThroughNewIntent() {
        install("com.sina.weibo");
        Share.get(activity).setCallback(callback).setChannels("3").share("t", "c", null, "u");
        clickItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, started).setup();
        // Channel 3 uses a plain startActivity to com.sina.weibo, with title, content and url
        // joined by single spaces as EXTRA_TEXT.
        Intent toWeibo = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertEquals("t c u", toWeibo.getStringExtra(Intent.EXTRA_TEXT));
        // The answer reaches the same ShareActivity through onNewIntent; KEY_ERRCODE 1 is reported
        // as onCanceled.
        controller.newIntent(new Intent().putExtra(WbShareHandler.KEY_ERRCODE, 1));
        assertEquals("[canceled]", outcomes.toString());
    }

    @Test
    public void missingAppFails() {
        // With no package installed, clicking the channel 3 row fails at once with the
        // not-installed message.
        Share.get(activity).setCallback(callback).setChannels("3").share("t", "c", null, "u");
        clickItem(0);
        assertEquals("[failure 未安装应用]", outcomes.toString());
    }

    @Test
    public void weixinWebPageNeedsUrl() {
        install("com.tencent.mm");
        // A channel 2 share with a null url fails on click with the message that the page link
        // must not be empty.
        Share.get(activity).setCallback(callback).setChannels("2").share("t", "c", null, null);
        clickItem(0);
        assertEquals("[failure WebPage分享链接不得为空]", outcomes.toString());
    }

    @Test
    public void weixinSendsTheWebPageToWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Share.get(activity).setCallback(callback).setChannels("2").share("t", "c", null, "http://cms.example/page");
        clickItem(0);
        // The sent intent is read from the application's shadow and targets com.tencent.mm; no
        // outcome is reported until an answer comes back, as weixinResponsesReachTheShare shows.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertTrue(outcomes.isEmpty());
    }

    /** The certificate of WeChat's package that the served SDK checks before it sends. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void weixinResponsesReachTheShare() throws Exception {
        // Each code runs the whole answer path once, and the order here fixes the order of the
        // expected outcomes.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        for (int code : codes) {
            Share.get(activity).setCallback(callback);
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            android.os.Bundle bundle = new android.os.Bundle();
            // The response is written into a Bundle by toBundle, then copied into the intent
            // alongside the message extras the entry activity reads.
            resp.toBundle(bundle);
            Intent intent = new Intent().setClassName(activity, "com.melmerix.tools.wxapi.WXEntryActivity").putExtras(bundle)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_mmessage_content", "weixin://sendresp")
                    .putExtra("_mmessage_sdkVersion", 1)
                    .putExtra("_mmessage_appPackage", "com.tencent.mm")
                    .putExtra("_mmessage_checksum", a.a("weixin://sendresp", 1, "com.tencent.mm"))
                    .putExtra("_wxapi_command_type", 2);
            // WeChat answers at <package>.wxapi.WXEntryActivity, which the manifest aliases to the handler.
            ResolveInfo answer = activity.getPackageManager().resolveActivity(intent, 0);
            // The resolved entry is an alias, not a class, so targetActivity names the activity
            // that is actually built.
            Class<? extends Activity> handler = Class.forName(answer.activityInfo.targetActivity).asSubclass(Activity.class);
            Activity entry = Robolectric.buildActivity(handler, intent).setup().get();
            // The entry activity finishes right after handling each response.
            assertTrue(entry.isFinishing());
        }
        // Runs whatever the handlers posted to the main looper before the outcomes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // ERR_OK gives success, ERR_USER_CANCEL gives canceled and ERR_AUTH_DENIED gives a failure
        // with the share-failed message.
        assertEquals("[success, canceled, failure 分享失败]", outcomes.toString());
    }
}
