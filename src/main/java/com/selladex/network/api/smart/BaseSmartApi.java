/*
 * Wraps Http calls for two response shapes: ApiResult envelopes reported through ApiCallback, and
 * raw JSONObject bodies reported through JsonCallback. The request methods enqueue the call and
 * map its outcome onto the callback. The execute methods return the parsed result of http.execute
 * directly. Creating an instance runs the BaseApi constructor, which reinitializes Http.
 */
package com.selladex.network.api.smart;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selladex.network.api.base.BaseApi;
import com.selladex.network.http.Http;
import com.selladex.network.http.HttpException;
import com.selladex.network.http.RequestCallback;

import java.util.Map;

public class BaseSmartApi extends BaseApi {
    public BaseSmartApi() {
    }

    /**
     * 智能http 异步通讯
     * @param http
     * @param typeReference
     * @param <T>
     * @return
     */
    public <T> ApiResult<T> request(
            @NonNull final Http http
            , @NonNull TypeReference<ApiResult<T>> typeReference
            , final ApiCallback<T> callback) {
        return http.enqueue(typeReference, new RequestCallback<ApiResult<T>>() {
            @Override
            public void onStart(Http http) {
                // Adds the common parameters before sending; reqTime is in seconds, so 1234567890
                // ms becomes 1234567.
                http.param("apiKey", "")
                        .param("reqTime", String.valueOf(System.currentTimeMillis() / 1000))
                        .param("device", "android")
                        .param("app_name", "")
                        .param("app_version", "1.0")
                        .asDefault();
            }

            @Override
            public void onSuccess(ApiResult<T> result, Map<String, String> headers) {
                // onResult receives every parsed envelope first, so a callback gets onResult and
                // then either onSuccess or onFail.
                callback.onResult(result);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getResults());
                } else {
                    // A non-success envelope becomes code -2 with a fixed message; the envelope's
                    // own fields reach the caller only through onResult.
                    ApiResult.ApiError error
                            = new ApiResult.ApiError(-2,"业务逻辑错误码");
                    callback.onFail(error);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // Transport failures become code -1, and the exception's details are not passed
                // on.
                ApiResult.ApiError error = new ApiResult.ApiError(-1, "网络异常");
                callback.onFail(error);
            }
        });
    }

    /**
     * 智能化代码 同步通讯
     * @param http
     * @param typeReference
     * @param <T>
     * @return
     */
    public <T> ApiResult<T> execute(@NonNull Http http,
                                    @NonNull TypeReference<ApiResult<T>> typeReference,
                                    final ApiCallback<T> callback){
        // The callback argument is never called here.
        return http.execute(typeReference);
    }

    public JSONObject request(@NonNull final Http http
            , @NonNull TypeReference<JSONObject> typeReference
            , final JsonCallback callback){
      // Unlike the envelope variant, this adds no common parameters and passes the exception
      // message to onFail.
      return  http.enqueue(typeReference, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data, Map<String, String> headers) {
                callback.onResult(data);
            }

            @Override
            public void onFailure(HttpException ex) {
                callback.onFail(ex.getMessage());
            }

            @Override
            public void onStart(Http http) {
            }
        });
    }

    public JSONObject execute(@NonNull final Http http
            , @NonNull TypeReference<JSONObject> typeReference){
        return http.execute(typeReference);
    }

}
