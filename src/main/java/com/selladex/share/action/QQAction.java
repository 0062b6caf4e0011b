/*
 * Checks for and launches QQ and QZone shares: the constructor creates one Tencent instance shared
 * by every QQAction object, and share hands the entity to ShareActivity, which reads that instance
 * back through getTencent.
 */
package com.selladex.share.action;

import android.content.Context;

import com.selladex.share.Config;
import com.selladex.share.ShareChannel;
import com.selladex.share.ShareEntity;
import com.tencent.tauth.Tencent;

public class QQAction implements ShareAction {

    private final Context mContext;
    /**
     * Static so all instances and ShareActivity reuse it; stays null until a constructor call
     * creates it without throwing.
     */
    private static Tencent mTencent;

    public QQAction(Context context) {
        mContext = context;
        try {
            if (mTencent == null) {
                mTencent = Tencent.createInstance(Config.QQ_APP_ID, context.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Tencent getTencent() {
        return mTencent;
    }

    @Override
    public boolean isAppInstalled() {
        return mTencent != null && mTencent.isQQInstalled(mContext);
    }

    @Override
    public void share(ShareEntity entity, ShareChannel channel) {
        ShareActivity.start(mContext, entity, channel.getType());
    }
}
