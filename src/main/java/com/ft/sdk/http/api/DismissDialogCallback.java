/*
 * Wraps a response callback so each outcome reaches it first, and only afterwards closes the
 * UserApi's loading dialog when that dialog exists and is showing. Success and failure take the
 * same path, so the dialog closes whichever way the request ends.
 */
package com.ft.sdk.http.api;

import com.ft.sdk.http.api.client.FTHttpClient;

class DismissDialogCallback implements FTHttpClient.ResponseCallback {
    final UserApi httpManager;
    final FTHttpClient.ResponseCallback callback;

    DismissDialogCallback(UserApi httpManager, FTHttpClient.ResponseCallback callback) {
        this.httpManager = httpManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        callback.onSuccess(response);
        if (httpManager.loadingDialog != null && httpManager.loadingDialog.isShowing()) {
            httpManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(code, msg);
        if (httpManager.loadingDialog != null && httpManager.loadingDialog.isShowing()) {
            httpManager.loadingDialog.dismiss();
        }
    }
}
