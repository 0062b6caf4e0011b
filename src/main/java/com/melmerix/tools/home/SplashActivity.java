/*
 * Full-screen splash that first asks the ad-control API whether ads are enabled and stores the
 * returned setting. It then either goes straight to HomeActivity or shows a splash ad that leads
 * there when the ad finishes. A failed request also falls through to the ad. Back and home key
 * presses are consumed so the splash cannot be left early.
 */
package com.melmerix.tools.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selladex.assemble.utils.LogUtil;
import com.selladex.shell.advertisement.TTAdManager;
import com.selladex.shell.advertisement.api.AdApi;
import com.selladex.shell.advertisement.api.domain.AdControlDO;
import com.selladex.shell.utils.SharePrefManager;
import com.selladex.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private final static String TAG = "SplashActivity";

    private FrameLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        setContentView(R.layout.activity_splash);

        StatisticsUtil.onEvent(this,"app_splash");

        initView();

        checkAdControl();
    }

    private void initView(){
        adLayout = findViewById(R.id.fl_adlayout);
    }

    private void checkAdControl() {
        AdApi adApi = new AdApi();
        adApi.getAdControl(new AdApi.ApiCallBack() {
            @Override
            public void onSuccess(List<AdControlDO> dos) {
                // Only the first record's config_value is used. With a null or empty list, neither
                // navigation nor the ad is started from here.
                if(dos!=null&&dos.size()>0){
                    AdControlDO adControlDO = dos.get(0);
                    String adControl = adControlDO.config_value;
                    SharePrefManager.setAdControl(adControl);
                    // "0" disables ads and goes straight to the home screen
                    if("0".equals(adControl)){
                        goToMainActivity();
                    }else{
                        loadSplashAd();
                    }
                }
            }

            @Override
            public void onFail() {
                LogUtil.d("onFail");
                loadSplashAd();
            }
        });
    }

    private void loadSplashAd() {
        // adLayout must already be set by initView, which onCreate calls before checkAdControl.
        new TTAdManager(this).setAdPosition("YOUR_SPLASH_AD_SLOT_ID")
                .setLayout(adLayout).loadSplash(new TTAdManager.SplashAdListener() {

            @Override
            public void onFinish() {
                goToMainActivity();
            }
        });
    }

    private void goToMainActivity() {
        HomeActivity.start(this);
        // finish removes the splash, so Back from the home screen does not return to it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK
                ||keyCode == KeyEvent.KEYCODE_HOME){
            // Returning true consumes the key so it skips the default handling.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
