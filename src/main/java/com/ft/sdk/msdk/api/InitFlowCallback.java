/*
 * Listens for the init config step: success moves on to the owner's splash, while failure is
 * logged and passed to baseInitListener if one is set, and no splash shows.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

class InitFlowCallback implements FTResultListener {
    final BaseFTGameApi owner;

    InitFlowCallback(BaseFTGameApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bundle data) {
        LogUtil.w("初始化配置成功");
        owner.showSplash();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        LogUtil.e("初始化失败：" + errorCode + " " + errorMsg);
        if (owner.baseInitListener != null) {
            owner.baseInitListener.onFail(errorCode, errorMsg);
        }
    }
}
