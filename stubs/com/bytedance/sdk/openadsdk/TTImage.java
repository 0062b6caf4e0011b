// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt.
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's ad image: its url.
 */
public class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
