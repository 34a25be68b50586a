/*
 * Handles the reset-password answer for a ForgotPasswordController: the server message of each
 * answer is shown as a toast, and only code 200 sends the owner's navigator back to the home page.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class ResetPasswordCallback implements FTHttpClient.ResponseCallback {
    final ForgotPasswordController owner;

    ResetPasswordCallback(ForgotPasswordController owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onSuccess(HttpResponse response) {
        ToastUtils.showToast(owner.context, response.getMessage());
        if (response.getCode() == 200) {
            owner.navigator.showHome();
        }
    }
}
