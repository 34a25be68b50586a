/*
 * Inherits checkPhone from PhoneRegisterController. It overrides the code request and adds
 * submitReset, which sends the phone, code and new password to UserApi.resetPassword with a
 * ResetPasswordCallback.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.login.LoginNavigator;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 找回密码: 手机验证码 (类型3), 然后设置新密码. 倒计时和密码显示沿用手机注册.
 */
public class ForgotPasswordController extends PhoneRegisterController {

    private UserApi api;

    public ForgotPasswordController(Context context, LoginNavigator navigator, UserApi api) {
        super(context, navigator, api);
        this.api = api;
    }

    @Override
    public void requestSmsCode(EditText phoneField, TextView codeButton) {
        String phone = phoneField.getText().toString();
        // When checkPhone rejects the number, no request is sent and nothing is shown as a toast
        // here.
        if (checkPhone(phone)) {
            api.sendVerifyCode(phone, "3", new SendCodeCallback(this, codeButton));
        }
    }

    public void submitReset(EditText phoneField, EditText passwordField, EditText codeField) {
        String phone = phoneField.getText().toString();
        String password = passwordField.getText().toString();
        String code = codeField.getText().toString();
        // The checks run in the order phone, code, password, so only the first problem is
        // reported; the password is neither trimmed nor length-checked.
        if (!checkPhone(phone)) {
            return;
        }
        if (code.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入新密码");
            return;
        }
        api.resetPassword(phone, code, password, new ResetPasswordCallback(this));
    }
}
