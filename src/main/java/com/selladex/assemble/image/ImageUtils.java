/*
 * Serves as the app-wide entry point for image loading: a lazily created singleton that forwards
 * each call to the current BaseImageLoaderProvider, Glide by default. The provider can be swapped
 * at runtime with setImageLoaderProvider, and later calls use the new one. GIF and video-frame
 * loads exist only on the Glide provider, so those calls check the provider's type and log an
 * error instead of loading when another provider is set.
 */
package com.selladex.assemble.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.selladex.assemble.utils.LogUtil;

import java.io.File;

public class ImageUtils {

    public enum DisplayType{
        CENTERCROP,
        FITCENTER
    }

    /**
     * volatile lets the double-checked locking in get() see a fully constructed instance; without
     * it another thread could read a non-null reference to an object whose fields are not yet
     * visible.
     */
    private static volatile ImageUtils instance;
    private String tag = getClass().getSimpleName();
    private static final Object lockObj = new Object();
    /**
     * A new instance starts with a GlideImageLoaderProvider, and every load call reads this field
     * at the moment it runs.
     */
    private BaseImageLoaderProvider mProvider = new GlideImageLoaderProvider();

    private ImageUtils() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second, inside the
     * lock, stops two threads that both saw null from each creating one.
     */
    public static ImageUtils get() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new ImageUtils();
                }
            }
        }
        return instance;
    }

    public void setImageLoaderProvider(BaseImageLoaderProvider provider){
        mProvider = provider;
    }

    //传自定义参数方法
    public void loadGif(Context context, String url, ImageView imageView, int errorImgId){
        // The cast is needed because loadGif is not part of BaseImageLoaderProvider; with any
        // other provider nothing is loaded and the view keeps its current content.
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadGif(context, url, imageView, errorImgId);
        }else {
            LogUtil.e("gif图片加载失败：provider暂不支持此方法");
        }
    }

    public void loadGif(Context context, int resourceId, ImageView imageView){
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadGif(context, resourceId, imageView);
        }else {
            LogUtil.e("gif图片加载失败：provider暂不支持此方法");
        }
    }

    public void loadVideo(Context context, String videoUrl, ImageView imageView, int placeHolderResId, int errorImgId){
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadVideo(context, videoUrl, imageView, placeHolderResId, errorImgId);
        }else {
            LogUtil.e("gif图片加载失败：provider暂不支持此方法");
        }
    }

    public void loadImage(Context context, String picUrl, ImageView imageView){
        mProvider.loadImage(context, picUrl, imageView);
    }

    public void loadImage(Context context, String picUrl, ImageView imageView, int placeHolderResId){
        mProvider.loadImage(context, picUrl, imageView, placeHolderResId);
    }

    public void loadImage(Context context, String picUrl, ImageView imageView, DisplayType type){
        mProvider.loadImage(context, picUrl, imageView, type);
    }

    public void loadImage(Context context, String picUrl, ImageView imageView, int placeHolderResId, DisplayType type){
        mProvider.loadImage(context, picUrl, imageView, placeHolderResId, type);
    }

    public void loadResizeImage(Context context, String url, ImageView imageView, int width, int height){
        mProvider.loadResizeImage(context, url, imageView, width, height);
    }

    public void loadResizeImage(Context context, String url, ImageView imageView, int placeHolderResId, int width, int height){
        mProvider.loadResizeImage(context, url, imageView, placeHolderResId, width, height);
    }

    public void loadRoundImage(Context context, String url, ImageView imageView){
        mProvider.loadRoundImage(context, url, imageView);
    }

    public void loadRoundImage(Context context, int resId, ImageView imageView){
        mProvider.loadRoundImage(context, resId, imageView);
    }

    public void loadImage(Context context, File file, ImageView imageView) {
        mProvider.loadImage(context, file, imageView);
    }

    public void loadImage(Context context, Uri uri, ImageView imageView) {
        mProvider.loadImage(context, uri, imageView);
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        mProvider.loadImage(context, resId, imageView);
    }
}
