/*
 * login shows a new LoginDialog on each call and passes the listener on for the result. logout
 * blanks the five stored login values through LoginDataConfig and clears SdkStatus.isLogin. It
 * then has GameSdkModule hide its button via onPause before the listener, if any, gets an empty
 * Bundle.
 */
package com.ft.sdk.gamesdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * 登录与注销.
 */
public class LoginManager {

    public static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(Context context, FTResultListener listener) {
        LogUtil.w("show login dialog");
        new LoginDialog(context, listener).show();
    }

    public void logout(Context context, FTResultListener listener) {
        LoginDataConfig.setLoginToken(context, "");
        LoginDataConfig.setLoginUid(context, "");
        LoginDataConfig.setLoginUname(context, "");
        LoginDataConfig.setLoginUinfo(context, "");
        LoginDataConfig.setLoginUtype(context, "");
        SdkStatus.isLogin = false;
        GameSdkModule.getInstance().onPause(context);
        LogUtil.w("logout");
        if (listener != null) {
            listener.onSuccess(new Bundle());
        }
    }
}
