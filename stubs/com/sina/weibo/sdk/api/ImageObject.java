// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's image part of a message.
 */
public class ImageObject {

    public String imagePath;
}
