/*
 * Static runtime-permission helpers that only act on API 23 and up.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限检查与申请
 */
public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        // Before API 23 permissions are granted at install time, so this reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // A single denied permission gives false; an empty list gives true.
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested.
            activity.requestPermissions(perms, requestCode);
        }
    }
}
