/*
 * Shows two buttons that open the agreement and privacy pages in H5WebviewActivity, plus a native
 * banner ad. onCreate picks both page URLs, swapping in a second pair when PackageUtil reports one
 * specific channel name. adLayout must be looked up before initAd runs, because initAd hands it to
 * TTAdManager.
 */
package com.melmerix.tools.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.selladex.assemble.utils.PackageUtil;
import com.selladex.shell.advertisement.TTAdManager;
import com.selladex.shell.base.BaseActivity;
import com.privevia.assemble.base.H5WebviewActivity;
import com.smartxtools.calculator.R;

public class MoreActivity extends BaseActivity {
    private String privacyUrl;
    private String agreementUrl;
    private FrameLayout adLayout;

    private void initAd() {
        // Requests a 600 by 260 native banner for the slot string as written and places it in
        // adLayout.
        new TTAdManager(this).setAdPosition("YOUR_PRIMARY_SLOT_ID_MORE").setLayout(adLayout).loadNativeBanner(600, 260);

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        showToolbar("隐私协议");
        agreementUrl = "http://cms.example/index.php/Home/Index/page.html?id=40";
        privacyUrl = "http://cms.example/index.php/Home/Index/page.html?id=41";

        String channel_name = PackageUtil.getChannel(this);
        // Only an exact channel match swaps the URLs; any other or null channel keeps the defaults
        // set above.
        if ("vivo".equals(channel_name)) {
            agreementUrl = "http://cms.example/index.php/Home/Index/page.html?id=181";
            privacyUrl = "http://cms.example/index.php/Home/Index/page.html?id=117";
        }
        findViewById(R.id.btn_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field when clicked, so it sees whichever URL onCreate
                // settled on.
                H5WebviewActivity.open(MoreActivity.this
                        , agreementUrl);
            }
        });
        findViewById(R.id.btn_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5WebviewActivity.open(MoreActivity.this
                        , privacyUrl);
            }
        });
        // Must come before initAd, which would otherwise receive a null layout.
        adLayout = findViewById(R.id.ad_layout);
        initAd();
    }
}
