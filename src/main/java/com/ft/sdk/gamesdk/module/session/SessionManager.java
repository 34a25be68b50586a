/*
 * After login, may open the phone-binding dialog and may show the floating button, each gated by
 * flags from GameConfig, SdkStatus and GameBindPrefs; getInstance lazily creates one shared
 * instance.
 */
package com.ft.sdk.gamesdk.module.session;

import android.content.Context;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.gamesdk.module.login.sms.PhoneBindingDialog;
import com.ft.sdk.gamesdk.prefs.GameBindPrefs;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * 登录后的会话: 按初始化开关显示手机绑定页与悬浮按钮.
 */
public class SessionManager {

	public static SessionManager instance;

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void init(Context context) {
		LogUtil.w("session init: bind=" + GameConfig.phoneBindMode + " float=" + GameConfig.isShowFloatView);
		// All three must hold: bind mode isn't "0", no phone is bound, and the remembered check is
		// unset; e.g. mode "1", unbound, unchecked opens the dialog.
		if (!"0".equals(GameConfig.phoneBindMode) && !SdkStatus.isBindPhone && !GameBindPrefs.isGameBindChecked(context)) {
			new PhoneBindingDialog(context).show();
		}
		if ("1".equals(GameConfig.isShowFloatView)) {
			GameSdkModule.getInstance().showFloatButton(context);
		}
	}
}
