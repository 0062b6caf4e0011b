/*
 * Implements the image loader interface on Glide: each method starts a request bound to the
 * Context, applies options such as placeholder, scaling, fixed size or GIF decoding, and loads
 * into the ImageView. Round images are decoded as bitmaps and wrapped in a circular drawable. The
 * GIF and video-frame methods lie outside the interface, so ImageUtils reaches them only after a
 * type check.
 */
package com.selladex.assemble.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * 采用glide图片加载
 */
public class GlideImageLoaderProvider implements BaseImageLoaderProvider {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeHolderResId){
        Glide.with(context).load(url).placeholder(placeHolderResId).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, ImageUtils.DisplayType type) {
        // A null type throws NullPointerException at this switch, and with the two DisplayType
        // constants shown the default branch is never reached.
        switch (type){
            case CENTERCROP:
                Glide.with(context).load(url).centerCrop().into(imageView);
                break;
            case FITCENTER:
                Glide.with(context).load(url).fitCenter().into(imageView);
                break;
            default:
                Glide.with(context).load(url).centerCrop().into(imageView);
                break;
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeHolderResId, ImageUtils.DisplayType type) {
        // Same dispatch as the overload above, with the placeholder shown until the load finishes.
        switch (type){
            case CENTERCROP:
                Glide.with(context).load(url).placeholder(placeHolderResId).centerCrop().into(imageView);
                break;
            case FITCENTER:
                Glide.with(context).load(url).placeholder(placeHolderResId).fitCenter().into(imageView);
                break;
            default:
                Glide.with(context).load(url).centerCrop().into(imageView);
                break;
        }
    }

    @Override
    public void loadResizeImage(Context context, String url, ImageView imageView, int width, int height) {
        // override fixes the decoded size, so 200, 200 decodes a 200 by 200 pixel bitmap instead
        // of one sized to the view's measured bounds, which keeps thumbnails small in memory.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    @Override
    public void loadResizeImage(Context context, String url, ImageView imageView, int placeHolderResId, int width, int height) {
        Glide.with(context).load(url).placeholder(placeHolderResId).override(width, height).into(imageView);
    }

    @Override
    public void loadRoundImage(Context context, String url, ImageView imageView) {
        // asBitmap makes Glide decode a Bitmap, which RoundedBitmapDrawableFactory requires;
        // centerCrop crops it to the view's size before rounding.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView){
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource replaces the target's default step of setting the bitmap
                // directly, so the view receives the circular drawable instead.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // setCircular makes the drawable a circle sized to the bitmap's shorter side
                // rather than rounding corners by a fixed radius.
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void loadRoundImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView){
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    //gif图加载
    public void loadGif(Context context, String url, ImageView imageView, int errorImgId){
        // DiskCacheStrategy.SOURCE caches the original downloaded data rather than a resized
        // result, so later loads reuse the full GIF; errorImgId is shown if loading or decoding
        // fails.
        Glide.with(context)
                .load(url)
                .asGif()
                .error(errorImgId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public void loadGif(Context context, int resourceId, ImageView imageView){
        Glide.with(context)
                .load(resourceId)
                .asGif()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    //video帧画面预览加载
    public void loadVideo(Context context, String videoUrl, ImageView imageView, int placeHolderResId, int errorImgId){
        // No video-specific option is set, so the frame comes from Glide's own handling of the
        // URL, with the placeholder during loading and errorImgId on failure.
        Glide.with(context)
                .load(videoUrl)
                .placeholder(placeHolderResId)
                .error(errorImgId)
                .into(imageView);
    }

    /**
     * The File, Uri and resource-id loads use Glide's defaults, with no placeholder or scaling
     * option.
     */
    @Override
    public void loadImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    @Override
    public void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
