/*
 * Chains a logging handler in front of the default uncaught-exception handler present at init
 * time.
 */
package com.selladex.shell.utils;

import android.content.Context;
import android.util.Log;

import com.selladex.assemble.utils.LogUtil;

/**
 * Crash reports. No report service is behind it: an uncaught exception is logged, then handed on to
 * the handler that was there before.
 */
public class CrashReportUtil {

    public static void init(Context context, String appId) {
        // Read before replacing, so a second init wraps the first wrapper and each crash is logged
        // twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                LogUtil.e("crash in " + thread.getName() + ": " + Log.getStackTraceString(e));
                // With no earlier handler the crash is only logged, and the thread is left to end.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
