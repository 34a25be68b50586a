/*
 * Singleton entry point for the exit flow: exit posts a ShowExitDialogTask to the UI thread, which
 * fills currentInfo and shows ExitDialog.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.app.Activity;
import android.content.Context;

import com.ft.sdk.gamesdk.account.AccountInfo;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

public class ExitManager {

	private static ExitManager instance;
	
	/**
	 * Handoff from ShowExitDialogTask to ExitDialog.onCreate, replaced on every exit request.
	 */
	public static AccountInfo currentInfo;

	private static ExitManager createInstance() {
		synchronized (ExitManager.class) {
			if (instance == null)
				instance = new ExitManager();
		}
		return instance;
	}

	public static ExitManager getInstance() {
		if (instance == null)
			createInstance();
		return instance;
	}

	public void exit(Context context, FTResultListener callback) {
		// A null context does nothing and the callback never fires; a non-null context must be an
		// Activity or the cast throws.
		if (context != null) {
			LogUtil.w("S层开始退出游戏");
			((Activity) context).runOnUiThread(new ShowExitDialogTask(this, context, callback));
		}

	}

}
