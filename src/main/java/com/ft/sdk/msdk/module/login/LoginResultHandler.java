/*
 * Handles a login response the way LoginCallbackHandler does, and adds a real-name verification
 * prompt, URL building for the notice, forwarding after an account switch and a session reset. On
 * status 200 it decrypts uinfo, stores the token and user fields, and sets the binding flags. It
 * may then show CertDialog and the notice, report success, reinitialise SessionManager and save
 * the account. A caller-supplied bean is the account saved; without one, an account is built from
 * uinfo only if it carries a pwd. A non-200 status or a JSONException ends in onFail with code
 * 203.
 */
package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.controller.GameSdkDispatcher;
import com.ft.sdk.gamesdk.module.session.SessionManager;
import com.ft.sdk.gamesdk.module.common.dialog.CertDialog;
import com.ft.sdk.http.api.ApiRequestHelper;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.module.ModuleDialogs;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.utils.AccountDbHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.AccountCipher;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler {

    public static void handleLoginResponse(Context context, HttpResponse response, UserInfoBean data, FTResultListener callback) {
        if (response.getCode() == 200) {
            try {
                JSONObject json = new JSONObject(response.getBody());
                // The decrypted text supplies the user fields, while setLoginUinfo below stores
                // the encrypted form taken straight from the body.
                String uinfo_str = new AccountCipher(context).decrypt(json.getString("uinfo"));
                LogUtil.w("login uinfo received");

                JSONObject uinfo = new JSONObject(uinfo_str);
                String uid = uinfo.getString("uid");
                String uname = uinfo.getString("uname");
                String vname = uinfo.getString("vname");
                String utype = uinfo.getString("utype");
                String bindInfo = uinfo.getString("bind_info");
                String nickName = uinfo.getString("nick_name");

                LoginDataConfig.setLoginToken(context, json.getString("access_token"));
                LoginDataConfig.setLoginUid(context, uid);
                LoginDataConfig.setLoginUname(context, uname);
                LoginDataConfig.setLoginUinfo(context, json.getString("uinfo"));
                LoginDataConfig.setLoginUtype(context, utype);
                SdkStatus.nickName = nickName;

                // An empty bind_info string clears all three flags; otherwise it is read as an
                // object, and a missing or JSON-null mobile, idcard or qq counts as not bound.
                if (!bindInfo.equals("")) {
                    JSONObject bindInfoJson = uinfo.getJSONObject("bind_info");

                    if (!bindInfoJson.isNull("mobile")) {
                        SdkStatus.isBindPhone = true;
                    } else {
                        SdkStatus.isBindPhone = false;
                    }

                    if (!bindInfoJson.isNull("idcard")) {
                        SdkStatus.isBindIdCard = true;
                    } else {
                        SdkStatus.isBindIdCard = false;
                    }
                    if (!bindInfoJson.isNull("qq")) {
                        SdkStatus.qq = bindInfoJson.getString("qq");
                    } else {
                        SdkStatus.qq = "";
                    }

                } else {
                    SdkStatus.isBindPhone = false;
                    SdkStatus.isBindIdCard = false;
                    SdkStatus.qq = "";
                }

                // 实名认证监听条件
                LogUtil.w("isShowCertView === " + !SdkStatus.certMode.equals("0"));
                // The dialog appears only when no id card is bound and certMode is not "0". Mode
                // "2" makes it non-cancelable, while "1" leaves it cancelable.
                if (!SdkStatus.isBindIdCard) {
                    if (!SdkStatus.certMode.equals("0")) {
                        final CertDialog mDialog = new CertDialog(context);
                        if (SdkStatus.certMode.equals("2")) {
                            mDialog.setCancelable(false);
                        }
                        mDialog.show();
                        mDialog.showContent();
                    }
                }

                //Online status
                try
                {
                    // The notice URL is passed through buildUserInfoUrl first. If that throws
                    // IOException, no notice is shown but the login still goes on.
                    if (SdkStatus.noticeType.equals("1")&&!SdkStatus.noticeUrl.equals("")) {
                        ModuleDialogs.showNoticeDialog(context, ApiRequestHelper.buildUserInfoUrl(context, SdkStatus.noticeUrl),false);
                    } else if (SdkStatus.noticeType.equals("2")&&!SdkStatus.noticeUrl.equals("")) {
                        ModuleDialogs.showNoticeDialog(context, ApiRequestHelper.buildUserInfoUrl(context, SdkStatus.noticeUrl),true);
                    }
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }

                if (callback != null) {

                    Bundle loginData = new Bundle();
                    loginData.putString("login_token", json.getString("access_token"));
                    GetGameConfig config = FTGameSDK.getInstance().getGameConfig();
                    loginData.putString("cchid", config.getCchid());
                    loginData.putString("appid", config.getAppid());
                    callback.onSuccess(loginData);
                    SdkStatus.isLogin = true;
                    // After an account switch, the dispatcher's loginListener gets the same bundle
                    // as the callback. The flag is cleared whether or not it was forwarded, but
                    // only when a callback exists.
                    if (GameSdkDispatcher.accountSwitched && GameSdkDispatcher.loginListener != null) {
                        GameSdkDispatcher.loginListener.onSuccess(loginData);
                    }
                    GameSdkDispatcher.accountSwitched = false;
                }

                // Runs whether or not a callback was given, and after it. The static instance is
                // set to null before getInstance and init are called with this context.
                SessionManager.instance = null;
                SessionManager.getInstance().init(context);

                // A supplied bean keeps its own pwd and only has vname and uname overwritten from
                // the response. In both branches LoginDataConfig gets the password compressed with
                // ZipString.
                if (data != null) {
                    data.setVname(vname);
                    data.setUname(uname);
                    LoginDataConfig.setAccountUname(context, vname);
                    LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(data.getPwd()));
                    AccountDbHelper dbHelper = new AccountDbHelper(context);
                    dbHelper.saveAccount(context, data);
                } else if (!uinfo.isNull("pwd")) {
                    UserInfoBean accountData = new UserInfoBean();
                    accountData.setVname(vname);
                    accountData.setUname(uname);
                    accountData.setPwd(uinfo.getString("pwd"));
                    LoginDataConfig.setAccountUname(context, vname);
                    LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(accountData.getPwd()));
                    new AccountDbHelper(context).saveAccount(context, accountData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(203, e.getMessage());
                }
            }
        } else {
            // Unlike the failure order in LoginCallbackHandler, the toast is shown here before the
            // callback is told.
            ToastUtils.showToast(context, response.getMessage());
            if (callback != null) {
                callback.onFail(203, response.getMessage());
            }
        }
    }
}
