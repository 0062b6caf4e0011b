/*
 * Checks WRITE_EXTERNAL_STORAGE and, when it is missing, asks the system and parks the callback
 * until the activity forwards the matching result. Only one callback is held, so a second request
 * before the answer replaces the first.
 */
package lib.core.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the storage permission on behalf of an activity, which hands the answer back through
 * onRequestPermissionsResult.
 */
public class PermissionHelper {

    /**
     * The request code this helper matches answers by; the activity must not use it for its other
     * requests.
     */
    public static final int REQUEST_CODE_STORAGE = 1001;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    private final Activity mActivity;
    private PermissionCallback mCallback;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /** The callback, which may be null, hears whether the permission is granted. */
    public void requestStoragePermission(PermissionCallback callback) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        mCallback = callback;
        ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_CODE_STORAGE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_STORAGE || mCallback == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The field is cleared before calling back, so a callback that asks again can store its
        // new callback.
        PermissionCallback callback = mCallback;
        mCallback = null;
        callback.onResult(granted);
    }
}
