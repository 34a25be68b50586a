/*
 * Key listener for the page-alert dialog. onKey returns true for every key, consuming it, so the
 * back key cannot close that dialog.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChromeAlertKeyListener implements DialogInterface.OnKeyListener {
	final WebChromeHandler chromeHandler;

	ChromeAlertKeyListener(WebChromeHandler chromeHandler) {
		this.chromeHandler = chromeHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
