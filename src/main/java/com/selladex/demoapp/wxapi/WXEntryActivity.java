/*
 * Receives WeChat SDK callbacks. On creation and on each new intent it makes sure the API object
 * exists, then passes the intent to handleIntent, which calls back onReq or onResp on this
 * activity. A response becomes success, cancel or failure on the share object kept by
 * Share.Registrar, and the activity finishes after either callback.
 */
package com.selladex.demoapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selladex.share.Config;
import com.selladex.share.Share;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initWxApi();
        // The intent is replaced so later getIntent calls return the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    private void initWxApi() {
        // The API object is created once per activity instance and reused when a new intent
        // arrives.
        if (api==null){
            api = WXAPIFactory.createWXAPI(this, Config.WX_APP_ID, true);
            api.registerApp(Config.WX_APP_ID);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }

        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Share share = Share.Registrar.getInstance().getShare();
        if (share != null) {
            // Codes other than these three match no case, so the share receives no result.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    share.success();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    share.cancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    share.failure("分享失败");
            }
        }
        finish();
    }
}
