// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app credentials (the Weibo SDK is not served by any registry).
 */
public class AuthInfo {

    private final String mAppKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
