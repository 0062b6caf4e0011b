/*
 * Receives a raw JSON response body, or a failure message.
 */
package com.selladex.network.api.smart;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject result);
    void onFail(String message);
}
