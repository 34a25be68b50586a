/*
 * Bridges the exit dialog's confirm action to the caller's listener held by ShowExitDialogTask,
 * reporting success with an empty Bundle.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.os.Bundle;

import com.ft.sdk.msdk.utils.LogUtil;

class ExitCallbackImpl implements ExitDialog.ExitCallback {

	final ShowExitDialogTask task;

	ExitCallbackImpl(ShowExitDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onExit() {
		task.listener.onSuccess(new Bundle());
		LogUtil.w("S层退出游戏成功");
	}

}
