// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's manager (no ad service is rebuilt): made once with the app id, which
 * the stand-in does not check, it hands out a TTAdNative that serves stand-in ads.
 */
public class TTAdManager {

    public TTAdManager(Context context, String appId) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
