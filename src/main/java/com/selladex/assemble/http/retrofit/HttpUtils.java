/*
 * Sends asynchronous HTTP requests through the shared Retrofit instance from RetrofitProvider. It
 * offers a text GET and a JSON POST, each building a new HttpDataProvider proxy and passing the
 * result to the caller's Callback.
 */
package com.selladex.assemble.http.retrofit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

public class HttpUtils{

    public static void getTest(Callback<String> callback) {

        Retrofit retrofit = RetrofitProvider.get();
        HttpDataProvider request = retrofit.create(HttpDataProvider.class);
        // enqueue returns at once, and the callback runs later with the response or the failure.
        request.getText().enqueue(callback);
    }

    public static void postJson(String json, Callback<String> callback) {
        Retrofit retrofit = RetrofitProvider.get();
        HttpDataProvider request = retrofit.create(HttpDataProvider.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        request.postJson(body).enqueue(callback);
    }
}
