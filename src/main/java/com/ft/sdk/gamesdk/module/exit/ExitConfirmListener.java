/*
 * Handles the exit button: closes the dialog, clears GameConfig.inGame, then fires the dialog
 * callback that reports exit success.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.view.View;

import com.ft.sdk.gamesdk.config.GameConfig;

class ExitConfirmListener implements View.OnClickListener {
	final ExitDialog dialog;

	ExitConfirmListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		GameConfig.inGame = false;
		dialog.callback.onExit();
	}
}
