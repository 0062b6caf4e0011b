/*
 * Sets up the HTTP layer and the shared application holder once per process, when the app starts.
 */
package com.melmerix.tools.relationship.application.app;

import android.app.Application;

import com.selladex.assemble.global.ApplicationGlobal;
import com.selladex.network.api.base.BaseApi;

public class RelationshipApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /**
     * Runs from onCreate after the superclass call, before any activity of the app is created.
     */
    private void init() {
        BaseApi.initHttp(this, false);
        ApplicationGlobal.setApplication(this);
        ApplicationGlobal.setDebug(false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
