/*
 * Asks for the phone-state and storage permissions before init and resumes init once an answer
 * arrives. The host must forward onRequestPermissionsResult and onActivityResult, and either one
 * carrying RC_PERMISSIONS continues init. The waiting flag set by requestPermissions makes
 * handleInitFlow run once per request even if both arrive.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * 初始化前申请权限；申请结果（无论是否授予）返回后继续初始化
 */
public class PermissionsManager {
    /**
     * Request code that tags this request in the forwarded results.
     */
    public static final int RC_PERMISSIONS = 10010;
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final BaseFTGameApi owner;
    private final Activity activity;
    private boolean waiting = false;

    public PermissionsManager(BaseFTGameApi owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public boolean hasPermissions() {
        return EasyPermissions.hasPermissions(activity, PERMISSIONS);
    }

    public void requestPermissions() {
        LogUtil.w("申请权限");
        waiting = true;
        EasyPermissions.requestPermissions(activity, RC_PERMISSIONS, PERMISSIONS);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RC_PERMISSIONS) {
            LogUtil.w("权限申请结果：" + hasPermissions());
            // Init continues whether or not the permissions were granted; the grant state is only
            // logged.
            continueInit();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_PERMISSIONS) {
            continueInit();
        }
    }

    private void continueInit() {
        if (waiting) {
            waiting = false;
            owner.handleInitFlow();
        }
    }
}
