/*
 * Stores, clears and reads one string under the ad_control key of the default preferences file
 * through PrefUtil.
 */
package com.selladex.shell.utils;

import com.selladex.assemble.utils.PrefUtil;

/**
 * The ad-control value that the CMS config API hands out: ads are open when it is set and is not "0".
 */
public class SharePrefManager {

    private static final String KEY_AD_CONTROL = "ad_control";

    public static void setAdControl(String value) {
        PrefUtil.write(PrefUtil.SP_NAME_DEFAULT, KEY_AD_CONTROL, value);
    }

    public static void clearAdControl() {
        PrefUtil.clear(PrefUtil.SP_NAME_DEFAULT, KEY_AD_CONTROL);
    }

    public static boolean isAdOpen() {
        String value = PrefUtil.read(PrefUtil.SP_NAME_DEFAULT, KEY_AD_CONTROL, "");
        // A missing value reads as "", so ads are closed; "1" or any other non-empty text besides
        // "0" opens them.
        return value != null && value.length() > 0 && !"0".equals(value);
    }
}
