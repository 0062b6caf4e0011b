/*
 * Records the channel once in a static field, then writes every event and every page pause or
 * resume to the log; the context arguments serve only for the page's class name.
 */
package com.selladex.shell.utils;

import android.content.Context;

import com.selladex.assemble.utils.LogUtil;

/**
 * App statistics. No analytics service is behind it: every event and page change is logged.
 */
public class StatisticsUtil {

    /**
     * Null until init runs, so earlier events log "channel:null".
     */
    private static String sChannel;

    public static void init(Context context, String channel) {
        init(context, channel, null);
    }

    public static void init(Context context, String channel, String appKey) {
        sChannel = channel;
        LogUtil.d("statistics init, channel:" + channel);
    }

    public static void onEvent(Context context, String eventId) {
        LogUtil.d("statistics event:" + eventId + ", channel:" + sChannel);
    }

    public static void onEvent(Context context, String eventId, String label) {
        LogUtil.d("statistics event:" + eventId + ", label:" + label + ", channel:" + sChannel);
    }

    public static void onResume(Context context) {
        // The simple class name stands for the page, so two pages of one class log the same.
        LogUtil.d("statistics resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LogUtil.d("statistics pause:" + context.getClass().getSimpleName());
    }
}
