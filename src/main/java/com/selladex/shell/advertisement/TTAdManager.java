/*
 * Loads draw-feed video, native banner and splash ads through the ad SDK and puts the rendered
 * view into the container given by setLayout. Each load first checks SharePrefManager.isAdOpen and
 * stops when it is off. It then builds an AdSlot for mAdPosition, takes a fresh TTAdNative from
 * TTAdManagerHolder and waits for the SDK's asynchronous callback. The callbacks replace whatever
 * the container held with the new ad view and register it for click and show tracking, which only
 * logs here. The splash path also reports its end to a SplashAdListener so the caller knows when
 * to move on.
 */
package com.selladex.shell.advertisement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selladex.assemble.image.ImageUtils;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.shell.R;
import com.selladex.shell.utils.SharePrefManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * Loads ads into a caller-supplied container. setLayout and setAdPosition must be called before
 * any load, because mAdContainer and mAdPosition are used without null checks.
 */
public class TTAdManager {

    /**
     * Kept as an Activity because layouts are inflated from it and ads are given it through
     * setActivityForDownloadApp.
     */
    private final Activity mContext;
    private ViewGroup mAdContainer;
    private String mAdPosition;

    /**
     * Replaced on every load call, so only the latest request's loader is held.
     */
    private TTAdNative mTTAdNative;

    /**
     * Called when the splash phase ends: ads switched off, load error, timeout, skip or countdown
     * end.
     */
    public interface SplashAdListener {
        void onFinish();
    }

    public TTAdManager(Activity context) {
        mContext = context;
    }

    /**
     * Both setters return this so calls can be chained, as in new
     * TTAdManager(a).setLayout(v).setAdPosition(id).loadSplash(l).
     */
    public TTAdManager setLayout(ViewGroup layout) {
        mAdContainer = layout;
        return this;
    }

    public TTAdManager setAdPosition(String pos) {
        mAdPosition = pos;
        return this;
    }

    public void loadDrawNativeVideo() {
        if (!SharePrefManager.isAdOpen()) {
            LogUtil.d("ad control is not open");
            return;
        }

        LogUtil.d("loadDrawNativeVideo");

        // Asks for one draw-feed ad at 1080x1920 pixels for the current slot id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.d("onError code:" + code + ",message:" + msg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list is logged and the container is left unchanged.
                if (ads == null || ads.isEmpty()) {
                    LogUtil.d("onDrawFeedAdLoad: ad is null!");
                    return;
                }

                // All returned ads are logged, but only the first is shown.
                for (TTDrawFeedAd ad : ads) {
                    LogUtil.d("TTDrawFeedAd:" + ad.getTitle());
                }

                TTDrawFeedAd ad = ads.get(0);
                ad.setActivityForDownloadApp(mContext);

                RelativeLayout videoLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_ad_draw_video, null);

                TextView titleText = videoLayout.findViewById(R.id.tv_ad_title);
                titleText.setText(ad.getTitle());

                //视频播放
                FrameLayout videoContainer = videoLayout.findViewById(R.id.fl_draw_video);
                videoContainer.removeAllViews();
                View videoView = ad.getAdView();
                videoContainer.addView(videoView);

                // The container's previous content is swapped for the whole layout. The container
                // is then registered as the ad's view group, with the video view as the clickable
                // view; the listener only logs.
                mAdContainer.removeAllViews();
                mAdContainer.addView(videoLayout);

                // 设置广告监听
                ad.registerViewForInteraction(mAdContainer, videoView, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        LogUtil.d("onAdClicked");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        LogUtil.d("onAdCreativeClick");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        LogUtil.d("onAdShow");
                    }
                });
            }
        });
    }

    public void loadNativeBanner(int w, int h) {
        if (!SharePrefManager.isAdOpen()) {
            LogUtil.d("ad control is not open");
            return;
        }

        LogUtil.d("loadNativeBanner ad pos:" + mAdPosition);

        // w and h are the requested image size in pixels and, in renderBannerAdView, also the
        // aspect ratio of the image view.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setNativeAdType(1) //指定广告类型
                .setImageAcceptedSize(w, h) //期望的尺寸(单位px)
                .build();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.d("onError code:" + code + ", msg:" + msg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {

                // An empty or null list ends the load silently; a null first ad is logged and
                // skipped.
                if (list == null || list.size() <= 0) {
                    return;
                }

                LogUtil.d("onNativeAdLoad ad list:" + list.size());

                TTNativeAd ad = list.get(0);
                if (ad == null) {
                    LogUtil.d("ad == null");
                    return;
                }

                renderBannerAdView(ad, w, h);
            }
        });
    }

    private void renderBannerAdView(TTNativeAd ad, int w, int h) {
        // 获取广告logo
        Bitmap adLogo = ad.getAdLogo();
        // 获取广告标题
        String titleStr = ad.getTitle();
        LogUtil.d("ad0 title:" + ad.getTitle());
        // 获取图片
        List<TTImage> images = ad.getImageList();
        // A banner needs at least one image; without it nothing is added, and the container keeps
        // its current content and visibility.
        if (images == null || images.size() == 0) {
            LogUtil.d("onNativeAdLoad images == null or images.size() == 0");
            return;
        }

        TTImage ttImage = images.get(0);
        if (ttImage == null) {
            LogUtil.d("onNativeAdLoad image == null");
            return;
        }
        LogUtil.d("onNativeAdLoad image url: " + ttImage.getImageUrl());

        ConstraintLayout adView = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_single, null);

        TextView titleText = adView.findViewById(R.id.tv_ad_title);
        titleText.setText(titleStr);

        ImageView logoImage = adView.findViewById(R.id.iv_ad_logo);
        logoImage.setImageBitmap(adLogo);

        ImageView closeImage = adView.findViewById(R.id.iv_ad_close);
        // Close hides the whole container, not just this banner; the next successful banner load
        // makes it visible again.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdContainer.setVisibility(View.GONE);
            }
        });

        ImageView image = adView.findViewById(R.id.iv_ad_image);
        ImageUtils.get().loadImage(mContext, ttImage.getImageUrl(), image);

        try {
            // The image view keeps the requested proportion: w 640 and h 100 give the ratio
            // "640:100", so its height is 100/640 of its width.
            String ratio = String.valueOf(w) + ":" + String.valueOf(h);
            ConstraintSet set = new ConstraintSet();
            set.clone(adView);
            set.setDimensionRatio(image.getId(), ratio);
            set.applyTo(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Visibility is restored first, since a close click may have set the container to GONE,
        // then the old content is removed.
        mAdContainer.setVisibility(View.VISIBLE);
        mAdContainer.removeAllViews();
        mAdContainer.addView(adView);

        // Only interaction type 4 gets the Activity and a download listener whose callbacks do
        // nothing; other types go straight to registration.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 4: // 下载类广告
                try {
                    ad.setActivityForDownloadApp(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                break;
            default:
                break;
        }

        // 注册可点击的视图
        ad.registerViewForInteraction(adView, adView, new TTNativeAd.AdInteractionListener() {
            // The banner view was registered both as the group and as the clickable view; each
            // callback only logs with the slot id.
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogUtil.d("ad pos:" + mAdPosition + ",onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogUtil.d("ad pos:" + mAdPosition + ",onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                LogUtil.d("ad pos:" + mAdPosition + ",onAdShow");
            }
        });
    }

    public void loadSplash(SplashAdListener splashAdListener) {
        // With ads off, the listener finishes at once, so a splash screen does not wait on a load
        // that was never started.
        if (!SharePrefManager.isAdOpen()) {
            LogUtil.d("ad control is not open");
            if (splashAdListener != null) {
                splashAdListener.onFinish();
            }
            return;
        }

        LogUtil.d("loadSplash ad pos:" + mAdPosition);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // Asks for a 1080x1920 splash image for the current slot id; the 5000 passed after the
        // listener is the load time limit in milliseconds, reported through onTimeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtil.d("loadSplashAd code:" + code + ",message:" + message);
                // Error and timeout both end the splash phase without showing anything.
                if (splashAdListener != null) {
                    splashAdListener.onFinish();
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                LogUtil.d("loadSplashAd onTimeout");
                if (splashAdListener != null) {
                    splashAdListener.onFinish();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtil.d("loadSplashAd onSplashAdLoad");
                if (ad == null) {
                    return;
                }

                View view = ad.getSplashView();
                // The splash view replaces the container's content; the listener then waits for a
                // skip or the countdown end to report the finish.
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
                //设置开屏广告视图回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks and shows are only logged and do not end the splash phase.
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.d("Splash ad onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.d("onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtil.d("Splash ad onAdSkip");
                        if (splashAdListener != null) {
                            splashAdListener.onFinish();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.d("Splash ad onAdTimeOver");
                        if (splashAdListener != null) {
                            splashAdListener.onFinish();
                        }
                    }
                });
            }
        }, 5000);
    }
}
