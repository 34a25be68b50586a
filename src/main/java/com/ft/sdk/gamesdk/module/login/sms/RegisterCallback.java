/*
 * Receives the reply to the phone registration request. onSuccess builds a UserInfoBean carrying
 * the password typed on the form and passes it, with the response, to LoginResultHandler along
 * with the navigator's result listener. Only a 200 code then closes the login UI and records the
 * login in analytics.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import com.ft.sdk.analytics.AnalyticsManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.module.login.LoginResultHandler;

class RegisterCallback implements FTHttpClient.ResponseCallback {
    final PhoneRegisterController owner;
    final String password;

    RegisterCallback(PhoneRegisterController owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onSuccess(HttpResponse response) {
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setPwd(password);
        LoginResultHandler.handleLoginResponse(owner.context, response, userInfo, owner.navigator.getResultListener());
        // The handler runs for every code; dismissal and analytics happen only on 200.
        if (response.getCode() == 200) {
            owner.navigator.dismiss();
            AnalyticsManager.getInstance().setLogin("game", true);
        }
    }
}
