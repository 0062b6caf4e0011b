/*
 * Collects the HTTP client settings in one process-wide instance, set through chained calls that
 * each return that same instance. The fields are package-private, so classes of this package read
 * them directly; trustManager and hostnameVerifier stay null until their methods run.
 */
package com.selladex.network.http;

import android.content.Context;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * The settings that {@link Http#init} builds its client from. One shared instance.
 */
public class HttpConfig {

    /**
     * Created eagerly with the class, so getInstance never returns null and every caller shares
     * the same maps.
     */
    private static final HttpConfig instance = new HttpConfig();

    Context context;
    boolean debug;
    /**
     * Insertion-ordered; adding a name a second time replaces its value but keeps the name in its
     * first position.
     */
    final Map<String, String> commonHeaders = new LinkedHashMap<>();
    /** One interceptor per class: configuring again replaces it instead of stacking a second. */
    final Map<Class<?>, Interceptor> interceptors = new LinkedHashMap<>();
    X509TrustManager trustManager;
    HostnameVerifier hostnameVerifier;

    public static HttpConfig getInstance() {
        return instance;
    }

    /**
     * Keeps the context exactly as given, with no switch to the application context.
     */
    public HttpConfig with(Context context) {
        this.context = context;
        return this;
    }

    /** In debug mode every request and answer is logged. */
    public HttpConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public HttpConfig addCommonHeader(String name, String value) {
        commonHeaders.put(name, value);
        return this;
    }

    /** Accepts every server certificate (debug builds, for test servers with their own certificates). */
    public HttpConfig certificates() {
        trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        return this;
    }

    /** Accepts every host name (debug builds, with {@link #certificates()}). */
    public HttpConfig hostnameVerifier() {
        hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
        return this;
    }

    public HttpConfig addInterceptor(Interceptor interceptor) {
        // Keyed by the runtime class, so a new interceptor takes the slot, and the order position,
        // of an earlier one of the same class.
        interceptors.put(interceptor.getClass(), interceptor);
        return this;
    }
}
