/*
 * Shares a title, text, link and image through a chosen channel. The caller optionally sets a
 * callback and channels, then calls share or shareImage. A remote image is first cached as a local
 * file and recorded in the entity's imagePath. A ShareDialog then offers the channels, and a tap
 * runs the matching ShareAction on a copy of the entity. The nested Registrar holds the most
 * recently constructed Share. The success, failure and cancel paths each clear it after notifying
 * the callback.
 */
package com.selladex.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selladex.network.download.DownLoadListener;
import com.selladex.network.download.HttpDownload;
import com.selladex.share.action.ShareAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Share {

    private final Context mContext;
    private ShareCallback mCallback;
    private final File mImageDir;
    private ShareEntity mShareEntity;

    /**
     * Channels offered by the dialog, in insertion order. Nothing rejects duplicates, so calling
     * setChannels twice with overlapping codes lists a channel twice.
     */
    private List<ShareChannel> mChannels = new ArrayList<>(6);

    public Share(Context context) {
        mContext = context;
        // This can be null when external storage is unavailable. The guard skips mkdirs, but
        // share() still uses the null value as the parent directory.
        mImageDir = mContext.getExternalFilesDir("shareImage");
        if (mImageDir != null && !mImageDir.exists()) {
            mImageDir.mkdirs();
        }
        // Each new Share replaces the previous one as the registered instance.
        Registrar.getInstance().register(this);
    }

    public static Share get(Context context) {
        return new Share(context);
    }


    public void share(String title, String content, String imageUrl, String url) {
        share(new ShareEntity(title, content, url, imageUrl));
    }

    /**
     * 仅分享图片
     */
    public void shareImage(String imageUrl) {
        share(new ShareEntity(null, null, null, imageUrl));
    }

    /**
     * Runs in two passes. If only imageUrl is set, the first pass fills imagePath from the cache
     * or a download and calls itself again. The second pass sees a non-empty imagePath and opens
     * the dialog, which also happens at once when there is no image at all.
     */
    void share(final ShareEntity entry) {
        if (TextUtils.isEmpty(entry.imagePath) && !TextUtils.isEmpty(entry.imageUrl)) {
            // The cache file name is the hex MD5 of the URL, so the same URL always maps to the
            // same file and is downloaded only once.
            String key = Utils.md5(entry.imageUrl);
            final File imageFile = new File(mImageDir, key);
            if (!imageFile.exists()) {
                HttpDownload.get().downloadFile(entry.imageUrl, imageFile, new DownLoadListener() {

                    @Override
                    public void onSucess(File file) {
                        // Records the target path this code chose, not the File the listener
                        // passes in.
                        entry.imagePath = imageFile.getAbsolutePath();
                        // The download reports on a pool thread; the dialog needs the main one.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                share(entry);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long currentLength, long fileLength, boolean updated) {

                    }

                    @Override
                    public void onFail(File file) {
                        // A failed download ends the share without showing the dialog, and
                        // failure() clears the registrar.
                        failure("下载分享图片失败");
                    }
                });
            } else {
                entry.imagePath = imageFile.getAbsolutePath();
                share(entry);
            }
        } else {
            showShareDialog(entry);
        }
    }

    public Share setCallback(ShareCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Takes comma-separated codes 1 to 5 and ignores anything else. For example, "1,3,9" adds
     * TIMELINE and WEIBO, and " 2" is skipped because there is no trimming.
     */
    public Share setChannels(String channels) {
        if (!TextUtils.isEmpty(channels)) {
            String[] channelList = channels.split(",");
            for (String channel : channelList) {
                if ("1".equals(channel)) {
                    addChannel(ShareChannel.TIMELINE);
                } else if ("2".equals(channel)) {
                    addChannel(ShareChannel.SESSION);
                } else if ("3".equals(channel)) {
                    addChannel(ShareChannel.WEIBO);
                } else if ("4".equals(channel)) {
                    addChannel(ShareChannel.QQ);
                } else if ("5".equals(channel)) {
                    addChannel(ShareChannel.QZONE);
                }
            }
        }
        return this;
    }

    /**
     * Stores the entity so that share(ShareChannel) can use it after the dialog returns. With no
     * channels set, it falls back to TIMELINE and SESSION.
     */
    private void showShareDialog(ShareEntity entry) {
        mShareEntity = entry;
        if (mChannels.isEmpty()) {
            addChannel(ShareChannel.TIMELINE);
            addChannel(ShareChannel.SESSION);
        }
        if (mShareEntity.isImageShare()) {
            // Removes only the first QZONE entry from an image-only share. The dialog receives
            // this same list, not a copy.
            mChannels.remove(ShareChannel.QZONE);
        }
        new ShareDialog(mContext, this, mChannels).show();
    }

    public void addChannel(ShareChannel channel) {
        mChannels.add(channel);
    }

    void share(ShareChannel channel) {
        // An entity attached to the enum constant takes precedence over the one stored by
        // showShareDialog. The copy lets the action change fields without touching the stored
        // entity.
        ShareEntity entry = channel.entry != null ? channel.entry : mShareEntity;
        ShareEntity shareEntity = entry.duplicate();
        ShareAction act = ShareAction.Factory.create(mContext, channel);
        if (act != null) {
            if (act.isAppInstalled()) {
                act.share(shareEntity, channel);
            } else {
                failure("未安装应用");
            }
        } else {
            // A null action means the factory has no handler for this channel.
            failure("不支持的渠道");
        }
    }

    /**
     * cancel, failure and success all notify the callback first and then reset the Registrar.
     * After that, getInstance() creates a fresh instance with no Share.
     */
    public void cancel() {
        if (mCallback != null) {
            mCallback.onCanceled();
        }
        Registrar.getInstance().close();
    }

    public void failure(String msg) {
        if (mCallback != null) {
            mCallback.onFailure(msg);
        }
        Registrar.getInstance().close();
    }

    public void success() {
        if (mCallback != null) {
            mCallback.onSuccess();
        }
        Registrar.getInstance().close();
    }

    /**
     * Process-wide holder, created lazily, that gives other code access to the current Share
     * through getShare().
     */
    public static class Registrar {
        private static Registrar instance;

        private Share mShare;

        private Registrar() {
        }

        public static Registrar getInstance() {
            if (instance == null) {
                instance = new Registrar();
            }
            return instance;
        }

        public void register(Share share) {
            mShare = share;
        }

        public Share getShare() {
            return mShare;
        }

        /**
         * Clears both the held Share and the singleton itself.
         */
        void close() {
            mShare = null;
            instance = null;
        }
    }

}
