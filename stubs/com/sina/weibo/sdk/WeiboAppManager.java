// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WbAppInfo;

/**
 * Stand-in for the Weibo SDK's app lookup: Weibo is installed when its package is.
 */
public class WeiboAppManager {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context mContext;

    private WeiboAppManager(Context context) {
        mContext = context;
    }

    public static WeiboAppManager getInstance(Context context) {
        return new WeiboAppManager(context);
    }

    public WbAppInfo getWbAppInfo() {
        try {
            mContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return new WbAppInfo(WEIBO_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
