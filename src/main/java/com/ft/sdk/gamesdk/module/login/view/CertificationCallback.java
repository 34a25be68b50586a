/*
 * Handles the real-name verification reply. The server message is always toasted; only a 200 code
 * closes the dialog and sets the global GameConfig.realNameVerified flag to true.
 */
package com.ft.sdk.gamesdk.module.login.view;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class CertificationCallback implements FTHttpClient.ResponseCallback {
    final CertificationView owner;

    CertificationCallback(CertificationView owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onSuccess(HttpResponse response) {

        // The toast comes before the code check, so success and rejection both show the server's
        // text.
        ToastUtils.showToast(owner.context, response.getMessage());
        if (response.getCode() == 200) {
            owner.dialog.dismiss();
            GameConfig.realNameVerified = true;
        }
    }
}
