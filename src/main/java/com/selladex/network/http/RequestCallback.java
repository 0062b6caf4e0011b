/*
 * Generic in T, the parsed answer's type; a successful answer also brings its headers as a
 * name-to-value map.
 */
package com.selladex.network.http;

import java.util.Map;

/**
 * Callbacks of {@link Http#enqueue}: onStart on the caller's thread before the request is built (it
 * may still add parameters), then onSuccess or onFailure on the main thread.
 */
public interface RequestCallback<T> {

    void onStart(Http http);

    void onSuccess(T data, Map<String, String> headers);

    void onFailure(HttpException e);
}
