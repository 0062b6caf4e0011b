/*
 * Initializes the application process by installing multidex support, setting up statistics with
 * the channel read from the package, and recording an app-start event.
 */
package com.melmerix.tools.calculator.application.app;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.selladex.assemble.utils.PackageUtil;
import com.selladex.shell.utils.StatisticsUtil;

public class CalcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        StatisticsUtil.init(this,PackageUtil.getChannel(this),"YOUR_STATISTICS_APP_KEY");
        StatisticsUtil.onEvent(this,"app_start");

    }

}
