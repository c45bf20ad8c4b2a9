package com.bratelor.eyeprotect.Permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks and requests the permission to draw over other apps, which the overlay layer needs.
 */
public class PermissionChecker {

    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Below Android 6.0 the permission is granted at install.
     */
    public boolean isRequiredPermissionGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mActivity);
    }

    /**
     * @return Intent opening the system screen where the user lets this app draw over others
     */
    public Intent createRequiredPermissionIntent() {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mActivity.getPackageName()));
    }
}
