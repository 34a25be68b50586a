/*
 * Finishes a GET started by FTHttpClient: the body is logged, parsed into an HttpResponse and
 * handed to the caller, and every outcome then closes the client's loading dialog if it is
 * showing. Transport errors and unparseable bodies both reach the caller as code 203.
 */
package com.ft.sdk.http.api.client;

import com.ft.sdk.http.api.ApiRequestHelper;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.Response;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LogUtil;

class GetCallback extends StringCallback {
    final FTHttpClient client;
    final String url;
    final FTHttpClient.ResponseCallback callback;

    GetCallback(FTHttpClient client, String url, FTHttpClient.ResponseCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.w("response: > " + url + "\n   " + AccountCipher.format(response.body()));
        HttpResponse r = ApiRequestHelper.parseResponse(response.body());
        // The caller is notified before the dialog closes; a body that is not the code/msg/data
        // JSON fails like a transport error.
        if (r == null) {
            callback.onFail(203, "服务器请求失败");
        } else {
            callback.onSuccess(r);
        }
        // The dialog is read from the client when the response arrives, so after a Context switch
        // this checks the new screen's dialog, or null.
        if (client.dialog != null && client.dialog.isShowing()) {
            client.dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LogUtil.w("response: > " + response.getException().toString());
        callback.onFail(203, "服务器请求失败");
        if ( client.dialog != null &&  client.dialog.isShowing()) {
            client.dialog.dismiss();
        }
    }
}
