/*
 * Drives the phone-number registration screen. It checks the phone, password, code and agreement
 * inputs, toasts the first problem it finds, then sends the request with a callback that completes
 * the login. Requesting an SMS code runs the same phone checks; through SendCodeCallback it later
 * calls startCountdown, which keeps one CodeCountDownTimer in the countDownTimer field and
 * disables the code button until that timer finishes. The password eye toggle flips one flag
 * shared across calls, so the field and icon stay in step only while every change goes through
 * togglePasswordVisibility.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.login.LoginNavigator;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * 手机号验证码注册登录.
 */
public class PhoneRegisterController {

    private UserApi api;
    /**
     * navigator and context are package-visible because RegisterCallback and SendCodeCallback read
     * them.
     */
    LoginNavigator navigator;
    Context context;
    private CountDownTimer countDownTimer;
    /**
     * True means the next toggle reveals the password as plain text; false means the next toggle
     * masks it.
     */
    private boolean passwordVisible = true;

    public PhoneRegisterController(Context context, LoginNavigator navigator, UserApi api) {
        this.context = context;
        this.navigator = navigator;
        this.api = api;
    }

    /**
     * Checks run in a fixed order: empty phone, malformed phone, empty password, empty code,
     * unchecked agreement. Only the first failure is toasted and no request is sent. Emptiness is
     * tested with equals(""), so a field holding only spaces passes the empty checks.
     */
    public void submitRegistration(EditText phoneField, EditText passwordField, EditText codeField, boolean agreeChecked) {
        String phone = phoneField.getText().toString();
        String password = passwordField.getText().toString();
        String code = codeField.getText().toString();

        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }

        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }

        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }

        if (code.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }

        if (!agreeChecked) {
            ToastUtils.showToast(context, "请阅读《青禾互娱》用户协议后勾选同意");
            return;
        }

        // The password also goes to RegisterCallback so it can be stored with the user info once
        // the response arrives.
        api.loginWithVerifyCode(phone, code, password, new RegisterCallback(this, password));
    }

    public void requestSmsCode(EditText phoneField, TextView codeButton) {
        String phone = phoneField.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }

        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }

        // The button is passed along so the countdown starts only after the server answers.
        api.sendVerifyCode(phone, "1", new SendCodeCallback(this, codeButton));
    }

    public void navigateBack() {
        navigator.goBack();
    }

    public void navigateNext() {
        navigator.goNext();
    }

    public void togglePasswordVisibility(ImageView eyeIcon, EditText passwordField) {
        // With the flag true the field switches to plain text and the open-eye icon; with it false
        // the field is masked again.
        if (passwordVisible) {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", context));
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon", "drawable", context));
        }
        passwordVisible = !passwordVisible;
        // Puts the cursor after the last character, e.g. at 6 for a six-character password.
        passwordField.setSelection(passwordField.getText().toString().length());
    }

    /**
     * Any running timer is cancelled first so two timers never write to the same button. Seconds
     * become milliseconds with a one-second tick, e.g. 60 gives 60000 ms and about sixty ticks.
     */
    void startCountdown(long seconds, TextView codeButton) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownTimer = new CodeCountDownTimer(seconds * 1000, 1000, codeButton);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same two phone checks as the request methods, but returns false after toasting
     * instead of returning early.
     */
    boolean checkPhone(String phone) {
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return false;
        }
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * The constructor disables the button at once, so it stays unclickable from timer creation
     * until onFinish.
     */
    class CodeCountDownTimer extends CountDownTimer {
        TextView codeButton;
        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView codeButton) {
            super(millisInFuture, countDownInterval);
            this.codeButton = codeButton;
            this.codeButton.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division truncates, e.g. 59400 ms left shows "59s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button for another request.
            codeButton.setText("获取验证码");
            codeButton.setEnabled(true);
        }
    }
}
