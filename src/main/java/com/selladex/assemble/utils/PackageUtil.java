/*
 * Reads the app's package name, its version name and a manifest meta-data channel through
 * PackageManager.
 */
package com.selladex.assemble.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * The channel written in the manifest's meta-data channel_name, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel_name") != null) {
                // String.valueOf because a numeric meta-data value, such as 123, is stored as an
                // Integer, not a String.
                return String.valueOf(info.metaData.get("channel_name"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the channel lookup is logged and the version lookup is not; both fall
            // back to "".
            LogUtil.e(e.getMessage());
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
