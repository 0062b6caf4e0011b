// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's full-screen feed video ad (no ad service or player is rebuilt): its
 * "video" is a dark view that shows the ad's title.
 */
public class TTDrawFeedAd extends TTNativeAd {

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public View getAdView() {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(getTitle());
        return view;
    }
}
