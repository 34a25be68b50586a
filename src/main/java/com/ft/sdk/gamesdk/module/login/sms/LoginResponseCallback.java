/*
 * Shared by account login and register. Every successful HTTP answer, whatever its code, goes to
 * LoginResultHandler.handleLoginResponse, along with a UserInfoBean holding only the typed
 * password and the dialog's result listener. Only code 200 then dismisses the login dialog and
 * records a successful "game" login in AnalyticsManager, which logs it only if analytics was
 * started.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.content.Context;

import com.ft.sdk.analytics.AnalyticsManager;
import com.ft.sdk.gamesdk.module.login.LoginNavigator;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.module.login.LoginResultHandler;

/**
 * 账号登录与账号注册的回调: 成功则保存账号, 通知结果并关闭登录框; 失败时登录框保留.
 */
class LoginResponseCallback implements FTHttpClient.ResponseCallback {
    final Context context;
    final LoginNavigator navigator;
    final String password;

    LoginResponseCallback(Context context, LoginNavigator navigator, String password) {
        this.context = context;
        this.navigator = navigator;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onSuccess(HttpResponse response) {
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setPwd(password);
        LoginResultHandler.handleLoginResponse(context, response, userInfo, navigator.getResultListener());
        if (response.getCode() == 200) {
            navigator.dismiss();
            AnalyticsManager.getInstance().setLogin("game", true);
        }
    }
}
