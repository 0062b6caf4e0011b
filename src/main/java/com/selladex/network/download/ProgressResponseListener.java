package com.selladex.network.download;

/**
 * @describe 进度回调
 */
public interface ProgressResponseListener {
    /**
     * @Description 获取数据的进度信息
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
