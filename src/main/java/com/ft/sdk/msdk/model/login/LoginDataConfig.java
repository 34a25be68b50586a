/*
 * Persists the last login's user name, id, token, info and type, a saved account name and
 * password, and an image-save flag through PreferencesData under the store name "ftgame_prefs".
 * Each setter and getter pair uses one literal key, and the string getters return "" when nothing
 * was stored.
 */
package com.ft.sdk.msdk.model.login;

import android.content.Context;

import com.ft.sdk.msdk.utils.PreferencesData;

public class LoginDataConfig extends PreferencesData {

	/**
	 * Shared with SDKDataConfig, so these keys must not match appkey, appid, cchid, mdid, dev,
	 * device_mac, device_imei or login_cdata.
	 */
	public final static String LOGIN_DATA_NAME = "ftgame_prefs";

	public static void setLoginUname(Context mContext, String uname) {
		putStringData(LOGIN_DATA_NAME, mContext, "login_username", uname);
	}

	public static String getLoginUname(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "login_username", "");
	}

	public static void setLoginUid(Context mContext, String uid) {
		putStringData(LOGIN_DATA_NAME, mContext, "login_userid", uid);
	}

	public static String getLoginUid(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "login_userid", "");
	}

	public static void setLoginToken(Context mContext, String token) {
		putStringData(LOGIN_DATA_NAME, mContext, "login_token", token);
	}

	public static String getLoginToken(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "login_token", "");
	}

	public static void setLoginUinfo(Context mContext, String uinfo) {
		putStringData(LOGIN_DATA_NAME, mContext, "login_uinfo", uinfo);
	}

	public static String getLoginUinfo(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "login_uinfo", "");
	}

	public static void setLoginUtype(Context mContext, String uType) {
		putStringData(LOGIN_DATA_NAME, mContext, "login_utype", uType);
	}

	public static String getLoginUtype(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "login_utype", "");
	}

	/**
	 * user_accountname and user_accountpwd are separate keys from login_username, so the account
	 * fields and the last-login fields can hold different values.
	 */
	public static void setAccountUname(Context mContext, String uname) {
		putStringData(LOGIN_DATA_NAME, mContext, "user_accountname", uname);
	}

	public static String getAccountUname(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "user_accountname", "");
	}

	public static void setAccountPwd(Context mContext, String pwd) {
		putStringData(LOGIN_DATA_NAME, mContext, "user_accountpwd", pwd);
	}

	public static String getAccountPwd(Context mContext) {
		return getStringData(LOGIN_DATA_NAME, mContext, "user_accountpwd", "");
	}

	public static void setIsImgSave(Context mContext, Boolean value) {
		putBooleanData(LOGIN_DATA_NAME, mContext, "save_img", value);
	}

	/**
	 * Returns false when save_img was never written.
	 */
	public static boolean getIsImgSave(Context mContext) {
		return getBooleanData(LOGIN_DATA_NAME, mContext, "save_img", false);
	}
}
