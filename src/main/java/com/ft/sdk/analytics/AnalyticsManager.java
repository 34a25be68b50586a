/*
 * Gates analytics logging on the app id in SDKConstant. init marks the singleton started only when
 * TT_APPID is non-zero, and after that each lifecycle or login call builds a short event string
 * that send writes to the warning log. Any call made before a successful init is dropped silently.
 */
package com.ft.sdk.analytics;

import android.content.Context;

import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * Stand-in for the ad-attribution service (app TT_APPID / TT_APPNAME from the init answer), which
 * is not rebuilt: each call logs the event the service would be sent.
 */
public class AnalyticsManager {

	public static AnalyticsManager instance;

	private boolean started = false;

	public static synchronized AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}

	public void init(Context context) {
		// A zero TT_APPID leaves started false, so every later send call does nothing.
		if (SDKConstant.TT_APPID == 0) {
			LogUtil.w("analytics: no app id in the init answer, not started");
			return;
		}
		started = true;
		LogUtil.w("analytics init: appId=" + SDKConstant.TT_APPID + ", appName=" + SDKConstant.TT_APPNAME
				+ ", channel=" + SDKDataConfig.getCCHID(context));
	}


	public void onResume(Context context) {
		send("onResume " + (context == null ? "" : context.getClass().getSimpleName()));
	}

	public void onPause(Context context) {
		send("onPause " + (context == null ? "" : context.getClass().getSimpleName()));
	}

	public void setLogin(String method, boolean success) {
		send("login method=" + method + ", success=" + success);
	}

	private void send(String event) {
		if (started) {
			LogUtil.w("analytics event (appId=" + SDKConstant.TT_APPID + "): " + event);
		}
	}
}
