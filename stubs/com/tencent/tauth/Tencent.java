// Stand-in for the QQ SDK, which no registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK (not served by any registry). QQ counts as installed when its package is
 * installed; a share starts QQ's activity for a result (request codes 10103 for QQ, 10104 for
 * QZone) with the share's bundle as extras, and QQ's answer, an intent whose extra "result" is
 * "complete", "cancel" or "error" (with "error_code" and "error_msg"), comes back through
 * handleResultData.
 */
public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String KEY_RESULT = "result";

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, params, 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, params, 10104);
    }

    private void start(Activity activity, Bundle params, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                .putExtras(params).putExtra("appid", mAppId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        String result = data == null ? null : data.getStringExtra(KEY_RESULT);
        if ("complete".equals(result)) {
            listener.onComplete(data.getExtras());
        } else if ("error".equals(result)) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1),
                    data.getStringExtra("error_msg"), null));
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void releaseResource() {
    }
}
