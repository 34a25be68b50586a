/*
 * Holds the SDK start-up settings read from a Properties object. inflactBean is the factory: it
 * creates an instance, fills every field through its setter and returns it, or logs a warning and
 * returns null when no Properties are given. Integer flags are parsed with Integer.parseInt after
 * a per-key default replaces a missing key, while most string fields are copied as they are and
 * stay null when absent. Present appid and appkey values pass through ZipString.zipString2Json
 * before they are stored. The rest are plain getters and setters over the public fields.
 */
package com.ft.sdk.msdk.model.init;

import android.content.Context;

import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ZipString;

import java.util.Properties;

public class InitParams {
	/**
	 * The initial 100 applies only to instances built with the constructor; inflactBean always
	 * overwrites it and uses 1 when the usesdk key is absent.
	 */
	public int usesdk = 100;
	/**
	 * appid, appkey and refer start as empty strings, and inflactBean also stores "" for them when
	 * their keys are missing.
	 */
	public String appid = "";
	public String appkey = "";
	public String refer = "";
	/**
	 * String fields without an initializer start as null, and inflactBean copies the raw property,
	 * so they stay null when the key is missing.
	 */
	public String wxAppid;// 微信appid
	public String wxAppkey;// 微信appkey
	public String merchantId;// 商家ID
	public String serverSeqNum;// 区服ID
	public String gameId;// 游戏ID
	public String serverId;// 区服ID
	public String rate;// 价格比
	public String gameName;// 游戏名称
	public String channel;
	/**
	 * Filled from the property key isLandScape, not landScape, and set to 0 when that key is
	 * missing.
	 */
	public int landScape;
	/**
	 * inflactBean sets this to 1 when the key is missing, but a constructed instance holds 0
	 * because the field has no initializer.
	 */
	public int isFixed;
	public int debug;
	public int umdebug;
	public int reyundebug;
	public int ucDebug;
	public int isTencentPayTest;
	public String payid;

	public String paykey;

	/**
	 * These six initial values match the defaults inflactBean uses for missing keys, so a
	 * constructed instance and one read from empty Properties agree on them.
	 */
	public int isSplashShow = 0;
	public int usePlatformExit = 0;
	public int useSQExit =1;
	public int isPushDelay =1;
	public int isSDK202 =0;
	public int isSDK210 =0;

	/**
	 * Returns null, not an empty instance, when prop is null, so callers must check the result. A
	 * present but non-integer value for an integer key, such as "yes" or "", makes
	 * Integer.parseInt throw NumberFormatException out of this method. Example: Properties holding
	 * only debug=1 give usesdk 1, isFixed 1, useSQExit 1, isPushDelay 1 and debug 1, every other
	 * integer 0, appid "", and wxAppid null.
	 */
	public static InitParams inflactBean(Context context, Properties prop) {
		InitParams mb = null;
		if (prop != null) {
			mb = new InitParams();

			// A missing usesdk gives 1, not the field's initial 100.
			if (prop.getProperty("usesdk") == null) {
				mb.setUsesdk(1);
			} else {
				mb.setUsesdk(Integer.parseInt(prop.getProperty("usesdk")));
			}

			// Only a present appid or appkey is passed to ZipString.zipString2Json; a missing one
			// becomes "" without that call.
			mb.setAppid(
					prop.getProperty("appid") != null ? ZipString.zipString2Json(prop.getProperty("appid")) : "");

			mb.setAppkey(
					prop.getProperty("appkey") != null ? ZipString.zipString2Json(prop.getProperty("appkey")) : "");

			// refer is stored as read, with no ZipString call, and becomes "" when missing.
			mb.setRefer(prop.getProperty("refer") != null ? prop.getProperty("refer") : "");

			// These string keys have no default, so each setter receives null when its key is
			// absent.
			mb.setMerchantId(prop.getProperty("merchantId"));
			mb.setServerSeqNum(prop.getProperty("serverSeqNum"));
			mb.setGameId(prop.getProperty("gameId"));
			mb.setServerId(prop.getProperty("serverId"));
			mb.setRate(prop.getProperty("rate"));
			mb.setGameName(prop.getProperty("gameName"));
			mb.setChannel(prop.getProperty("channel"));
			mb.setLandScape(
					Integer.parseInt(prop.getProperty("isLandScape") == null ? "0" : prop.getProperty("isLandScape")));
			mb.setIsFixed(Integer.parseInt(prop.getProperty("isFixed") == null ? "1" : prop.getProperty("isFixed")));
			mb.setIsTencentPayTest(Integer.parseInt(
					prop.getProperty("isTencentPayTest") == null ? "0" : prop.getProperty("isTencentPayTest")));
			mb.setDebug(Integer.parseInt(prop.getProperty("debug")==null? "0" : prop.getProperty("debug")));
			mb.setUcDebug(Integer.parseInt(prop.getProperty("ucDebug")==null? "0" : prop.getProperty("ucDebug")));
			// The property key is lowercase umdebug, while the setter is named setUMDebug.
			mb.setUMDebug(Integer.parseInt(prop.getProperty("umdebug")==null? "0" : prop.getProperty("umdebug")));
			mb.setReyunDebug(Integer.parseInt(prop.getProperty("reyundebug")==null? "0" : prop.getProperty("reyundebug")));
			mb.setPayid(prop.getProperty("payid"));
			mb.setPaykey(prop.getProperty("paykey"));
			mb.setWxAppid(prop.getProperty("wxAppid"));
			mb.setWxAppkey(prop.getProperty("wxAppkey"));
			mb.setIsSplashShow(
					Integer.parseInt(prop.getProperty("isSplashShow") == null ? "0" : prop.getProperty("isSplashShow")));
			mb.setUsePlatformExit(
					Integer.parseInt(prop.getProperty("usePlatformExit") == null ? "0" : prop.getProperty("usePlatformExit")));
			mb.setUseSQExit(
					Integer.parseInt(prop.getProperty("useSQExit") == null ? "1" : prop.getProperty("useSQExit")));
			mb.setIsPushDelay(
					Integer.parseInt(prop.getProperty("isPushDelay") == null ? "1" : prop.getProperty("isPushDelay")));
			mb.setIsSDK202(
					Integer.parseInt(prop.getProperty("isSDK202") == null ? "0" : prop.getProperty("isSDK202")));
			mb.setIsSDK210(
					Integer.parseInt(prop.getProperty("isSDK210") == null ? "0" : prop.getProperty("isSDK210")));
		} else {
			// After this warning, mb is still null and is returned as such.
			LogUtil.w("prop配置文件为null");
		}
		return mb;
	}

	public int getIsTencentPayTest() {
		return isTencentPayTest;
	}

	public void setIsTencentPayTest(int isTencentPayTest) {
		this.isTencentPayTest = isTencentPayTest;
	}

	public String getWxAppid() {
		return wxAppid;
	}

	public void setWxAppid(String wxAppid) {
		this.wxAppid = wxAppid;
	}

	public String getWxAppkey() {
		return wxAppkey;
	}

	public void setWxAppkey(String wxAppkey) {
		this.wxAppkey = wxAppkey;
	}

	public int getUsesdk() {
		return usesdk;
	}

	public void setUsesdk(int usesdk) {
		this.usesdk = usesdk;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public void setServerSeqNum(String serverSeqNum) {
		this.serverSeqNum = serverSeqNum;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getLandScape() {
		return landScape;
	}

	public void setLandScape(int landScape) {
		this.landScape = landScape;
	}

	public int getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(int isFixed) {
		this.isFixed = isFixed;
	}

	public int getDebug() {
		return debug;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	public int getUMDebug() {
		return umdebug;
	}

	public void setUMDebug(int umdebug) {
		this.umdebug = umdebug;
	}

	public int getReyunDebug() {
		return reyundebug;
	}

	public void setReyunDebug(int reyundebug) {
		this.reyundebug = reyundebug;
	}

	public int getUcDebug() {
		return ucDebug;
	}

	public void setUcDebug(int ucDebug) {
		this.ucDebug = ucDebug;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getPaykey() {
		return paykey;
	}

	public void setPaykey(String paykey) {
		this.paykey = paykey;
	}

	public String getRefer() {
		return refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public int getIsSplashShow() {
		return isSplashShow;
	}

	public void setIsSplashShow(int isSplashShow) {
		this.isSplashShow = isSplashShow;
	}

	public int getUseSQExit() {
		return useSQExit;
	}

	public void setUseSQExit(int useSQExit) {
		this.useSQExit = useSQExit;
	}

	public int getUsePlatformExit() {
		return usePlatformExit;
	}

	public void setUsePlatformExit(int usePlatformExit) {
		this.usePlatformExit = usePlatformExit;
	}

	public int getIsPushDelay() {
		return isPushDelay;
	}

	public void setIsPushDelay(int isPushDelay) {
		this.isPushDelay = isPushDelay;
	}

	public int getIsSDK202() {
		return isSDK202;
	}

	public void setIsSDK202(int isSDK202) {
		this.isSDK202 = isSDK202;
	}

	public int getIsSDK210() {
		return isSDK210;
	}

	public void setIsSDK210(int isSDK210) {
		this.isSDK210 = isSDK210;
	}
}
