/*
 * Names preference files and keys, and wraps private SharedPreferences access in static calls.
 * Every method opens the named file through the Context returned by
 * ApplicationGlobal.getApplication(), then either reads with a default or edits and commits at
 * once. commit() writes synchronously on the calling thread, and its boolean result is not passed
 * back to callers. Nothing here ties a key to a particular file, so callers choose both.
 */
package com.selladex.assemble.utils;

import android.content.Context;

import com.selladex.assemble.global.ApplicationGlobal;

public class PrefUtil {
    /**
     * Constants named SP_NAME_ are file names for the pref_name argument; the others are keys for
     * the key argument.
     */
    public static final String SP_NAME_DEFAULT                  = "sp_default";         //本地存储

    public static final String SP_NAME_USER                     = "sp_user";            //本地用户信息
    public static final String SP_KEY_USER_NAME                 = "name";               //用户姓名
    public static final String SP_KEY_USER_NAME_CACHE           = "name_cache";         //用户姓名缓存
    public static final String SP_KEY_USER_PHONE                = "phone";              //用户电话
    public static final String SP_KEY_CACHE_PHONE               = "cache_phone";        //手机缓存
    public static final String SP_KEY_CACHE_PASSWORD            = "cache_password";     //密码缓存
    public static final String SP_KEY_USER_PASS                 = "pass";               //用户密码
    public static final String SP_KEY_USER_USERID               = "userid";             //用户id
    public static final String SP_KEY_USER_TOKEN                = "token";              //用户token
    public static final String SP_KEY_USER_MASTERID             = "masterId";
    public static final String SP_KEY_USER_MASTERNAME           = "masterName";
    public static final String SP_KEY_USER_HEADIMG_PATH         = "headimgpath";        //用户头像

    public static final String SP_KEY_ORDERLIST_SELECT          = "orderlist_select";
    public static final String SP_KEY_NETWORK_WIFI_REMIND       = "network_wifi_remind"; //wifi提醒
    public static final String HOMEGUIDE                        = "home_guide";         //首页新手引导
    public static final String SP_KEY_FLOW_MAX_NUM              = "flow_max_num";       //流量最大值
    public static final String SOUNDSET                         = "sp_soundset";
    public static final String VIBRATESET                       = "sp_vibrateset";      //震动
    public static final String SP_KEY_UPDATE_MASTER_VERSION_START_TIME  = "sp_key_update_master_version_start_time";

    public static final String SP_NAME_CACHE                    = "sp_cache";
    public static final String SP_NAME_VIDEO_LEVEL              = "sp_name_video_level";

    /**
     * Android treats a null String value as removing the key, so write(f, k, (String) null) has
     * the same effect as clear(f, k).
     */
    public static void write(String pref_name, String key, String value) {
        Context act = ApplicationGlobal.getApplication();
        // Within one process, Android returns the same SharedPreferences object for the same file
        // name, so reopening the file on each call reuses the loaded data.
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    /**
     * The overload is chosen by the static type of value. write(f, k, 5) stores an int and
     * write(f, k, 5L) stores a long, and a later read must use the matching type.
     */
    public static void write(String pref_name, String key, int value) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public static void write(String pref_name, String key, long value) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).commit();
    }

    public static void write(String pref_name, String key, float value) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().putFloat(key, value).commit();
    }

    public static void write(String pref_name, String key, boolean value) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * If the key holds a value of another type, the getter throws ClassCastException. For example,
     * after write(f, k, 5), read(f, k, 0L) throws, while read(f, k, 0) returns 5.
     */
    public static float read(String pref_name, String key, float def) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return prefs.getFloat(key, def);
    }

    public static boolean read(String pref_name, String key, boolean def) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, def);
    }

    public static int read(String pref_name, String key, int def) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return prefs.getInt(key, def);
    }

    /**
     * def is returned when the key is absent, so passing a null def can yield null.
     */
    public static String read(String pref_name, String key, String def) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    public static long read(String pref_name, String key, long defValue) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }


    /**
     * Removes every key in the named file and leaves other files untouched.
     */
    public static void clear(String pref_name) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Removing a key that is absent leaves the file unchanged.
     */
    public static void clear(String pref_name, String key) {
        Context act = ApplicationGlobal.getApplication();
        android.content.SharedPreferences prefs = act.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        prefs.edit().remove(key).commit();
    }

}
