/*
 * Receives a request's ApiResult, then either its payload or an ApiError.
 */
package com.selladex.network.api.smart;

public interface ApiCallback<T> {
    void onResult(ApiResult<T> result);
    void onSuccess(T t);
    void onFail(ApiResult.ApiError error);


}
