/*
 * Stores and reads SDK identifiers (app key and id, cchid, mdid, device id, MAC, IMEI and a login
 * cdata value) as strings through PreferencesData's static helpers, all under the store name
 * "ftgame_prefs". Each put/get pair uses one key, so a getter returns what the matching putter
 * last wrote. Reading a key that was never written yields "" or, for getCdata, "0".
 */
package com.ft.sdk.msdk.model.init;

import android.content.Context;

import com.ft.sdk.msdk.utils.PreferencesData;

public class SDKDataConfig extends PreferencesData {
	/**
	 * This is the same store name as LoginDataConfig.LOGIN_DATA_NAME, so both classes write into
	 * one store and their key strings must stay distinct.
	 */
	public final static String LOGIN_DATA_NAME = "ftgame_prefs";

	// 游戏appkey Key
	public final static String APPKEY_KEY = "appkey";
	public final static String APPID_KEY = "appid";
	public final static String CCHID_KEY = "cchid";
	public final static String MDID_KEY = "mdid";
	public final static String DEV_KEY = "dev";

	public static void putAppKey(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, APPKEY_KEY, data);
	}

	public static String getAppKey(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, APPKEY_KEY, "");
	}

	public static void putAppId(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, APPID_KEY, data);
	}

	public static String getAppID(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, APPID_KEY, "");
	}

	public static void putCCHID(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, CCHID_KEY, data);
	}

	public static String getCCHID(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, CCHID_KEY, "");
	}

	public static void putMDID(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, MDID_KEY, data);
	}

	public static String getMDID(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, MDID_KEY, "");
	}

	public static void putDeviceID(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, DEV_KEY, data);
	}

	public static String getDeviceID(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, DEV_KEY, "");
	}

	/**
	 * Unlike the keys above, device_mac, device_imei and login_cdata are literal strings with no
	 * named constant, so a rename must change both the put line and the get line.
	 */
	public static void putDeviceMac(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, "device_mac", data);
	}

	public static String getDeviceMac(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, "device_mac", "");
	}

	public static void putDeviceIMEI(Context context, String data) {
		putStringData(LOGIN_DATA_NAME, context, "device_imei", data);
	}

	public static String getDeviceIMEI(Context context) {
		return getStringData(LOGIN_DATA_NAME, context, "device_imei", "");
	}

	public static  void setCdata(Context context,String cdata){
		putStringData(LOGIN_DATA_NAME, context, "login_cdata", cdata);
	}

	/**
	 * The default is "0" rather than "" when nothing was stored.
	 */
	public static  String getCdata(Context context){
		return getStringData(LOGIN_DATA_NAME, context, "login_cdata", "0");
	}
}
