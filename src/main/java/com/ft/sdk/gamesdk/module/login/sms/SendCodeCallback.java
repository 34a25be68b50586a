/*
 * Handles the reply to an SMS code request. A 200 code starts a sixty-second countdown on the
 * button the user pressed and confirms the code was sent; any other code shows the server's
 * message as a toast.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class SendCodeCallback implements FTHttpClient.ResponseCallback {
    final PhoneRegisterController owner;
    final TextView codeButton;

    SendCodeCallback(PhoneRegisterController owner, TextView codeButton) {
        this.owner = owner;
        this.codeButton = codeButton;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            // The countdown begins only after the server accepts, so a rejected request leaves the
            // button enabled.
            owner.startCountdown(60, codeButton);
            ToastUtils.showToast(owner.context, "验证码已发送，请耐心等待！");
        } else {
            ToastUtils.showToast(owner.context, response.getMessage());
        }
    }
}
