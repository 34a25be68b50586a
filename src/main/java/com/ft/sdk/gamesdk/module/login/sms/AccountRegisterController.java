/*
 * bindViews asks UserApi.getUserInfo for a suggested account and gives the fields to
 * SuggestedAccountCallback to fill. submitRegistration checks the inputs and calls register, and a
 * LoginResponseCallback carrying the typed password completes the login. Navigation goes through
 * the LoginNavigator the dialog passes in. LoginHomeController reuses the static togglePassword,
 * so the eye icon works the same way on both pages.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.ft.sdk.gamesdk.module.login.LoginNavigator;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 账号快速注册: 填入服务器建议的账号和密码, 勾选协议后注册并登录.
 */
public class AccountRegisterController implements LoginActionListener {

    private UserApi api;
    LoginNavigator navigator;
    Context context;
    /**
     * Starts true, meaning the next toggle reveals the text; it holds the action of the next tap,
     * not the field's current state.
     */
    boolean passwordVisible = true;

    public AccountRegisterController(Context context, LoginNavigator navigator, UserApi api) {
        this.context = context;
        this.navigator = navigator;
        this.api = api;
    }

    @Override
    public void bindViews(EditText accountField, EditText passwordField, ImageView eyeIcon) {
        api.getUserInfo(new SuggestedAccountCallback(this, accountField, passwordField, eyeIcon));
    }

    @Override
    public void togglePasswordVisibility(ImageView eyeIcon, EditText passwordField) {
        passwordVisible = togglePassword(context, eyeIcon, passwordField, passwordVisible);
    }

    /** Shows or hides the password by the eye's state; returns the eye's next state. */
    static boolean togglePassword(Context context, ImageView eyeIcon, EditText passwordField, boolean passwordVisible) {
        if (passwordVisible) {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", context));
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon", "drawable", context));
        }
        // Puts the cursor after the last character, so typing continues at the end after the
        // switch.
        passwordField.setSelection(passwordField.getText().toString().length());
        // Example: called with true, the text becomes readable, the open-eye icon shows, and false
        // is returned for the next call.
        return !passwordVisible;
    }

    @Override
    public void submitRegistration(EditText accountField, EditText passwordField, boolean agreeChecked) {
        // Only the account is trimmed; the password is taken as typed, so surrounding spaces
        // count.
        String account = accountField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (account.equals("")) {
            ToastUtils.showToast(context, "请输入账号");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }
        if (!agreeChecked) {
            ToastUtils.showToast(context, "请阅读《青禾互娱》用户协议后勾选同意");
            return;
        }
        api.register(account, password, new LoginResponseCallback(context, navigator, password));
    }

    @Override
    public void navigateNext() {
        navigator.goNext();
    }

    @Override
    public void navigateBack() {
        navigator.goBack();
    }
}
