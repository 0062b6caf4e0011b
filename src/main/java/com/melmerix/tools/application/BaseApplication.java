/*
 * Sets up app-wide services at startup, but only in the process whose name matches the package
 * name. That process creates the manager, which then receives termination and configuration
 * callbacks. The main-process test finds the current pid among the running app processes.
 */
package com.melmerix.tools.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.selladex.assemble.global.ApplicationGlobal;
import com.selladex.assemble.router.VpRouter;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.network.api.base.BaseApi;
import com.selladex.shell.advertisement.TTAdManagerHolder;
import com.selladex.shell.global.ApplicationManager;
import com.selladex.shell.utils.CrashReportUtil;
import com.selladex.shell.utils.StatisticsUtil;
import com.melmerix.tools.BuildConfig;
import lib.salary.core.data.calc.CityManager;
import com.selladex.assemble.utils.PackageUtil;

public class BaseApplication extends Application {

    /**
     * Created only in the main process and null in every other one, so the callbacks below check
     * it before use.
     */
    private ApplicationManager mManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before onCreate, so that classes of the secondary dex files load in the setup below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        LogUtil.d("onCreate");
        super.onCreate();
        // onCreate runs once in each of the app's processes, and this check keeps the setup below
        // to the main process.
        if (isMainProcess()) {
            mManager = new ApplicationManager(getApplicationContext(), 1);
            mManager.onCreate();
            init();
        }
    }

    private void init() {
        //初始化工具
        ApplicationGlobal.setApplication(this);
        // One build flag drives both the global debug setting and the HTTP layer.
        ApplicationGlobal.setDebug(BuildConfig.DEBUG);
        BaseApi.initHttp(this, BuildConfig.DEBUG);
        VpRouter.load(getApplicationContext(), "router.xml");
        StatisticsUtil.init(this, PackageUtil.getChannel(this));
        // The start event is sent only after statistics are initialized with the channel read from
        // the package.
        StatisticsUtil.onEvent(this,"app_start");
        CityManager.getInstance(this).init(this);
        CrashReportUtil.init(this, "YOUR_CRASH_REPORT_APP_ID");
        TTAdManagerHolder.init(this);

    }

    @Override
    public void onTerminate() {
        LogUtil.d("onTerminate");
        if (mManager != null) {
            mManager.onTerminate();
        }
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mManager != null) {
            mManager.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    private boolean isMainProcess() {
        return TextUtils.equals(getPackageName(),getCurProcessName());
    }

    private String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        // With no match the result is null, which TextUtils.equals treats as unequal to the
        // package name, so the process counts as non-main.
        return null;
    }
}
