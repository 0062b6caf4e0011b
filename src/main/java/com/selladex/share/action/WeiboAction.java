/*
 * Weibo channel action: reports whether a usable Weibo client is present and starts ShareActivity
 * to carry out the share.
 */
package com.selladex.share.action;

import android.content.Context;

import com.selladex.share.ShareChannel;
import com.selladex.share.ShareEntity;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboAction implements ShareAction {

    private final Context mContext;

    public WeiboAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean isAppInstalled() {
        WbAppInfo appInfo = WeiboAppManager.getInstance(mContext.getApplicationContext()).getWbAppInfo();
        // Installed means the SDK found client info and judged it legal; a null result or an
        // illegal one gives false.
        return appInfo != null && appInfo.isLegal();
    }

    @Override
    public void share(ShareEntity entity, ShareChannel channel) {
        ShareActivity.start(mContext, entity, channel.getType());
    }
}
