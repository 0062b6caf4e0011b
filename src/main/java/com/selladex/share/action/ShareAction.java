/*
 * Common contract for share channels, with a factory that maps each ShareChannel to the class that
 * handles it.
 */
package com.selladex.share.action;

import android.content.Context;

import com.selladex.share.ShareChannel;
import com.selladex.share.ShareEntity;

public interface ShareAction {

    boolean isAppInstalled();

    void share(ShareEntity entity, ShareChannel channel);

    class Factory {
        public static ShareAction create(Context context, ShareChannel channel) {
            // QQ and QZONE share one QQAction type, as SESSION and TIMELINE share WeixinAction;
            // any other channel gets null, so callers must check before use.
            switch (channel) {
                case QQ:
                case QZONE:
                    return new QQAction(context);
                case SESSION:
                case TIMELINE:
                    return new WeixinAction(context);
                case WEIBO:
                    return new WeiboAction(context);
                default:
                    return null;
            }
        }
    }
}
