/*
 * Issues a GET request whose response body is parsed as ApiResult<JSONObject> and passed to the
 * caller's callback.
 */
package com.melmerix.tools.relationship.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selladex.network.api.smart.ApiCallback;
import com.selladex.network.api.smart.ApiResult;
import com.selladex.network.api.smart.BaseSmartApi;
import com.selladex.network.http.Http;

public class RelationshipApi extends BaseSmartApi {

    /**
     * Fetches the table from url with a GET request.
     */
    public void getRelationJson(String url, ApiCallback<JSONObject> callback) {
        // The anonymous subclass keeps the full generic type at runtime, which fastjson's
        // TypeReference needs in order to parse into it.
        request(Http.get(url), new TypeReference<ApiResult<JSONObject>>() {
        }, callback);
    }
}
