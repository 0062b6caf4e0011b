/*
 * Builds and sends one GET per instance with OkHttp and turns the reply into the requested type
 * with fastjson. init swaps the shared static client and config for ones built from an HttpConfig.
 * Every instance then adds its query parameters and the config's common headers in request.
 * enqueue snapshots the parameters, lets the callback's onStart change them, sends in the
 * background and posts onSuccess or onFailure to the main thread. execute does the same on the
 * calling thread. Every error, from a malformed url to an error status or bad JSON, becomes an
 * HttpException.
 */
package com.selladex.network.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.selladex.assemble.utils.LogUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One GET request: the url, its query parameters, and the answer parsed by fastjson into the type
 * asked for. Http.get(url).param(k, v).enqueue(type, callback).
 */
public class Http {

    /** Every client built by init shares this one's connection pool and threads. */
    private static final OkHttpClient base = new OkHttpClient();
    /**
     * Read when each call is made, so only requests made after init use the new client.
     */
    private static OkHttpClient client = base;
    /**
     * Supplies the common headers and debug flag to request and parse; it comes from
     * HttpConfig.getInstance() until init replaces it.
     */
    private static HttpConfig config = HttpConfig.getInstance();

    private final String url;
    /**
     * Insertion order is kept, so query parameters appear in the order given; a repeated key keeps
     * its first place with its last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /** The parameters given before the request started; asDefault keeps them over later ones. */
    private Map<String, String> given;

    public static synchronized void init(HttpConfig httpConfig) {
        OkHttpClient.Builder builder = base.newBuilder();
        for (Interceptor interceptor : httpConfig.interceptors.values()) {
            builder.addInterceptor(interceptor);
        }
        if (httpConfig.trustManager != null) {
            try {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{httpConfig.trustManager}, null);
                // If the TLS setup fails, the default SSL handling stays while the rest of the
                // config still applies.
                builder.sslSocketFactory(ssl.getSocketFactory(), httpConfig.trustManager);
            } catch (GeneralSecurityException e) {
                LogUtil.e(e.getMessage());
            }
        }
        if (httpConfig.hostnameVerifier != null) {
            builder.hostnameVerifier(httpConfig.hostnameVerifier);
        }
        // Client and config are replaced together, at the end.
        client = builder.build();
        config = httpConfig;
    }

    public static Http get(String url) {
        return new Http(url);
    }

    private Http(String url) {
        this.url = url;
    }

    public Http param(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Makes the parameters set since the request started (in onStart) defaults: where the caller
     * gave a value for the same key before, the caller's value stays.
     */
    public Http asDefault() {
        if (given != null) {
            // Caller sets a=1, then onStart sets a=2 and b=3; after asDefault, a=1 and b=3. Before
            // enqueue, given is null and nothing changes.
            params.putAll(given);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Sends the request in the background. The callback's onStart runs here, before the request is
     * built; onSuccess and onFailure run on the main thread. Returns null: the answer reaches the
     * callback.
     */
    public <T> T enqueue(final TypeReference<T> type, final RequestCallback<T> callback) {
        // The snapshot is taken before onStart, so asDefault can tell the caller's values from the
        // ones onStart adds.
        given = new LinkedHashMap<>(params);
        callback.onStart(this);
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            // A url OkHttp cannot parse throws here; that failure is still posted to the callback,
            // never thrown to the caller.
            call = client.newCall(request());
        } catch (IllegalArgumentException e) {
            postFailure(main, callback, new HttpException(-1, e.getMessage(), e));
            return null;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(main, callback, new HttpException(-1, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Parsed on OkHttp's background thread, so only the finished data and headers
                    // go to the main thread.
                    final T data = parse(response, type);
                    final Map<String, String> headers = new LinkedHashMap<>();
                    for (String name : response.headers().names()) {
                        // header returns the last value of a repeated name, so only one value per
                        // name is kept.
                        headers.put(name, response.header(name));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, headers);
                        }
                    });
                } catch (HttpException e) {
                    postFailure(main, callback, e);
                }
            }
        });
        return null;
    }

    /**
     * Sends the request on this thread and returns the parsed answer; throws HttpException when
     * there is none.
     */
    public <T> T execute(TypeReference<T> type) {
        try {
            // parse closes the body on every path.
            return parse(client.newCall(request()).execute(), type);
        } catch (IOException | IllegalArgumentException e) {
            // Network and url errors get code -1, while error statuses keep their real status
            // code.
            throw new HttpException(-1, e.getMessage(), e);
        }
    }

    private Request request() {
        // Throws IllegalArgumentException for a malformed url, which both callers catch.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : config.commonHeaders.entrySet()) {
            // header replaces any value already set under the same name instead of adding a second
            // one.
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        if (config.debug) {
            LogUtil.d("http " + request.method() + " " + request.url());
        }
        return request;
    }

    private static <T> T parse(Response response, TypeReference<T> type) {
        try (ResponseBody body = response.body()) {
            // A missing body is read as empty text.
            String text = body == null ? "" : body.string();
            if (config.debug) {
                LogUtil.d("http " + response.code() + " " + response.request().url() + " " + text);
            }
            // A status outside 200–299 fails with that code and reason, after the body has been
            // logged.
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message(), null);
            }
            T data = JSON.parseObject(text, type);
            // A body that parses to null, such as the literal null, also fails.
            if (data == null) {
                throw new HttpException(response.code(), "empty answer", null);
            }
            return data;
        } catch (IOException e) {
            throw new HttpException(-1, e.getMessage(), e);
        } catch (JSONException e) {
            // Bad JSON keeps the response's status code.
            throw new HttpException(response.code(), e.getMessage(), e);
        }
    }

    private static <T> void postFailure(Handler main, final RequestCallback<T> callback, final HttpException e) {
        // Posted rather than called, so onFailure always runs on the main thread, even when
        // enqueue fails before sending.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
