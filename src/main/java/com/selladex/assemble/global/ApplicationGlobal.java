/*
 * Holds the Application in a static field; getApplication returns null until setApplication has
 * run. setDebug sets LogUtil's debug flag.
 */
package com.selladex.assemble.global;

import android.app.Application;

import com.selladex.assemble.utils.LogUtil;

/**
 * The running application, kept for the library code that has no context of its own.
 */
public class ApplicationGlobal {

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setDebug(boolean debug) {
        LogUtil.isDebug = debug;
    }
}
