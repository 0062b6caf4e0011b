// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text part of a message.
 */
public class TextObject {

    public String text;
}
