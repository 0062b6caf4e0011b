package com.selladex.shell.advertisement;

/**
 * Ad slot code ids for TTAdManager.setAdPosition, plus the ad app id.
 */
public class AdConstant {

    // 开屏
    public static final String POSITION_SPLASH = "818101742";
    public static final String POSITION_BANNER = "918101764";
    public static final String POSITION_BANNER_TOP = "918101517";
    public static final String POSITION_BANNER_TOP2 = "918101171";

    public static final String AppId = "YOUR_TT_APP_ID";
}
