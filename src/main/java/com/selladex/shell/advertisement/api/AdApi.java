/*
 * Fetches the "adControl" configuration entries for this app from a remote endpoint and passes
 * them to a caller-supplied callback. The request carries the app's channel, version name and
 * package name plus a fixed key, and is sent through the inherited request method. A "data" array
 * that parses into at least one AdControlDO goes to onSuccess. Any other outcome calls
 * SharePrefManager.clearAdControl and then onFail, and both steps are skipped when the callback is
 * null.
 */
package com.selladex.shell.advertisement.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selladex.assemble.global.ApplicationGlobal;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.assemble.utils.PackageUtil;
import com.selladex.network.api.smart.BaseSmartApi;
import com.selladex.network.api.smart.JsonCallback;
import com.selladex.network.http.Http;
import com.selladex.shell.advertisement.api.domain.AdControlDO;
import com.selladex.shell.utils.SharePrefManager;

import java.util.List;

public class AdApi extends BaseSmartApi {

    /**
     * onSuccess is only ever given a non-null, non-empty list.
     */
    public interface ApiCallBack {
        void onSuccess(List<AdControlDO> adControlDOList);

        void onFail();
    }

    public void getAdControl(final ApiCallBack apiCallBack) {
        Http http = Http.get("http://cms.example/index.php/Admin/Config/api");

        String channel = PackageUtil.getChannel(ApplicationGlobal.getApplication());
        http.param("channel", channel);

        String version = PackageUtil.getVersionName(ApplicationGlobal.getApplication());
        http.param("version", version);

        String packageName = PackageUtil.getPackageName(ApplicationGlobal.getApplication());
        http.param("package", packageName);

        String key = "adControl";
        http.param("key", key);

        LogUtil.d("channel: "+ channel);
        LogUtil.d("version: "+ version);
        LogUtil.d("package: "+ packageName);
        LogUtil.d("key: "+ key);
        LogUtil.d(http.getParams().toString());

        request(http, new TypeReference<JSONObject>() {
        }, new JsonCallback() {
            @Override
            public void onResult(JSONObject object) {
                LogUtil.d("http json result:" + object.toJSONString());

                try {
                    JSONArray jsonArray = object.getJSONArray("data");

                    // A missing "data" key yields null and an empty array has size 0, so both fall
                    // through to the failure path below.
                    if (jsonArray != null && jsonArray.size() > 0){

                        // The array is serialised again and reparsed so each element maps onto
                        // AdControlDO through its JSONField names, for example "package" onto
                        // packageName.
                        List<AdControlDO> adControlDOList = JSON.parseArray(jsonArray.toJSONString(), AdControlDO.class);
                        if (adControlDOList != null && adControlDOList.size() > 0){

                            if (apiCallBack != null) {
                                apiCallBack.onSuccess(adControlDOList);
                            }
                            // Returning here keeps the clear-and-fail branch below from running
                            // after a successful delivery.
                            return;
                        }
                    }
                    // 异常的 清空
                    if (apiCallBack != null) {
                        SharePrefManager.clearAdControl();
                        apiCallBack.onFail();
                    }

                } catch (Exception e) {
                    // This catch also covers any exception thrown from inside
                    // apiCallBack.onSuccess, so that case ends in clearAdControl and onFail as
                    // well.
                    e.printStackTrace();
                    if (apiCallBack != null) {
                        SharePrefManager.clearAdControl();
                        apiCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                if (apiCallBack != null) {
                    SharePrefManager.clearAdControl();
                    apiCallBack.onFail();
                }
            }
        });
    }
}
