/*
 * Key listener for the confirm dialog. onKey consumes every key, so the back key cannot cancel it
 * and the buttons must answer.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChromeConfirmKeyListener implements DialogInterface.OnKeyListener {
	final WebChromeHandler chromeHandler;

	ChromeConfirmKeyListener(WebChromeHandler chromeHandler) {
		this.chromeHandler = chromeHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
