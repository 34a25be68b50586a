/*
 * Confirming dismisses the confirmation and the menu, logs out without a listener and sets
 * GameSdkDispatcher.accountSwitched. It then lets GameSdkModule recompute the button's visibility
 * and, if one is set, calls backToGameLoginListener with an empty Bundle. Cancelling only
 * dismisses the confirmation.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.os.Bundle;

import com.ft.sdk.gamesdk.controller.GameSdkDispatcher;
import com.ft.sdk.gamesdk.module.login.LoginManager;
import com.ft.sdk.msdk.module.views.ConfirmDialog;

/**
 * 悬浮菜单中注销账号的确认: 确定后注销, 关闭菜单与悬浮按钮, 通知游戏回到登录.
 */
class LogoutConfirmListener implements ConfirmDialog.ConfirmCallback {

	final FloatMenuDialog dialog;

	LogoutConfirmListener(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.confirmDialog.dismiss();
		dialog.dismiss();
		LoginManager.getInstance().logout(dialog.context, null);
		GameSdkDispatcher.accountSwitched = true;
		GameSdkModule.getInstance().onMenuClosed(dialog.context);
		if (GameSdkDispatcher.backToGameLoginListener != null) {
			GameSdkDispatcher.backToGameLoginListener.onSuccess(new Bundle());
		}
	}

	@Override
	public void onCancel() {
		dialog.confirmDialog.dismiss();
	}
}
