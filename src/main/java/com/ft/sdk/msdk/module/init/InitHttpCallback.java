/*
 * Forwards the result of the config request that SdkInitManager.init starts to the caller's
 * listener. A response goes to InitResponseParser.handleResponse along with the saved context and
 * listener.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;

class InitHttpCallback implements FTHttpClient.ResponseCallback {
    final SdkInitManager outer;
    final Context context;
    final FTResultListener listener;

    InitHttpCallback(SdkInitManager outer, Context context, FTResultListener listener) {
        this.outer = outer;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse result) {
        InitResponseParser.handleResponse(context, result, listener);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // The client's own error code is dropped, so every transport failure reaches the caller as
        // 203, the same code init uses for an empty app key.
        listener.onFail(203, errorMsg);
    }
}
