/*
 * Turns a login HTTP response into stored session state and then reports success or failure. On
 * status 200 it parses the body, decrypts its uinfo field with AccountCipher and parses that as
 * JSON. It then stores the token and user fields through LoginDataConfig, and the binding flags
 * and nickname in SdkStatus. It may show the notice dialog and save the account locally before
 * passing the token, cchid and appid to the callback. Any other status, or a JSONException at any
 * step, ends in onFail with code 203; values stored before the failing key stay stored.
 */
package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.module.ModuleDialogs;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.utils.AccountDbHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.AccountCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallbackHandler {

    public static void handleLoginResponse(Context context, HttpResponse response, FTResultListener callback, MLoginListener listener) {
        if (response.getCode() == 200) {
            try {
                JSONObject json = new JSONObject(response.getBody());
                // The token is read from the outer body and the user fields from the decrypted
                // inner JSON, while setLoginUinfo below stores the still-encrypted uinfo text.
                String uinfo_str = new AccountCipher(context).decrypt(json.getString("uinfo"));
                LogUtil.w("login uinfo received");

                // getString throws JSONException for an absent key, so all six keys must be
                // present or the login ends in onFail.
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

                // bind_info is first read as a string. An empty string resets all three flags;
                // otherwise it is read again as an object, where a missing or JSON-null key counts
                // as not bound.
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

                //Online status
                if (SdkStatus.noticeType.equals("1")&&!SdkStatus.noticeUrl.equals("")) {
                    ModuleDialogs.showNoticeDialog(context,SdkStatus.noticeUrl,false);
                } else if (SdkStatus.noticeType.equals("2")&&!SdkStatus.noticeUrl.equals("")) {
                    ModuleDialogs.showNoticeDialog(context,SdkStatus.noticeUrl,true);
                }

                // The account is saved only when the decrypted data has a non-null pwd.
                // LoginDataConfig gets the password compressed with ZipString, while the bean
                // keeps it as received.
                if (!uinfo.isNull("pwd")) {

                    UserInfoBean accountData = new UserInfoBean();
                    accountData.setVname(vname);
                    accountData.setPwd(uinfo.getString("pwd"));
                    LoginDataConfig.setAccountUname(context, vname);
                    LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(accountData.getPwd()));
                    accountData.setUname(uname);

                    AccountDbHelper dbHelper = new AccountDbHelper(context);
                    dbHelper.saveAccount(context, accountData);
                }

                // With a null callback, listener is not called and isLogin stays unchanged, even
                // for a good response.
                if (callback != null) {

                    Bundle loginData = new Bundle();
                    loginData.putString("login_token", json.getString("access_token"));
                    GetGameConfig config = FTGameSDK.getInstance().getGameConfig();
                    loginData.putString("cchid", config.getCchid());
                    loginData.putString("appid", config.getAppid());
                    callback.onSuccess(loginData);
                    // listener gets the raw response body and the decrypted uinfo text after
                    // onSuccess; isLogin becomes true only after both calls return.
                    listener.data(response.getBody(),uinfo_str);
                    SdkStatus.isLogin = true;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(203, e.getMessage());
                }
            }
        } else {
            // On a non-200 status the callback is told first, then the server message is shown as
            // a toast.
            if (callback != null) {
                callback.onFail(203, response.getMessage());
            }
            ToastUtils.showToast(context, response.getMessage());
        }
    }
}
