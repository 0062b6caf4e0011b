// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share handler (the Weibo SDK is not served by any registry). A share
 * starts Weibo's activity with the message as extras; Weibo answers with a new intent to the
 * sharing activity whose extra "_weibo_resp_errcode" is 0 (success), 1 (cancel) or 2 (failure),
 * read by doResultIntent.
 */
public class WbShareHandler {

    public static final String KEY_ERRCODE = "_weibo_resp_errcode";

    private final Activity mActivity;
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        mRegistered = WbSdk.getAuthInfo() != null;
        return mRegistered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WeiboAppManager.WEIBO_PACKAGE)
                .putExtra("appKey", mRegistered ? WbSdk.getAuthInfo().getAppKey() : null);
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra("imagePath", message.imageObject.imagePath);
        }
        mActivity.startActivity(intent);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        int code = intent == null ? 2 : intent.getIntExtra(KEY_ERRCODE, 2);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
