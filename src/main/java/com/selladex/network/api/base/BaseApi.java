/*
 * Keeps the context and debug flag in static fields and configures the shared Http client from
 * them. It adds a Keep-Alive header, plus certificate setup in debug or a network-stats
 * interceptor otherwise.
 */
package com.selladex.network.api.base;

import android.content.Context;

import com.selladex.network.http.Http;
import com.selladex.network.http.HttpConfig;
import com.selladex.network.http.NetworkStatsInterceptor;

/**
 * @describe  网络请求helper 类
 */
public class BaseApi {
    protected static Context mContext;

    protected static boolean isDebug;

    public BaseApi(){
        // initHttp must have run first; with mContext still null, this call dereferences null.
        initHttp(mContext,isDebug);
    }

    public static void initHttp(Context context, boolean debug) {
        mContext = context.getApplicationContext();
        isDebug = debug;
        HttpConfig config = HttpConfig.getInstance()
                .with(mContext)
                .debug(isDebug)
                .addCommonHeader("Keep-Alive", "4");
        if (isDebug) {
            config.certificates().hostnameVerifier();
        } else {
            config.addInterceptor(new NetworkStatsInterceptor(mContext));
        }
        Http.init(config);
    }

}
