/*
 * Retries the device-info report: a non-200 answer and a transport failure both count as failures,
 * tracked in the owner's devInitTries counter.
 */
package com.ft.sdk.msdk.api;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.LogUtil;

class DeviceInitCallback implements FTHttpClient.ResponseCallback {
    static final int MAX_TIMES = 3;
    final BaseFTGameApi owner;

    DeviceInitCallback(BaseFTGameApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            LogUtil.w("设备信息上报成功");
            owner.devInitTries = 1;
        } else {
            retry(response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        retry(errorCode, errorMsg);
    }

    private void retry(int errorCode, String errorMsg) {
        LogUtil.e("设备信息上报失败(" + owner.devInitTries + ")：" + errorMsg);
        // With MAX_TIMES 3 there are at most three attempts: try 1 fails, counter 2, resend; try 2
        // fails, counter 3, resend; try 3 fails, counter reset to 1 and the report is dropped.
        if (owner.devInitTries < MAX_TIMES) {
            owner.devInitTries++;
            owner.deviceInit();
        } else {
            owner.devInitTries = 1;
        }
    }
}
