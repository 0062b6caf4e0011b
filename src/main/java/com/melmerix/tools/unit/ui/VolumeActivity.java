/*
 * Hosts the volume converter fragment under a titled toolbar and loads a native banner ad into a
 * separate frame.
 */
package com.melmerix.tools.unit.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.selladex.assemble.controller.FragmentController;
import com.selladex.shell.advertisement.TTAdManager;
import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.unit.R;
import com.melmerix.tools.unit.ui.fragment.VolumeFragment;

public class VolumeActivity extends BaseActivity {
    private FrameLayout fl_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        showToolbar("体积计算器");
        // The fragment is put into fragment_wraper, which exists only after activity_volume has
        // been set as the content view.
        FragmentController.initFragment(getSupportFragmentManager(), new VolumeFragment(), "体积", R.id.fragment_wraper);
        fl_ad_layout = findViewById(R.id.fl_ad_layout);
        // Placed after fl_ad_layout is assigned, since loadAd gives that frame to the ad manager.
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        new TTAdManager(this)
                .setAdPosition("YOUR_AD_POSITION_ID")
                .setLayout(fl_ad_layout)
                .loadNativeBanner(600,150);
    }
}
