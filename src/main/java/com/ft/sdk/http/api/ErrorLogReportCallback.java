/*
 * Acknowledges an error-log upload: a response whose code is 200 logs a success line naming the
 * event, while any other code and every transport failure pass silently.
 */
package com.ft.sdk.http.api;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.LogUtil;

class ErrorLogReportCallback implements FTHttpClient.ResponseCallback {
    final UserApi httpManager;
    final String eventName;

    ErrorLogReportCallback(UserApi httpManager, String eventName) {
        this.httpManager = httpManager;
        this.eventName = eventName;
    }

    @Override
    public void onSuccess(HttpResponse response) {

        if (response.getCode() == 200) {
            LogUtil.w(eventName + "错误日志上报成功");
        }
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
