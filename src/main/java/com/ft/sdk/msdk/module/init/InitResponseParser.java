/*
 * Turns the encrypted init response into process-wide configuration. handleResponse decrypts the
 * body with AccountCipher, parses it as JSON and hands its sections to three helpers. parseApiUrls
 * fills ApiConfig endpoint fields, parseSdkConfig sets GameConfig and SdkStatus values and may
 * show update or notice dialogs, and parseTtConfig sets the SDKConstant TT values. Each helper
 * catches its own JSONException, so a bad section stops only that helper, keeps assignments
 * already made and still lets the listener get onSuccess. A non-200 response or a JSON error at
 * the top level reports code 203.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.module.ModuleDialogs;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResponseParser {

    public static void handleResponse(Context context, HttpResponse response, final FTResultListener listener) {
        // Only HTTP 200 is parsed; any other code reports 203 with the response message.
        if (response.getCode() == 200) {
            try {
                AccountCipher ac = new AccountCipher(context);
                String data = ac.decrypt(response.getBody());
                LogUtil.w("data == >" + data);
                JSONObject json = new JSONObject(data);
                // "api" is required. If it is missing, getString throws, every later section is
                // skipped, and the listener hears 203.
                parseApiUrls(json.getString("api"));
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // one skips the optional section.
                if (!json.isNull("info")) {
                    parseSdkConfig(context, json.getJSONObject("info"));
                }
                if(!json.isNull("cdata")){
                    // When cdata is present its flag is required. A missing flag throws here and
                    // reports 203, even though api and info were already applied.
                    SDKDataConfig.setCdata(context, json.getJSONObject("cdata").getString("flag"));
                }
                if(!json.isNull("other")){
                    parseTtConfig(context, json.getJSONObject("other"));
                }

                // The parsed values live in the static fields set above; the bundle itself is
                // empty.
                listener.onSuccess(new Bundle());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFail(203, e.getMessage());
            }
        } else {
            listener.onFail(203, response.getMessage());
        }
    }

    /**
     * The api value must itself be JSON text holding all five objects. If any of logs, user, pay,
     * ball or other is missing, getJSONObject throws before the loop and no URL changes.
     */
    private static void parseApiUrls(String s) {
        try {
            JSONObject json = new JSONObject(s);
            JSONObject logJson = json.getJSONObject("logs");
            JSONObject userJson = json.getJSONObject("user");
            JSONObject payJson = json.getJSONObject("pay");
            JSONObject ballJson = json.getJSONObject("ball");
            JSONObject otherJson = json.getJSONObject("other");
            // Only keys in ApiConfig.apiKeys are looked up, so a response key absent from that map
            // is ignored. Each key is checked in all five groups, and a group assigns only the
            // names it lists. Example: "login" under user sets LOGIN_URL, but under logs it
            // matches nothing.
            Iterator<String> it = ApiConfig.apiKeys.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (!logJson.isNull(key)) {
                    String api = logJson.getString(key);
                    if ("dev_init".equals(key)) {
                        ApiConfig.DEVICE_INFO_URL = api;
                        LogUtil.w("dev_init == >" + api);
                    }
                    if ("role_info".equals(key)) {
                        ApiConfig.ROLE_INFO_URL = api;
                        LogUtil.w("role_info == >" + api);
                    }
                    if ("sdk_runlog".equals(key)) {
                        ApiConfig.sdkRunlog = api;
                        LogUtil.w("sdk_runlog == >" + api);
                    }
                    if ("sdk_errlog".equals(key)) {
                        ApiConfig.ERROR_LOG_URL = api;
                        LogUtil.w("sdk_errlog == >" + api);
                    }
                }
                if (!userJson.isNull(key)) {
                    String api = userJson.getString(key);
                    if ("login".equals(key)) {
                        ApiConfig.LOGIN_URL = api;
                        LogUtil.w("login == >" + api);
                    }
                    if ("channel_login".equals(key)) {
                        ApiConfig.CCH_LOGIN_URL = api;
                        LogUtil.w("third_login == >" + api);
                    }
                    if ("acount_reg".equals(key)) {
                        ApiConfig.REGISTER_URL = api;
                        LogUtil.w("acount_reg == >" + api);
                    }
                    if ("mobile_reg".equals(key)) {
                        ApiConfig.VCODE_LOGIN_URL = api;
                        LogUtil.w("mobile_reg == >" + api);
                    }
                    if ("create_account".equals(key)) {
                        ApiConfig.USER_INFO_URL = api;
                        LogUtil.w("create_account == >" + api);
                    }
                    if ("mobile_vcode".equals(key)) {
                        ApiConfig.SEND_VCODE_URL = api;
                        LogUtil.w("mobile_vcode == >" + api);
                    }
                    if ("bind_mobile".equals(key)) {
                        ApiConfig.BIND_MOBILE_URL = api;
                        LogUtil.w("bind_mobile == >" + api);
                    }
                    if ("find_pwd".equals(key)) {
                        ApiConfig.RESET_PWD_URL = api;
                        LogUtil.w("find_pwd == >" + api);
                    }
                    if ("certificate".equals(key)) {
                        ApiConfig.REAL_NAME_URL = api;
                        LogUtil.w("certificate == >" + api);
                    }
                }
                if (!payJson.isNull(key)) {
                    String api = payJson.getString(key);
                    if ("order_center".equals(key)) {
                        ApiConfig.PAY_ORDER_URL = api;
                        LogUtil.w("order_center == >" + api);
                    }
                    if ("pay_center".equals(key)) {
                        ApiConfig.PAY_PAGE_URL = api;
                        LogUtil.w("pay_center == >" + api);
                    }
                    if ("pay_referer".equals(key)) {
                        ApiConfig.referer = api;
                        LogUtil.w("pay_referer == >" + api);
                    }
                }
                if (!ballJson.isNull(key)) {
                    String api = ballJson.getString(key);
                    if ("gifts_center".equals(key)) {
                        ApiConfig.giftUrl = api;
                        LogUtil.w("gifts_center == >" + api);
                    }
                    if ("user_center".equals(key)) {
                        ApiConfig.accountUrl = api;
                        LogUtil.w("user_center == >" + api);
                    }
                    if ("service_center".equals(key)) {
                        ApiConfig.serviceUrl = api;
                        LogUtil.w("service_center == >" + api);
                    }
                    if ("more_info".equals(key)) {
                        ApiConfig.moreUrl = api;
                        LogUtil.w("more_info == >" + api);
                    }
                }
                if (!otherJson.isNull(key)) {
                    String api = otherJson.getString(key);
                    if ("user_agreement".equals(key)) {
                        ApiConfig.agreementUrl = api;
                        LogUtil.w("user_agreement == >" + api);
                    }
                }
            }
        } catch (JSONException e) {
            // A failure partway through the loop keeps the URLs already assigned and leaves the
            // rest unchanged.
            e.printStackTrace();
        }
    }

    private static void parseSdkConfig(Context context, JSONObject json) {
        // All sections share this one try, so a missing required field aborts every later section.
        // Example: an update object without tips skips exit, active and everything after it.
        try {
            if (!json.isNull("update")) {//升级逻辑, 获取新版本信息
                JSONObject jo = json.getJSONObject("update");
                /**强制更新、非强制更新**/
                String updateFlag = jo.getString("flag");//获取升级标志, 1=非强制升级, 2=强制升级
                String apkUrl = jo.getString("apk_url");//获取新版本apk更新地址
                String tips = jo.getString("tips");//获取升级提示
                String apkVer = jo.getString("apk_ver");//获取最新版本号
                String localVer = AppUtils.getVersionName(context);
                LogUtil.w("update = " + updateFlag);
                LogUtil.w("apk_ver = " + apkVer);
                LogUtil.w("apk_url = " + apkUrl);

                // The dialog appears only when compareVersion(apkVer, localVer) returns 1. Other
                // results show nothing, and so do flags other than "1" or "2".
                boolean isNewer = AccountCipher.compareVersion(apkVer, localVer) == 1;

                // Flag "2" passes true to showUpdateDialog and flag "1" passes false; otherwise
                // the arguments are the same.
                if ("2".equals(updateFlag) && isNewer) {
                    ModuleDialogs.showUpdateDialog(context, true, tips, apkUrl, apkVer);
                } else {
                    if ("1".equals(updateFlag) && isNewer) {
                        ModuleDialogs.showUpdateDialog(context, false, tips, apkUrl, apkVer);
                    }
                }
            }

            if (!json.isNull("exit")) {//退出页
                JSONObject jo = json.getJSONObject("exit");
                // Both img and url are required; if either is missing, getString throws before
                // exitLinkUrl is set.
                GameConfig.exitImageUrl = jo.getString("img");
                GameConfig.exitLinkUrl = jo.getString("url");
            }

            if (!json.isNull("active")) {//公告
                JSONObject jo = json.getJSONObject("active");
                String flag1 = jo.getString("flag1");//获取是否展示公告
                String flag2 = jo.getString("flag2");
                String url1 = jo.getString("url1");//获取公告连接地址
                String url2 = jo.getString("url2");//获取公告连接地址
                // Notice 1 is shown right away only when its url is non-empty. Flags "1" and "2"
                // differ only in the boolean passed, and other values show nothing. Notice 2 is
                // kept in SdkStatus and shown after login.
                if (flag1.equals("1") && !url1.equals("")) {
                    ModuleDialogs.showNoticeDialog(context, url1, false);
                } else if (flag1.equals("2") && !url1.equals("")) {
                    ModuleDialogs.showNoticeDialog(context, url1, true);
                }

                // flag2 and url2 are stored unchecked, even when empty.
                SdkStatus.noticeType = flag2;
                SdkStatus.noticeUrl = url2;

                LogUtil.w("Notice flag1 = " + flag1);
                LogUtil.w("Notice flag2 = " + flag2);
                LogUtil.w("Notice url1 = " + url1);
                LogUtil.w("Notice url2 = " + url2);
            }

            if (!json.isNull("bind_mobile")) {
                JSONObject jo = json.getJSONObject("bind_mobile");
                GameConfig.phoneBindMode = jo.getString("flag");
                LogUtil.w("isShowBindPhoneView = " + GameConfig.phoneBindMode);
            }

            if (!json.isNull("certificate")) {
                JSONObject jo = json.getJSONObject("certificate");
                SdkStatus.certMode = jo.getString("flag");
                LogUtil.w("isShowCertView = " + SdkStatus.certMode);
            }

            if (!json.isNull("float_view")) {
                JSONObject jo = json.getJSONObject("float_view");
                GameConfig.isShowFloatView = jo.getString("flag");
                // logout_flag is optional; when it is absent, the previous floatLogoutFlag stays
                // in place.
                if(!jo.isNull("logout_flag")){
                    GameConfig.floatLogoutFlag = jo.getString("logout_flag");
                }
                LogUtil.w("isShowFloatView = " + GameConfig.isShowFloatView);
            }

            if (!json.isNull("auto_login")) {//自动登录
                JSONObject jo = json.getJSONObject("auto_login");
                GameConfig.isShowAutoLoginView = jo.getString("flag");
                LogUtil.w("isShowAutoLoginView = " + GameConfig.isShowAutoLoginView);
            }

            if (!json.isNull("kf_info")) {
                JSONObject jo = json.getJSONObject("kf_info");
                // desc, qq and mobile are all required. If one is missing, the fields assigned
                // before it keep their new values.
                GameConfig.kefuDesc = jo.getString("desc");
                GameConfig.serviceQq = jo.getString("qq");
                GameConfig.kefuMobile = jo.getString("mobile");
                LogUtil.w("keFuQQ = " + GameConfig.serviceQq);
            }

            if(!json.isNull("sdk_ui")){
                JSONObject jo = json.getJSONObject("sdk_ui");
                GameConfig.whiteLabel = jo.getString("flag");
                LogUtil.w("isShowPureUI = " + GameConfig.whiteLabel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the toutiao object is read. A failure here is swallowed, so handleResponse still
     * reports success.
     */
    private static void parseTtConfig(Context context, JSONObject json) {
        try {
            if(!json.isNull("toutiao")){
                JSONObject jo = json.getJSONObject("toutiao");
                // getInt throws unless app_id can be read as an int, and then TT_APPNAME keeps its
                // previous value.
                SDKConstant.TT_APPID = jo.getInt("app_id");
                SDKConstant.TT_APPNAME = jo.getString("app_name");

                LogUtil.w("TT_APPID = " + SDKConstant.TT_APPID);
                LogUtil.w("TT_APPNAME = " + SDKConstant.TT_APPNAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
