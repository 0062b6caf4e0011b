package com.selladex.network.download;

import java.io.File;

/**
 * @describe 下载回调
 */
public interface DownLoadListener {
    /**
     * 下载成功
     */
    void onSucess(File file);

    /**
     *下载进度
     * @param progress
     * @param max
     */
    void onProgress(long progress, long max, boolean done);

    /**
     * 下载失败
     */
    void onFail(File file);
}
