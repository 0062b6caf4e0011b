// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt.
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's download listener of an app-download ad (the stand-in serves no such
 * ads, so nothing calls it).
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
