/*
 * Hosts QQ, QZone and Weibo shares so their SDKs have an Activity to return results to. start
 * packs the entity and channel id into the intent; onCreate sets up the Weibo SDK, takes the
 * shared Tencent instance from QQAction and the current Share listener, then calls share. Weibo
 * results come back through onNewIntent and QQ results through onActivityResult. Each result ends
 * in success, cancel or fail, which notify the listener if there is one and close the screen.
 */
package com.selladex.share.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selladex.share.Config;
import com.selladex.share.Share;
import com.selladex.share.ShareChannel;
import com.selladex.share.ShareEntity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareActivity extends Activity implements WbShareCallback, IUiListener {

    /**
     * Intent extra keys; start and onCreate must use the same names.
     */
    private static final String KEY_CHANNEL = "CHANNEL";
    private static final String KEY_ENTRY = "ENTITY";

    private Share mShare;

    private ShareChannel mChannel;
    private ShareEntity mEntity;

    private WbShareHandler mWbShareHandler;

    private Tencent mTencent;

    /**
     * The entity travels as a Parcelable extra and the channel as its int type, which onCreate
     * turns back into a ShareChannel with ShareChannel.from.
     */
    public static void start(Context context, ShareEntity entity, int channel) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_ENTRY, entity);
        intent.putExtra(KEY_CHANNEL, channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Weibo SDK is set up on every creation, before share or onNewIntent can use
        // mWbShareHandler.
        WbSdk.install(this, new AuthInfo(this, Config.SINA_APP_ID, Config.REDIRECT_URL, Config.SCOPE));
        mWbShareHandler = new WbShareHandler(this);
        mWbShareHandler.registerApp();

        mTencent = QQAction.getTencent();

        mShare = Share.Registrar.getInstance().getShare();

        mEntity = getIntent().getParcelableExtra(KEY_ENTRY);
        // A missing channel extra reads as 0; only the QQ, QZONE and WEIBO types pass the check
        // below, and any other id or a missing entity reports failure and closes.
        int channelId = getIntent().getIntExtra(KEY_CHANNEL, 0);

        if (mEntity != null && (channelId == ShareChannel.QQ.getType() ||
                channelId == ShareChannel.QZONE.getType() ||
                channelId == ShareChannel.WEIBO.getType())) {
            mChannel = ShareChannel.from(channelId);
            // A recreated screen (after rotation or process death) waits for the answer to the
            // share that it already started.
            if (savedInstanceState == null) {
                share();
            }
        } else {
            //分享失败
            if (mShare != null) {
                mShare.failure("分享失败");
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only a Weibo share expects its result here; doResultIntent calls back onWbShareSuccess,
        // onWbShareCancel or onWbShareFail.
        if (mChannel == ShareChannel.WEIBO) {
            mWbShareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ、QQ空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            // Hands the result to this IUiListener, which ends in onComplete, onError or onCancel.
            Tencent.handleResultData(data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            // mTencent is the static instance held by QQAction, so this releases that same object.
            mTencent.releaseResource();
        }
    }

    @Override
    public void onWbShareSuccess() {//微博回调
        success();
    }

    @Override
    public void onWbShareCancel() {
        cancel();
    }

    @Override
    public void onWbShareFail() {
        fail();
    }

    @Override
    public void onComplete(Object o) {//QQ、QQZone回调
        success();
    }

    @Override
    public void onError(UiError uiError) {
        fail();
    }

    @Override
    public void onCancel() {
        cancel();
    }

    /**
     * Success, cancel and fail differ only in which listener method they call; all three finish
     * the screen.
     */
    private void success() {
        if (mShare != null) {
            mShare.success();
        }
        finish();
    }

    private void cancel() {
        if (mShare != null) {
            mShare.cancel();
        }
        finish();
    }

    private void fail() {
        if (mShare != null) {
            mShare.failure("分享失败");
        }
        finish();
    }

    private void share() {
        if (mChannel == ShareChannel.WEIBO) {
            WeiboMultiMessage multiMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // Weibo gets a single text of title, content and url joined by spaces, so title T,
            // content C and url U give "T C U", plus the local image file.
            textObject.text = mEntity.title + " " + mEntity.content + " " + mEntity.url;
            multiMessage.textObject = textObject;

            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mEntity.imagePath;
            multiMessage.imageObject = imageObject;

            mWbShareHandler.shareMessage(multiMessage, true);
        } else {
            // The Tencent instance is null when QQAction never created it in this process or its
            // creation threw.
            if (mTencent == null) {
                //分享失败
                fail();
                return;
            }
            if (mChannel == ShareChannel.QQ) {
                // QQ sends either a local image alone or a link card; QZone always sends the link
                // form.
                if (mEntity.isImageShare()) {
                    shareToQQImage();
                } else {
                    shareToQQDefault();
                }
            } else {
                shareToQzone();
            }
        }
    }

    void shareToQQDefault() {
        // A link card of title, summary, target link and remote image URL, with the result routed
        // back to this activity as listener.
        Bundle bundle = new Bundle();
        bundle.putString("title", mEntity.title);
        bundle.putString("summary", mEntity.content);
        bundle.putString("targetUrl", mEntity.url);
        bundle.putString("appName", "示例应用");
        bundle.putString("imageUrl", mEntity.imageUrl);
        bundle.putInt("req_type", 1);
        mTencent.shareToQQ(this, bundle, this);
    }

    void shareToQQImage() {
        Bundle params = new Bundle();
        // Only the local image path and app name go out; title, text and link are not sent in this
        // mode.
        params.putString("imageLocalUrl", mEntity.imagePath);
        params.putString("appName", "示例应用");
        params.putInt("req_type", 5);
        mTencent.shareToQQ(this, params, this);
    }

    void shareToQzone() {
        Bundle bundle = new Bundle();
        // A one-element list holding the remote image URL, because QZone takes its image parameter
        // as a list.
        ArrayList<String> urls = new ArrayList<String>() {
            {
                add(mEntity.imageUrl);
            }
        };
        bundle.putStringArrayList("imageUrl", urls);
        bundle.putString("title", mEntity.title);
        bundle.putString("summary", mEntity.content);
        bundle.putString("targetUrl", mEntity.url);
        bundle.putString("appName", "示例应用");
        bundle.putInt("req_type", 1);
        mTencent.shareToQzone(this, bundle, this);
    }
}
