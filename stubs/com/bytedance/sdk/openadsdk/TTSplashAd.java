// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's splash ad (no ad service is rebuilt): a full view with the ad's title
 * ("Ad " + code id) and a skip word. Once its listener is set it reports onAdShow, then
 * onAdTimeOver after SHOW_MILLIS, or onAdSkip when the view is tapped first.
 */
public class TTSplashAd {

    public static final long SHOW_MILLIS = 3000;
    public static final int INTERACTION_TYPE_BROWSER = 2;

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot slot) {
        view = new TextView(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + slot.getCodeId() + "\n\nskip");
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        // Any tap here is a skip and onAdClicked never fires, unlike the ad SDK, which reports a
        // tap on the ad as onAdClicked and a skip only from its skip button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
        listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    listener.onAdTimeOver();
                }
            }
        }, SHOW_MILLIS);
    }
}
