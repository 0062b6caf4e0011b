/*
 * Issues a GET to the given url. The anonymous TypeReference keeps the generic
 * ApiResult<HomeEntity> type at runtime, so the response can be parsed into that type for the
 * callback.
 */
package com.melmerix.tools.home.api;

import com.alibaba.fastjson.TypeReference;
import com.selladex.network.api.smart.ApiCallback;
import com.selladex.network.api.smart.ApiResult;
import com.selladex.network.api.smart.BaseSmartApi;
import com.selladex.network.http.Http;
import com.melmerix.tools.home.viewmodel.entity.HomeEntity;

public class HomeApi extends BaseSmartApi{

    public void getHomeInfo(String url, ApiCallback<HomeEntity> callback){
        request(Http.get(url), new TypeReference<ApiResult<HomeEntity>>() {
        }, callback);
    }
}
