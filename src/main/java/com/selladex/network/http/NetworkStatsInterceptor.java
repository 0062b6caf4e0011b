/*
 * Wraps each request of the chain. It tags the calling thread's sockets with one fixed tag, passes
 * the request on and logs the outcome. The tag is always cleared, even when proceeding throws.
 */
package com.selladex.network.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.selladex.assemble.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Release builds' traffic accounting: tags the sockets of each request for Android's network
 * statistics (TrafficStats) and logs the request with its status, size, time and network type.
 */
public class NetworkStatsInterceptor implements Interceptor {

    private static final int STATS_TAG = 0x4854;

    private final Context context;

    public NetworkStatsInterceptor(Context context) {
        // The application context is kept, so the interceptor holds no activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        TrafficStats.setThreadStatsTag(STATS_TAG);
        try {
            Response response = chain.proceed(request);
            // The size is the body's declared length, which OkHttp reports as -1 when the answer
            // gives none; the time runs from before proceed until the answer's headers arrive.
            LogUtil.d("http " + request.url() + " -> " + response.code()
                    + ", " + response.body().contentLength() + " bytes in "
                    + (System.currentTimeMillis() - start) + " ms over " + networkType());
            return response;
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }

    private String networkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give "no network".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "no network" : info.getTypeName();
    }
}
