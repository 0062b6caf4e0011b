/*
 * Keeps one lazily made ad manager in a static field; init is synchronized and does nothing once
 * the field is set, so repeated calls keep the first manager.
 */
package com.selladex.shell.advertisement;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the ad SDK's manager, made once with AdConstant.AppId.
 */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static synchronized void init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager(context.getApplicationContext(), AdConstant.AppId);
        }
    }

    /** Null until init has run. */
    public static TTAdManager get() {
        return sManager;
    }
}
