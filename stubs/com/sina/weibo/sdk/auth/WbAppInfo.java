// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's record of the installed Weibo app.
 */
public class WbAppInfo {

    private final String mPackageName;

    public WbAppInfo(String packageName) {
        mPackageName = packageName;
    }

    public boolean isLegal() {
        return mPackageName != null && mPackageName.length() > 0;
    }
}
