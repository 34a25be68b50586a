/*
 * Finishes a POST started by FTHttpClient: the body is logged, parsed and passed on, and failures
 * reach the caller as code 203. No loading dialog is touched; a transport error also shows a toast
 * on the client's current Context.
 */
package com.ft.sdk.http.api.client;

import com.ft.sdk.http.api.ApiRequestHelper;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.Response;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

class PostCallback extends StringCallback {
    final FTHttpClient client;
    final String url;
    final FTHttpClient.ResponseCallback callback;

    PostCallback(FTHttpClient client, String url, FTHttpClient.ResponseCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.w("response: > " + url + "\n   " + AccountCipher.format(response.body()));
        // The body is parsed even when the HTTP layer reports success; a body that is not the
        // code/msg/data JSON fails like a transport error.
        HttpResponse r = ApiRequestHelper.parseResponse(response.body());
        if (r == null) {
            callback.onFail(203, "服务器请求失败");
            // Returning here keeps a failed parse from also reporting success.
            return;
        }
        callback.onSuccess(r);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LogUtil.w("response: > " + response.getException().toString());
        callback.onFail(203, "服务器请求失败");
        // client.mContext is read at error time, so the toast appears on whichever screen
        // getInstance last received.
        ToastUtils.showToast(client.mContext, "服务器请求失败");
    }
}
