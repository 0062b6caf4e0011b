/*
 * Defines the image-loading operations a provider must supply, so ImageUtils can delegate to
 * whichever implementation is set. Overloads differ by source (URL, resource id, File, Uri) and by
 * optional placeholder, scaling mode and target size.
 */
package com.selladex.assemble.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public interface BaseImageLoaderProvider {

    //普通加载图片
    void loadImage(Context context, String url, ImageView imageView);
    void loadImage(Context context, String url, ImageView imageView, int placeHolderResId);
    void loadImage(Context context, String url, ImageView imageView, ImageUtils.DisplayType type);
    void loadImage(Context context, String url, ImageView imageView, int placeHolderResId, ImageUtils.DisplayType type);
    void loadImage(Context context, int resId, ImageView imageView);
    void loadImage(Context context, File file, ImageView imageView);
    void loadImage(Context context, Uri uri, ImageView imageView);

    //加载缩略图
    void loadResizeImage(Context context, String url, ImageView imageView, int width, int height);
    /**
     * Width and height are the target decode size in pixels; the Glide implementation passes them
     * to override.
     */
    void loadResizeImage(Context context, String url, ImageView imageView, int placeHolderResId, int width, int height);

    //加载圆角图
    void loadRoundImage(Context context, String url, ImageView imageView);
    void loadRoundImage(Context context, int resId, ImageView imageView);

}
