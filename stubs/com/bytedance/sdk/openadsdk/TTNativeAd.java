// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad (no ad service is rebuilt): its title is "Ad " + the slot's
 * code id, its one image url names the slot's accepted size and points nowhere (the .invalid
 * domain never resolves), its logo is a small grey bitmap. A click on the registered view reports
 * onAdClicked; registering reports onAdShow.
 */
public class TTNativeAd {

    /** Opens a page in the browser when clicked. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    protected final Context context;
    protected final AdSlot slot;
    private Activity downloadActivity;
    private TTAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public List<TTImage> getImageList() {
        String url = "https://ad.invalid/" + slot.getCodeId() + "/"
                + slot.getImgAcceptedWidth() + "x" + slot.getImgAcceptedHeight() + ".png";
        return Collections.singletonList(new TTImage(url));
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, TTNativeAd.this);
            }
        });
        // onAdShow is reported at once, before the container is laid out or seen, unlike the ad
        // SDK, which reports it when the ad view is actually shown on screen.
        listener.onAdShow(this);
    }
}
