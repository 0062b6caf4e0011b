/*
 * Logs the application's create, terminate and configuration-change callbacks, tagging each line
 * with the app type given at construction; the owner must forward those callbacks to it.
 */
package com.selladex.shell.global;

import android.content.Context;
import android.content.res.Configuration;

import com.selladex.assemble.utils.LogUtil;

/**
 * Follows the application's life cycle for the app of the given type.
 */
public class ApplicationManager {

    private final Context mContext;
    private final int mAppType;

    public ApplicationManager(Context context, int appType) {
        mContext = context;
        mAppType = appType;
    }

    public void onCreate() {
        // Only this message reads the context, for the package name.
        LogUtil.d("app " + mAppType + " created: " + mContext.getPackageName());
    }

    public void onTerminate() {
        LogUtil.d("app " + mAppType + " terminated");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d("app " + mAppType + " configuration changed: " + newConfig);
    }
}
