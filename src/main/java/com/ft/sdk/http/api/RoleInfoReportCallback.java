/*
 * Logs the result of a role-info report: a 200 code writes a success line to both loggers, and any
 * other code writes a failure line. Both lines include the reported map, and transport failures
 * are ignored.
 */
package com.ft.sdk.http.api;

import android.util.Log;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.HashMap;

class RoleInfoReportCallback implements FTHttpClient.ResponseCallback {
    final UserApi httpManager;
    final String eventName;
    final HashMap infoMap;

    RoleInfoReportCallback(UserApi httpManager, String eventName, HashMap infoMap) {
        this.httpManager = httpManager;
        this.eventName = eventName;
        this.infoMap = infoMap;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            LogUtil.w(eventName + "上报成功");
            // infoMap must be non-null here and below, since toString is called on it.
            Log.w("roleInfo", eventName + "上报成功, info: " + infoMap.toString());
        } else {
            Log.w("roleInfo", eventName + "上报失败, info: " + infoMap.toString());
        }
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
