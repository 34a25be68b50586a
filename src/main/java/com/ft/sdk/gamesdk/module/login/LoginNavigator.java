/*
 * Implemented by LoginDialog; controllers use it to change pages, read the caller's result
 * listener and dismiss the dialog after success.
 */
package com.ft.sdk.gamesdk.module.login;

import com.ft.sdk.msdk.api.callback.FTResultListener;

/**
 * 登录框页面切换. 账号注册的下一页是手机注册, 手机注册的下一页是登录首页; 上一页反之, 找回密码的上一页是首页.
 */
public interface LoginNavigator {

    void goNext();

    void goBack();

    void showHome();

    void showAccountRegister();

    void showPhoneRegister();

    void showFindAccount();

    FTResultListener getResultListener();

    void dismiss();
}
