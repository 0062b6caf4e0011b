/*
 * Installs MultiDex at startup so classes outside the primary dex file can load.
 */
package com.melmerix.tools.unit.application.app;

import android.app.Application;
import android.support.multidex.MultiDex;

public class UnitApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
