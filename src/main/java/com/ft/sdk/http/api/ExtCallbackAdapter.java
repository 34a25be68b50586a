/*
 * Adapts an HTTP client response callback to an ExtCallback by forwarding the failure code and
 * message, or the parsed response, unchanged.
 */
package com.ft.sdk.http.api;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.http.api.listener.ExtCallback;

class ExtCallbackAdapter implements FTHttpClient.ResponseCallback {

    final ExtHttpManager manager;
    final ExtCallback callback;

    ExtCallbackAdapter(ExtHttpManager manager,ExtCallback callback){
        this.manager = manager;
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
