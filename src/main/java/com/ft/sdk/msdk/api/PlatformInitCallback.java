/*
 * Wraps the caller's listener for platform init: on success it starts the owner's device report
 * first and then forwards the data; on failure it only logs and forwards. A null listener is
 * allowed.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

class PlatformInitCallback implements FTResultListener {
    final BaseFTGameApi owner;
    final FTResultListener listener;

    PlatformInitCallback(BaseFTGameApi owner, FTResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bundle data) {
        LogUtil.w("平台初始化成功");
        owner.deviceInit();
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        LogUtil.e("平台初始化失败：" + errorMsg);
        if (listener != null) {
            listener.onFail(errorCode, errorMsg);
        }
    }
}
