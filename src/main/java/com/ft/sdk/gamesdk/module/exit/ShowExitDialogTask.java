/*
 * Runnable posted to the UI thread that builds and shows the exit dialog, keeping the caller's
 * listener for ExitCallbackImpl.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.content.Context;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.account.AccountInfo;
import com.ft.sdk.msdk.api.callback.FTResultListener;

class ShowExitDialogTask implements Runnable {

	final ExitManager owner;

	final Context context;
	final FTResultListener listener;

	ShowExitDialogTask(ExitManager owner, Context context, FTResultListener listener) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		// currentInfo must be set before show(), because ExitDialog.onCreate reads it.
		ExitManager.currentInfo = new AccountInfo();
		ExitManager.currentInfo.setImageUrl(GameConfig.exitImageUrl);
		ExitManager.currentInfo.setLinkUrl(GameConfig.exitLinkUrl);
		ExitDialog exitDialog = new ExitDialog(context, new ExitCallbackImpl(this));
		// Touching outside the dialog or pressing back closes it without reporting an exit.
		exitDialog.setCanceledOnTouchOutside(true);
		exitDialog.setCancelable(true);
		exitDialog.show();
	}

}
