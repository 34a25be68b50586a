package com.ft.sdk.http.api;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.http.api.listener.ExtCallback;

class ExtCallbackAdapter implements FTHttpClient.ResponseCallback {

    final ExtHttpManager mn;
    final ExtCallback callback;

    ExtCallbackAdapter(ExtHttpManager mn,ExtCallback callback){
        this.mn = mn;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(code, msg);
    }

    @Override
    public void onSuccess(HttpResponse data) {
        callback.onSuccess(data);
    }

}
