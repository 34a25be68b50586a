/*
 * Click handler that closes the exit dialog and logs, leaving the game running; the exit callback
 * is not called.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.view.View;

import com.ft.sdk.msdk.utils.LogUtil;

class ContinueGameListener implements View.OnClickListener {
	final ExitDialog dialog;

	ContinueGameListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		LogUtil.w("继续游戏");
	}
}
