/*
 * Compile-time constants: one app id each for WX, QQ and SINA sharing, and the SINA redirect URL
 * and scope.
 */
package com.selladex.share;

/**
 * App ids of the share platforms, filled in per app.
 */
public class Config {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static final String REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";
    public static final String SCOPE = "YOUR_SINA_SCOPE";
}
